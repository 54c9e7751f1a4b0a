/*
 * After a device boot, clears the stored server time and asks VisitInfo.getTime for a fresh value.
 * Whether that call reports success or error, it stores the returned number and restarts the
 * once-a-second Alarm from it.
 */
package vision.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import order.pages.VisitInfo;

public class AutoStart extends BroadcastReceiver {

    public Alarm alarm = new Alarm();

    @Override
    public void onReceive(final Context context, Intent intent) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
        // Only the boot broadcast triggers any work; other actions are ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // The stored time stopped while the device was off; 0 lets the fallback take the device clock.
            preferences.edit().putLong(TimeService.ServerTime, 0).apply();
            VisitInfo.getTime(context, new VisitInfo.getTimeInterFace() {
                @Override
                public void onError(long e) {
                    // The error path stores its value and starts the alarm exactly as success
                    // does, so ticking resumes either way.
                    preferences.edit().putLong(TimeService.ServerTime, e).apply();
                    alarm.setAlarm(context, e);
                }

                @Override
                public void onSuccess(long r) {
                    preferences.edit().putLong(TimeService.ServerTime, r).apply();
                    alarm.setAlarm(context, r);

                }
            });
        }

    }
}
