// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.util;

import android.content.Context;

public class CompactUtil {
    private static CompactUtil instance;
    private final Context context;

    private CompactUtil(Context context) {
        this.context = context;
    }

    public static synchronized CompactUtil instance(Context context) {
        if (instance == null) instance = new CompactUtil(context);
        return instance;
    }
}
