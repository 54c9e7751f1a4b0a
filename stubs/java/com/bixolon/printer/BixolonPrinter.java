// Stand-in for the Bixolon printer SDK, called members only: a ready printer that reports a finished
// command to the caller's handler as the callers read it (what 3, arg1 = the command; 21 firmware download).
// It connects to any address; the bytes written while connected are the printout (kept in standin.Printout).
package com.bixolon.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.Printout;

public class BixolonPrinter {
    private final Handler handler;
    public String firmware;
    public String address;

    public BixolonPrinter(Context context, Handler handler, Looper looper) {
        this.handler = handler;
    }

    public void getDefinedNvImageKeyCodes() {
    }

    public void connect(String address) {
        this.address = address;
    }

    public boolean isConnected() {
        return address != null;
    }

    public void write(byte[] data) {
        if (address != null) Printout.keep(data);
    }

    public void disconnect() {
        address = null;
    }

    public void updateFirmware(String path) {
        firmware = path;
        if (handler != null) handler.obtainMessage(3, 21, 0).sendToTarget();
    }
}
