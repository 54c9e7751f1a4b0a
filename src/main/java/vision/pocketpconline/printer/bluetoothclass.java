/*
 * Picks the printer kind by reading PdaPrinterType from the Sys table on every call to isConnect,
 * connect, write and close, so a changed setting applies at the next call. bluetoothSetup has to
 * succeed before connect, because connect uses the adapter it stores. The address comes from
 * VisionUtil.bluetoothAdd. The constructor registers this object in the given PrintClass, which
 * then prints through write and reports results to printHandler.
 */
package vision.pocketpconline.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bixolon.printer.BixolonPrinter;
import com.sewoo.port.android.BluetoothPort;
import com.telnoria.library.AppendLog;

import hold.SysFields;

import java.io.IOException;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.VisionUtil;

/**
 * Bluetooth printer link of a screen: a Sewoo printer (Sys PdaPrinterType "sewoo") through the shared
 * BluetoothPort, any other through a BixolonPrinter. Printer events go to handler (7 asks the screen to
 * offer the paired printers, 5 shows data "toast"); print results go to printHandler (1 printed, 0 failed).
 */
public class bluetoothclass {
    private final Context context;
    private final Handler handler;
    final Handler printHandler;
    private final BixolonPrinter bixolonPrinter;
    private BluetoothAdapter adapter;

    public bluetoothclass(Context context, String from, Handler handler, Handler printHandler, PrintClass printClass) {
        this.context = context;
        this.handler = handler;
        this.printHandler = printHandler;
        // handler also receives the BixolonPrinter's own messages, posted on the main looper.
        bixolonPrinter = new BixolonPrinter(context, handler, Looper.getMainLooper());
        // Until a bluetoothclass is built with it, PrintClass.PrintData returns without sending
        // anything.
        printClass.bluetooth = this;
    }

    public BixolonPrinter getBixolonPrinter() {
        return bixolonPrinter;
    }

    private boolean sewoo() {
        // Reads the setting fresh from the database on each call, so switching the printer type
        // needs no new instance.
        return new SysDBAdaptor(context).fetchValue(SysFields.PdaPrinterType).equals("sewoo");
    }

    public boolean bluetoothSetup() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter gives null on devices without Bluetooth; the message then goes to
        // handler as a toast.
        if (adapter == null) {
            toast("Bluetooth is not available");
            return false;
        }
        if (!adapter.isEnabled()) {
            ((Activity) context).startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 2);
            // context must be an Activity for the enable request (request code 2); false is
            // returned now, so the caller has to call bluetoothSetup again after the user answers.
            return false;
        }
        return true;
    }

    public boolean isConnect() {
        // The Sewoo connection is held by the BluetoothPort singleton, so it outlives this object;
        // the Bixolon connection belongs to this instance.
        return sewoo() ? BluetoothPort.getInstance().isConnected() : bixolonPrinter.isConnected();
    }

    public void findDevice() {
        // Code 7 only asks the screen to list the paired printers; connect then reads the chosen
        // address from VisionUtil.bluetoothAdd.
        handler.obtainMessage(7).sendToTarget();
    }

    public void connect() {
        try {
            if (sewoo())
                BluetoothPort.getInstance().connect(adapter.getRemoteDevice(VisionUtil.bluetoothAdd));
            else
                bixolonPrinter.connect(adapter.getRemoteDevice(VisionUtil.bluetoothAdd).getAddress());
        } catch (IOException | IllegalArgumentException e) {
            // getRemoteDevice throws IllegalArgumentException for a malformed address; both kinds
            // of failure are logged and shown as a toast.
            AppendLog.appendLogForce(e);
            toast(e.getMessage());
        }
    }

    void write(byte[] data) throws IOException {
        // Failures propagate as IOException, so PrintData can send 0 to printHandler.
        if (sewoo())
            BluetoothPort.getInstance().write(data);
        else
            bixolonPrinter.write(data);
    }

    public void close() {
        try {
            if (sewoo())
                BluetoothPort.getInstance().disconnect();
            else
                bixolonPrinter.disconnect();
        } catch (IOException e) {
            AppendLog.appendLogForce(e);
        }
    }

    private void toast(String text) {
        // Code 5 carrying the text under "toast" is what the screen's handler shows.
        Message message = handler.obtainMessage(5);
        Bundle data = new Bundle();
        data.putString("toast", text);
        message.setData(data);
        message.sendToTarget();
    }
}
