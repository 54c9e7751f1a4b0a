// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface AidlSystemSettingService {

    void setLed(byte led, int state, int flash) throws RemoteException;

    abstract class Stub extends Binder implements AidlSystemSettingService {
        public static AidlSystemSettingService asInterface(IBinder binder) {
            return (AidlSystemSettingService) binder;
        }
    }
}
