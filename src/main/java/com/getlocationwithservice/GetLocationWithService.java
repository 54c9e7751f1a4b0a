/*
 * A caller sets the callback, then calls execute, and receives one ManualLocation through
 * onDownloadFinished. Without freshFix, execute answers at once from GPSTracker.lastLocation when
 * that is not null. Otherwise it subscribes to GPS, or to the network provider when GPS is off,
 * and a main-looper timer stops waiting after 30 seconds. Whichever of onLocationChanged and the
 * timeout runs first removes the subscription and the timer, so a later fix cannot report again.
 * canGetLocation and showSettingsAlert let the caller check the providers and send the user to
 * location settings beforehand.
 */
package com.getlocationwithservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.solnotec.GPSTracker;

import vision.pocketpconline.R;

/**
 * Gets the device's location once and hands it to the callback; a lookup that finds no fix
 * within 30 s hands over 0,0. With freshFix the last known location is not used.
 */
public class GetLocationWithService implements LocationListener {

    public interface Callback {
        void onDownloadFinished(ManualLocation location);
    }

    private final Context context;
    private final boolean freshFix;
    private final LocationManager locationManager;
    /**
     * Bound to the main looper, the same looper that delivers the requested updates, so the
     * timeout and onLocationChanged run on one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs only if no fix arrived within 30 s. It stops the subscription and reports a
     * ManualLocation left at its defaults: lat "0", lng "0", ticks 0.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            locationManager.removeUpdates(GetLocationWithService.this);
            callback.onDownloadFinished(new ManualLocation());
        }
    };
    /**
     * Must be set before execute, because every path calls it without a null check.
     */
    private Callback callback;

    public GetLocationWithService(Activity activity, boolean freshFix) {
        context = activity;
        this.freshFix = freshFix;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void execute() {
        Location last = GPSTracker.lastLocation(context);
        // Cached path: a non-null last fix is passed straight to onLocationChanged on the caller's
        // thread, with no subscription and no timer.
        if (!freshFix && last != null) {
            onLocationChanged(last);
            return;
        }
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            // Zero minimum time and zero minimum distance ask for the first fix as soon as
            // possible; onLocationChanged unsubscribes after that one.
            locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            callback.onDownloadFinished(new ManualLocation());
            return;
        }
        // Posted only after the request succeeds, so a timer exists only alongside a live
        // subscription.
        handler.postDelayed(timeout, 30000);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Unsubscribes and cancels the timer before reporting, so neither a later update nor the
        // timeout can call the callback again.
        locationManager.removeUpdates(this);
        handler.removeCallbacks(timeout);
        ManualLocation m = new ManualLocation();
        // Coordinates become text by concatenation, for example 35.7 becomes "35.7". Ticks is the
        // fix's own time in epoch milliseconds, not the time it was delivered.
        m.setLat("" + location.getLatitude());
        m.setLng("" + location.getLongitude());
        m.setTicks(location.getTime());
        callback.onDownloadFinished(m);
    }

    /**
     * A dialog that cannot be cancelled: Settings opens the system location-source screen, and
     * Cancel dismisses it. It does not call execute again.
     */
    public void showSettingsAlert(final Context context) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getResources().getString(R.string.gpsSettings))
                .setMessage(context.getResources().getString(R.string.gpsActivationAlert))
                .setPositiveButton(context.getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
