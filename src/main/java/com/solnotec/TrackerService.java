/*
 * A started service that subscribes to GPS fixes at the configured period and stores each one
 * through GPSTracker.save. START_STICKY asks the system to recreate it after a kill, and onDestroy
 * broadcasts Globals.RESTART_INTENT within this package.
 */
package com.solnotec;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import com.solnotec.data.Setting;
import com.telnoria.library.AppendLog;

public class TrackerService extends Service implements LocationListener {

    public TrackerService() {
    }

    /**
     * The Context argument is ignored; the system creates services through the no-argument
     * constructor.
     */
    public TrackerService(Context context) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command requests updates again; with the same listener, LocationManager
        // replaces the earlier request rather than adding another.
        try {
            ((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    Setting.Create(this).getGpsPeriod() * 60000L, 0, this);
        } catch (SecurityException e) {
            AppendLog.appendLogForce(e);
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        GPSTracker.save(this, location);
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        // setPackage limits the broadcast to receivers in this app.
        sendBroadcast(new Intent(Globals.RESTART_INTENT).setPackage(getPackageName()));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
