/*
 * Schedules and cancels a repeating wake-up alarm that starts GPSTracker; both methods build the
 * same PendingIntent, so stopAlarm matches the one setAlarm registered.
 */
package com.solnotec;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solnotec.data.Setting;

public class AlarmReceiver {

    /**
     * Request code 111 and the GPSTracker intent identify the alarm, and FLAG_UPDATE_CURRENT
     * reuses a matching PendingIntent instead of adding a second one.
     */
    private static PendingIntent getIntent(Context context) {
        return PendingIntent.getService(context, 111, new Intent(context, GPSTracker.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void setAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first run is due now. The period is the GPS setting in minutes times 60000, so 5
        // minutes gives 300000 ms; the system may deliver repeating alarms inexactly.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                Setting.Create(context).getGpsPeriod() * 60000L, getIntent(context));
    }

    public static void stopAlarm(Context context) {
        PendingIntent pi = getIntent(context);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
        pi.cancel();
    }
}
