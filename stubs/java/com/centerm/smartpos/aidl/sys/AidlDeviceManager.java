// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface AidlDeviceManager {

    IBinder getDevice(int deviceType) throws RemoteException;

    abstract class Stub extends Binder implements AidlDeviceManager {
        /** The terminal's manager service is always there: any other binder reaches the stand-in terminal. */
        public static AidlDeviceManager asInterface(IBinder binder) {
            return binder instanceof AidlDeviceManager ? (AidlDeviceManager) binder : CentermTerminal.INSTANCE;
        }
    }
}
