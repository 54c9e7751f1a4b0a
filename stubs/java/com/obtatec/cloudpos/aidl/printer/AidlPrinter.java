// Stand-in for the Obtatec CloudPOS SDK (AIDL services of the Obtatec terminal), called members only.
package com.obtatec.cloudpos.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public interface AidlPrinter {

    void setPrinterGray(int gray) throws RemoteException;

    void goPaper(int lines) throws RemoteException;

    int getPrinterState() throws RemoteException;

    void addRuiImage(Bitmap bitmap, int align) throws RemoteException;

    void addRuiText(List<PrintItemObj> items) throws RemoteException;

    void printRuiQueue(AidlPrinterListener listener) throws RemoteException;

    boolean resetQueue() throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {
        public static AidlPrinter asInterface(IBinder binder) {
            // Casts, so remote binders throw; generated AIDL code wraps them in a Proxy.
            return (AidlPrinter) binder;
        }
    }
}
