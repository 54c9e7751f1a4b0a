// Stand-in for the Obtatec CloudPOS SDK (AIDL services of the Obtatec terminal), called members only.
package com.obtatec.cloudpos.aidl.printer;

import android.os.Binder;
import android.os.RemoteException;

public interface AidlPrinterListener {

    void onError(int errorCode) throws RemoteException;

    void onPrintFinish() throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinterListener {
    }
}
