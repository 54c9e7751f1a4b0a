/*
 * A WorkManager job that stores the last known location, then runs Caller on the worker's
 * background thread, and reports success once both return.
 */
package com.solnotec;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class LocationWorker extends Worker {

    public LocationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        GPSTracker.save(getApplicationContext(), GPSTracker.lastLocation(getApplicationContext()));
        new Caller(getApplicationContext()).run();
        return Result.success();
    }
}
