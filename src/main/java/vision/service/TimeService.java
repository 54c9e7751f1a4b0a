/*
 * Caches a server time in the app's private SharedPreferences under "ServerTime" and arms an Alarm
 * with it. On start, a stored value of zero triggers VisitInfo.getTime, whose success and error
 * callbacks both store the returned time and set the alarm; otherwise the stored value is reused.
 * onDestroy and onUnbind reset the value to zero so the next start fetches again. The static
 * getTime lets other code read the value, falling back to the device clock while it is zero.
 */
package vision.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import order.pages.VisitInfo;

public class TimeService extends Service {
    public static String ServerTime = "ServerTime";
    public Alarm alarm = new Alarm();


    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Zero means "not fetched", so a stored time of exactly 0 also returns the device clock.
     */
    public static long getTime(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
        if (myPrefs.getLong(ServerTime, 0) == 0) {
            return System.currentTimeMillis();
        } else
            return myPrefs.getLong(ServerTime, 0);
    }

    @Override
    public void onDestroy() {
        SharedPreferences myPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
        myPrefs.edit().putLong(ServerTime, 0).apply();
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SharedPreferences myPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);
        myPrefs.edit().putLong(ServerTime, 0).apply();
        return super.onUnbind(intent);
    }


    @Override
    public void onStart(Intent intent, int startId) {
        SharedPreferences myPrefs = getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), MODE_PRIVATE);

        if (myPrefs.getLong(ServerTime, 0) == 0) {
            VisitInfo.getTime(getApplicationContext(), new VisitInfo.getTimeInterFace() {
                @Override
                public void onError(long time) {
                    myPrefs.edit().putLong(ServerTime, time).apply();
                    alarm.setAlarm(getApplicationContext(), time);
                }

                @Override
                public void onSuccess(long time) {
                    myPrefs.edit().putLong(ServerTime, time).apply();
                    alarm.setAlarm(getApplicationContext(), time);
                }
            });
        } else {
            alarm.setAlarm(getApplicationContext(), myPrefs.getLong(ServerTime, 0));
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Forwards to onStart so both entry points share one path; START_STICKY lets the system
        // restart the service.
        onStart(intent, startId);
        return START_STICKY;
    }


}
