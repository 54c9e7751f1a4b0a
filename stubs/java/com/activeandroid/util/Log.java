// Replacement for ActiveAndroid's util.Log, written for this project from its callers.
package com.activeandroid.util;

public final class Log {
    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}
