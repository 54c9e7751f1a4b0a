// Stand-in for the Sep (Saman Kish) smart-POS SDK: the AIDL Proxy service of the Sep terminal app, called
// members only. The terminal is a ready device: it prints what it is given on standin.Printout and verifies
// or reverses a transaction by its reference number (result 0, done), keeping the numbers.
package ir.sep.android.Service;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import standin.Printout;

public interface IProxy {

    int PrintByRefNum(String refNum) throws RemoteException;

    int PrintByString(String text) throws RemoteException;

    int PrintByBitmap(Bitmap bitmap) throws RemoteException;

    int VerifyTransaction(int appId, String refNum, String resNum) throws RemoteException;

    int ReverseTransaction(int appId, String refNum, String resNum) throws RemoteException;

    abstract class Stub extends Binder implements IProxy {
        /** The terminal's Proxy service is always there: any other binder reaches the stand-in terminal. */
        public static IProxy asInterface(IBinder binder) {
            return binder instanceof IProxy ? (IProxy) binder : Terminal.INSTANCE;
        }
    }

    class Terminal extends Stub {
        public static final Terminal INSTANCE = new Terminal();
        public final List<String> verified = new ArrayList<>();
        public final List<String> reversed = new ArrayList<>();

        @Override
        public int PrintByRefNum(String refNum) {
            Printout.keep("RefNum: " + refNum);
            return 0;
        }

        @Override
        public int PrintByString(String text) {
            Printout.keep(text);
            return 0;
        }

        @Override
        public int PrintByBitmap(Bitmap bitmap) {
            Printout.keep(bitmap);
            return 0;
        }

        @Override
        public int VerifyTransaction(int appId, String refNum, String resNum) {
            verified.add(refNum);
            return 0;
        }

        @Override
        public int ReverseTransaction(int appId, String refNum, String resNum) {
            reversed.add(refNum);
            return 0;
        }
    }
}
