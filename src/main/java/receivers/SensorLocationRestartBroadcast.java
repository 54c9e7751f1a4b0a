/*
 * Restarts a service whenever this receiver gets a broadcast: onReceive logs the event and calls
 * startService for the class held in cls. The no-argument constructor, the form Android uses when
 * it creates a receiver itself, targets TrackerService.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solnotec.TrackerService;

/**
 * اجرای دوباره سرویس پس از متوقف شدن آن
 */

public class SensorLocationRestartBroadcast<T> extends BroadcastReceiver {
    private Class<T> cls;

    @SuppressWarnings("unchecked")
    public SensorLocationRestartBroadcast(){
        this((Class<T>) TrackerService.class);
    }
    public SensorLocationRestartBroadcast(Class<T> cls) {
        this.cls = cls;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(SensorLocationRestartBroadcast.class.getSimpleName(), "Service Stops! Oops!!!!");

        Intent serviceIntent = new Intent(context, cls);
         context.startService(serviceIntent);
    }

}
