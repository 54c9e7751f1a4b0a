// Stand-in for the Sewoo printer SDK's Bluetooth port, called members only: connecting to any paired
// device succeeds (a ready printer), and the port remembers the device until disconnect().
package com.sewoo.port.android;

import android.bluetooth.BluetoothDevice;

import java.io.IOException;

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
}
