// Stand-in for the Bixolon printer SDK, called members only: a ready printer that reports a finished
// command to the caller's handler as the callers read it (what 3, arg1 = the command; 21 firmware download).
package com.bixolon.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BixolonPrinter {
    private final Handler handler;
    public String firmware;

    public BixolonPrinter(Context context, Handler handler, Looper looper) {
        this.handler = handler;
    }

    public void getDefinedNvImageKeyCodes() {
    }

    public void disconnect() {
    }

    public void updateFirmware(String path) {
        firmware = path;
        if (handler != null) handler.obtainMessage(3, 21, 0).sendToTarget();
    }
}
