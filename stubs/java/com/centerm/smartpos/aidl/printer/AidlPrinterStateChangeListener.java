// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.printer;

import android.os.Binder;
import android.os.RemoteException;

public interface AidlPrinterStateChangeListener {

    void onPrintFinish() throws RemoteException;

    void onPrintError(int errorCode) throws RemoteException;

    void onPrintOutOfPaper() throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinterStateChangeListener {
    }
}
