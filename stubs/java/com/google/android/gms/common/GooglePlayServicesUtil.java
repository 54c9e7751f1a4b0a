// Stand-in for Google Play services' availability check (com.google.android.gms.common), which no
// registry serves here. The map stand-in needs no services, so they count as available.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static final int SUCCESS = 0;

    public static int isGooglePlayServicesAvailable(Context context) {
        return SUCCESS;
    }

    public static String getErrorString(int errorCode) {
        return errorCode == SUCCESS ? "SUCCESS" : "UNKNOWN_ERROR_CODE(" + errorCode + ")";
    }
}
