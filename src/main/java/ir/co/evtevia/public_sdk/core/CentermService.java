/*
 * Binds to the device's management service as soon as it is constructed and reports connect and
 * disconnect events to the given SdkConnection. After connecting, it keeps the device manager
 * binder. Each getter asks that binder for a device by a numeric id and wraps the result in the
 * matching AIDL interface. Every getter returns null before onServiceConnected has run, after a
 * disconnect, or when the remote call throws RemoteException. Callers should therefore wait for
 * onSdkReady and null-check what they get back.
 */
package ir.co.evtevia.public_sdk.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.centerm.smartpos.aidl.iccard.AidlICCard;
import com.centerm.smartpos.aidl.magcard.AidlMagCard;
import com.centerm.smartpos.aidl.newprinter.AidlNewPrinter;
import com.centerm.smartpos.aidl.pinpad.AidlPinPad;
import com.centerm.smartpos.aidl.printer.AidlPrinter;
import com.centerm.smartpos.aidl.sys.AidlDeviceManager;
import com.centerm.smartpos.aidl.sys.AidlSystemSettingService;

import ir.co.evtevia.public_sdk.core.exception.CentermServiceException;

public class CentermService implements ServiceConnection {

    protected Context context;
    /**
     * Holds the connected device manager, or null before connection and after a disconnect; every
     * getter checks it before making a remote call.
     */
    private AidlDeviceManager manager = null;
    public SdkConnection sdkConnection;

    public CentermService(Context ctx, SdkConnection conn) {
        this.context = ctx;
        this.sdkConnection = conn;
        // Binding starts inside the constructor, so conn must already be able to handle callbacks;
        // they arrive later, not during this call.
        bindService();
    }

    private void bindService() {
        Intent intent = new Intent();
        // Setting the package makes the intent explicit, which bindService requires on Android 5.0
        // and later.
        intent.setPackage("com.centerm.smartposservice");
        intent.setAction("com.centerm.smartpos.service.MANAGER_SERVICE");
        // Binding through the application context keeps the connection independent of any one
        // activity, and BIND_AUTO_CREATE starts the service if it is not running yet.
        this.context.getApplicationContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the field makes later getter calls return null instead of calling a dead
        // binder.
        this.manager = null;
        sdkConnection.onSdkDisconnected();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.manager = AidlDeviceManager.Stub.asInterface(service);
        // asInterface returns null for a null binder; in that case onSdkReady is never called and
        // the exception escapes the connection callback.
        if (manager == null) throw new CentermServiceException("AidlDeviceManager is null");
        sdkConnection.onSdkReady();
    }

    /**
     * Every getter follows the same pattern: the argument to getDevice selects the device, and a
     * null result means no device was obtained.
     */
    public AidlPrinter getPrintManager() {
        AidlPrinter manager = null;
        try {
            if (this.manager != null)
                manager = AidlPrinter.Stub.asInterface(this.manager.getDevice(8195));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return manager;
    }

    public AidlNewPrinter getNewPrintManager() {
        AidlNewPrinter manager = null;
        try {
            if (this.manager != null)
                manager = AidlNewPrinter.Stub.asInterface(this.manager.getDevice(8493));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return manager;
    }

    public AidlPinPad getPinpadManager() {
        AidlPinPad manager = null;
        try {
            if (this.manager != null)
                manager = AidlPinPad.Stub.asInterface(this.manager.getDevice(8197));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return manager;
    }

    public AidlMagCard getMagnetCardManager() {
        AidlMagCard manager = null;
        try {
            if (this.manager != null)
                manager = AidlMagCard.Stub.asInterface(this.manager.getDevice(8194));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return manager;
    }

    public AidlSystemSettingService getSystemManager() {
        AidlSystemSettingService manager = null;
        try {
            if (this.manager != null)
                manager = AidlSystemSettingService.Stub.asInterface(this.manager.getDevice(8203));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return manager;
    }

    public AidlICCard getICCardManager() {
        AidlICCard manager = null;
        try {
            if (this.manager != null)
                manager = AidlICCard.Stub.asInterface(this.manager.getDevice(8196));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return manager;
    }
}
