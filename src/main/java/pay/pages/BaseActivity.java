/*
 * Subclasses implement init, printBitmap and onDeviceConnected. In onCreate the base binds the
 * Centerm device manager service only when the device name contains the Centerm model name. The
 * bound flag lets onDestroy unbind only a binding that was made. A disconnect is ignored, so
 * subclasses learn only of connections.
 */
package pay.pages;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.centerm.smartpos.aidl.sys.AidlDeviceManager;

import printer.PrinterModels;
import vision.application.MyApplication;

/**
 * Base of the print screens and the Centerm printer: on a Centerm device it binds the device manager
 * service and hands it to onDeviceConnected. showMessage may be called from any thread.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * True only when bindService accepted the request. Unbinding a connection that was never bound
     * throws IllegalArgumentException, so this guard is needed.
     */
    private boolean bound;

    private final ServiceConnection deviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in the AIDL proxy, and the null check skips the
            // callback when no proxy results.
            AidlDeviceManager manager = AidlDeviceManager.Stub.asInterface(service);
            // ServiceConnection callbacks arrive on the main thread, so onDeviceConnected runs
            // there.
            if (manager != null) onDeviceConnected(manager);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public abstract void init();

    public abstract void printBitmap(String title, Bitmap bitmap);

    public abstract void onDeviceConnected(AidlDeviceManager deviceManager);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the device name is upper-cased before contains; PrinterModels.CENTERM is compared
        // exactly as written.
        if (MyApplication.getDeviceName().toUpperCase().contains(PrinterModels.CENTERM)) {
            Intent intent = new Intent();
            // Setting the package makes the intent explicit, which bindService requires on current
            // Android.
            intent.setPackage("com.centerm.smartposservice");
            intent.setAction("com.centerm.smartpos.service.MANAGER_SERVICE");
            bound = bindService(intent, deviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        if (bound) unbindService(deviceConnection);
        super.onDestroy();
    }

    public void showMessage(String message) {
        // runOnUiThread runs the toast at once on the main thread and posts it from any other
        // thread, so worker threads may call this.
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    public void showMessage(String message, int color) {
        // The span covers the whole text, for example indexes 0 to 4 for "Done". It is built on
        // the calling thread and only shown on the UI thread.
        SpannableString text = new SpannableString(message);
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), 0);
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }
}
