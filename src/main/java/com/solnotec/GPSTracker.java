/*
 * Each start stores the device's last known location through the static save, then calls
 * Caller.start with the application context. save is also called by TrackerService,
 * LocationUpdatesService and LocationWorker. It is synchronized because the static lastTicks and
 * counter are shared by all of these callers in the process. lastLocation tries GPS, then network,
 * and returns null without permission.
 */
package com.solnotec;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.solnotec.data.WDataBaseAdapter;

public class GPSTracker extends Service {
    public static String finalresult = "";
    /**
     * Fix time of the last stored location, used to spot the same fix stored twice; it is 0 until
     * the first save with a fix.
     */
    private static long lastTicks;
    /**
     * Counts every save call in this process, with or without a fix, and starts again from 0 when
     * the process restarts.
     */
    private static int counter;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread, so this database write happens there too.
        save(this, lastLocation(this));
        new Caller(getApplicationContext()).start();
        // If the process is killed the service is not restarted; the next alarm starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Location lastLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Uses the GPS fix when there is one, otherwise the network fix, which may also be
            // null.
            return location != null ? location : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            // Missing location permission is treated like having no fix, so save records NoSat or
            // NoGps.
            return null;
        }
    }

    // Records a fix in VisionDat; no fix is stored with its reason, a fix seen before as Repeated.
    public static synchronized void save(Context context, Location location) {
        WDataBaseAdapter db = new WDataBaseAdapter();
        counter++;
        // With no fix, the state is NoSat when GPS is enabled and NoGps when it is not; both times
        // are set to now, and the coordinates and speed are "0".
        if (location == null) {
            String now = "" + System.currentTimeMillis();
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            db.SaveInvalidState(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? SaveState.NoSat : SaveState.NoGps,
                    now, now, "0", "0", "0", counter, 0, 0);
            return;
        }
        String tick = "" + location.getTime();
        // The satellite count comes from the fix's extras, and is 0 when it has none.
        int sat = location.getExtras() != null ? location.getExtras().getInt("satellites") : 0;
        String lat = "" + location.getLatitude(), lng = "" + location.getLongitude(), speed = "" + location.getSpeed();
        // The same fix time as the previous save means the same fix came back, for example a last
        // known location unchanged between two alarm runs; it is stored as Repeated.
        if (location.getTime() == lastTicks)
            db.SaveInvalidState(SaveState.Repeated, tick, tick, lat, lng, speed, counter, sat, location.getAccuracy());
        else
            db.writeToVisionDatPoint(tick, tick, lat, lng, speed, counter, 0, "", sat, location.getAccuracy());
        // Updated after either branch, so only a fix equal to the one just before it is flagged.
        lastTicks = location.getTime();
    }
}
