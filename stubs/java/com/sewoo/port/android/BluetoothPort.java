// Stand-in for the Sewoo printer SDK's Bluetooth port, called members only: connecting to any paired
// device succeeds (a ready printer), the port remembers the device until disconnect(), and the bytes
// written to a connected port are the printout (kept in standin.Printout).
package com.sewoo.port.android;

import android.bluetooth.BluetoothDevice;

import java.io.IOException;

import standin.Printout;

public class BluetoothPort {
    private static BluetoothPort instance;
    public BluetoothDevice device;

    public static synchronized BluetoothPort getInstance() {
        if (instance == null) instance = new BluetoothPort();
        return instance;
    }

    public void connect(BluetoothDevice device) throws IOException {
        if (device == null) throw new IOException("no device");
        this.device = device;
    }

    public void disconnect() throws IOException {
        device = null;
    }

    public boolean isConnected() {
        return device != null;
    }

    public void write(byte[] data) throws IOException {
        if (device == null) throw new IOException("not connected");
        Printout.keep(data);
    }
}
