/*
 * Keeps a running server-time value in shared preferences moving forward between server lookups. A
 * repeating alarm broadcasts back to this receiver about once a second, and each broadcast adds
 * the real time elapsed since the previous one. setAlarm must run before ticks are counted,
 * because it resets the tick reference that onReceive compares against.
 */
package vision.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

public class Alarm extends BroadcastReceiver {

    /**
     * Elapsed-realtime reading of the previous tick; 0 means no tick has arrived since setAlarm.
     */
    private static long lastTick;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
        long now = SystemClock.elapsedRealtime();
        // Uses the measured gap rather than a fixed 1000 because repeating alarms can fire late;
        // for example, ticks at 5000 and 6200 ms add 1200. The first tick has no reference, so it
        // adds 1000.
        long delta = lastTick == 0 ? 1000 : now - lastTick;
        lastTick = now;
        preferences.edit().putLong(TimeService.ServerTime, preferences.getLong(TimeService.ServerTime, 0) + delta).apply();
    }

    public void setAlarm(Context context, long startTime) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, Alarm.class);
        i.putExtra(TimeService.ServerTime, startTime);
        lastTick = 0;
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
        // Fires first right away, then every 1000 ms of wall-clock time, waking the device if
        // needed.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000, pi);
    }

    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, Alarm.class);
        // Intent matching ignores extras, so this rebuilt intent with request code 0 matches the
        // one setAlarm registered, and cancel can stop it.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
