// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.iccard;

import android.os.Binder;
import android.os.IBinder;

public interface AidlICCard {

    abstract class Stub extends Binder implements AidlICCard {
        public static AidlICCard asInterface(IBinder binder) {
            return (AidlICCard) binder;
        }
    }
}
