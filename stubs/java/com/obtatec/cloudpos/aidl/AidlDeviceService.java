// Stand-in for the Obtatec CloudPOS SDK (AIDL services of the Obtatec terminal), called members only.
// The SDK's entry service is not named by the project's code: this interface, its getters and the
// intent that ir.co.evtevia.public_sdk.core.ObtatecService binds are the stand-in's own.
package com.obtatec.cloudpos.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface AidlDeviceService {

    IBinder getPrinter() throws RemoteException;

    IBinder getLed() throws RemoteException;

    abstract class Stub extends Binder implements AidlDeviceService {
        /** The terminal's service is always there: any other binder reaches the stand-in terminal. */
        public static AidlDeviceService asInterface(IBinder binder) {
            return binder instanceof AidlDeviceService ? (AidlDeviceService) binder : ObtatecTerminal.INSTANCE;
        }
    }
}
