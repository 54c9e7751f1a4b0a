// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface AidlPrinter {

    void initPrinter() throws RemoteException;

    void printBmpFast(Bitmap bitmap, int mode, AidlPrinterStateChangeListener listener) throws RemoteException;

    void setPrinterGray(int gray) throws RemoteException;

    void spitPaper(int lines) throws RemoteException;

    int getPrinterState() throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {
        public static AidlPrinter asInterface(IBinder binder) {
            return (AidlPrinter) binder;
        }
    }
}
