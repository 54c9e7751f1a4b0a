// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.newprinter;

import android.os.Binder;
import android.os.RemoteException;

public interface AidlPrinterResultListener {

    void onPrintFinish() throws RemoteException;

    void onPrintError(int errorCode, String message) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinterResultListener {
    }
}
