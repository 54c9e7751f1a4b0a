// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.magcard;

import android.os.Binder;
import android.os.IBinder;

public interface AidlMagCard {

    abstract class Stub extends Binder implements AidlMagCard {
        public static AidlMagCard asInterface(IBinder binder) {
            return (AidlMagCard) binder;
        }
    }
}
