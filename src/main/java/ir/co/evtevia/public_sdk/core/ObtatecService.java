/*
 * Binds to the Obtatec device service when constructed and hands out printer and LED interfaces
 * taken from its binder. The connection callbacks store or clear the service and report to the
 * given SdkConnection, so callers should wait for onSdkReady before using the getters. A getter
 * also returns null when the remote call throws RemoteException.
 */
package ir.co.evtevia.public_sdk.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.obtatec.cloudpos.aidl.AidlDeviceService;
import com.obtatec.cloudpos.aidl.led.AidlLed;
import com.obtatec.cloudpos.aidl.printer.AidlPrinter;

/**
 * The T1 counterpart of CentermService: binds to the Obtatec device service on construction and
 * hands out the printer and LED interfaces from it. Every getter returns null until
 * onServiceConnected has run.
 */
public class ObtatecService implements ServiceConnection {

    protected Context context;
    private AidlDeviceService service = null;
    public SdkConnection sdkConnection;

    public ObtatecService(Context ctx, SdkConnection conn) {
        this.context = ctx;
        this.sdkConnection = conn;
        Intent intent = new Intent();
        intent.setPackage("com.obtatec.cloudpos");
        intent.setAction("com.obtatec.cloudpos.DEVICE_SERVICE");
        // Bound through the application context, so the binding is not tied to the lifetime of the
        // context passed in; BIND_AUTO_CREATE starts the service if it is not running.
        this.context.getApplicationContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared before the callback so getters already return null when onSdkDisconnected runs.
        this.service = null;
        sdkConnection.onSdkDisconnected();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.service = AidlDeviceService.Stub.asInterface(binder);
        sdkConnection.onSdkReady();
    }

    /**
     * Each call asks the service for the printer binder again and wraps it; nothing is cached.
     */
    public AidlPrinter getPrintManager() {
        try {
            if (service != null)
                return AidlPrinter.Stub.asInterface(service.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public AidlLed getLed() {
        try {
            if (service != null)
                return AidlLed.Stub.asInterface(service.getLed());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
}
