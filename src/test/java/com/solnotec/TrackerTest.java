package com.solnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.solnotec.data.ManualLocation;
import com.solnotec.data.TDataBaseAdapter;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import testsupport.App;
import testsupport.AppCase;
import vision.application.MyApplication;
import vision.service.Alarm;
import vision.service.TimeService;

/** A fix the device gets is recorded and sent to the GPS service; the server's time is kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest extends AppCase {

    @Test
    public void fixIsRecordedThenSentToTheGpsServiceAndCleared() throws Exception {
        App.mainMenu(); // the menu binds the location service and starts the tracker
        Location fix = fix(35.6892, 51.389);
        shadowOf(App.app().getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        List<ManualLocation> log = TDataBaseAdapter.readLogT(-1);
        assertEquals(1, log.size());
        assertEquals("35.6892", log.get(0).getLat());
        assertEquals(fix.getTime(), log.get(0).getTicks());
        App.runService(TrackerService.class).onDestroy(); // stopped: its restart receiver starts it again
        shadowOf(Looper.getMainLooper()).idle();
        App.runService(TrackerService.class);

        ScheduledAlarm every = alarm(GPSTracker.class);
        assertEquals(3 * 60_000, every.getIntervalMs()); // GPSPriodTime of the server's settings, in minutes
        shadowOf(alarms()).fireAlarm(every);
        App.runService(GPSTracker.class);
        App.waitFor(() -> !TDataBaseAdapter.CheckLogT(), "the sent rows to be cleared");
        List<Map<String, Object>> points = points(fix);
        assertEquals(1, points.size()); // the same fix seen again by the tracker is not sent twice
        assertEquals(101.0, points.get(0).get("CodeV"));
        assertEquals("35.6892", points.get(0).get("Lat"));
        assertEquals("51.389", points.get(0).get("Lng"));
        assertEquals((double) fix.getTime(), points.get(0).get("Ticks"));
        assertEquals("4.0", points.get(0).get("Accuracy"));

        // In the background the app's worker sends the device's latest fix (Android runs the manifest's startup
        // provider, which sets WorkManager up, and calls the app's lifecycle observer when its screens stop).
        Robolectric.setupContentProvider(InitializationProvider.class, "vision.pocketpconline.androidx-startup");
        Location later = fix(35.70, 51.40);
        shadowOf(App.app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, later);
        ((MyApplication) App.app()).onAppBackgrounded();
        App.waitFor(() -> points(later).size() == 1 && !TDataBaseAdapter.CheckLogT(), "the worker's fix at the GPS service");
    }

    @Test
    public void serverTimeIsTakenFromTheServerAndAdvancedEverySecond() throws Exception {
        App.mainMenu();
        TimeService time = App.runService(TimeService.class);
        SharedPreferences prefs = App.app().getSharedPreferences(App.app().getPackageName(), Context.MODE_PRIVATE);
        App.waitFor(() -> prefs.getLong(TimeService.ServerTime, 0) != 0, "the server time");
        long server = prefs.getLong(TimeService.ServerTime, 0);
        long asked = ((Number) App.backOffice().rows("select At from CallLog where Method='CheckDateTimeServer'").get(0).get("At")).longValue();
        assertTrue(server >= asked && server < asked + 10_000); // the stand-in's answer, not the clock read before asking
        assertEquals(1000, alarm(Alarm.class).getIntervalMs());
        for (int i = 0; i < 3; i++) {
            shadowOf(alarms()).fireAlarm(alarm(Alarm.class));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second to the next tick
        }
        assertEquals(server + 3000, TimeService.getTime(App.app()));

        time.onDestroy(); // forgotten; the next boot asks the server again
        App.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        App.waitFor(() -> prefs.getLong(TimeService.ServerTime, 0) != 0, "the server time after boot");
        assertEquals(2, App.backOffice().rows("select At from CallLog where Method='CheckDateTimeServer'").size());
    }

    private static Location fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(4);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** What the GPS stand-in stored of this fix. */
    private static List<Map<String, Object>> points(Location fix) {
        try {
            return App.backOffice().rows("select CodeV, Lat, Lng, Ticks, Accuracy from GpsPoint where Ticks=?", fix.getTime());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static AlarmManager alarms() {
        return App.app().getSystemService(AlarmManager.class);
    }

    private static ScheduledAlarm alarm(Class<?> target) {
        for (ScheduledAlarm a : shadowOf(alarms()).getScheduledAlarms())
            if (a.operation != null && target.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                return a;
        throw new AssertionError("no alarm for " + target.getSimpleName());
    }
}
