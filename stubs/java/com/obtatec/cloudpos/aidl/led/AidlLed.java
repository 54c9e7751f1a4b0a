// Stand-in for the Obtatec CloudPOS SDK (AIDL services of the Obtatec terminal), called members only.
package com.obtatec.cloudpos.aidl.led;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface AidlLed {

    void setLed(int led, boolean on) throws RemoteException;

    abstract class Stub extends Binder implements AidlLed {
        public static AidlLed asInterface(IBinder binder) {
            return (AidlLed) binder;
        }
    }
}
