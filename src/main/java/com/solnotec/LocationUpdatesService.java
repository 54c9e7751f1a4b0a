/*
 * A bound service: a client binds, gets the instance from LocalBinder.getService, and calls
 * requestLocationUpdates. From then on each GPS fix is stored through GPSTracker.save until the
 * service is destroyed.
 */
package com.solnotec;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;

import com.solnotec.data.Setting;
import com.telnoria.library.AppendLog;

public class LocationUpdatesService extends Service implements LocationListener {
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * No looper is passed, so this must be called on a thread that has a Looper, such as the main
     * thread.
     */
    public void requestLocationUpdates() {
        try {
            ((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    Setting.Create(this).getGpsPeriod() * 60000L, 0, this);
        } catch (SecurityException e) {
            // Without permission nothing is requested and the error is logged, so no fixes arrive.
            AppendLog.appendLogForce(e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        GPSTracker.save(this, location);
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }
}
