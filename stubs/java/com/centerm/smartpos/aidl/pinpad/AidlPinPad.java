// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;

public interface AidlPinPad {

    abstract class Stub extends Binder implements AidlPinPad {
        public static AidlPinPad asInterface(IBinder binder) {
            return (AidlPinPad) binder;
        }
    }
}
