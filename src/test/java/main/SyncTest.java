/*
 * Tests the GetSyncData service against the back office: matching versions and clock, an older
 * server version, a clock ten minutes ahead, and the log written on the first start after an
 * update. Each test reaches the menu, changes the server or the clock, runs the service through
 * sync, then checks the stored version, the activities started and the server's ApkLog. sync must
 * run after the menu or login has started the service, since it runs that service and waits on the
 * version setting it fills.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import main.pages.LoginActivity_;
import main.pages.UpdateActivity;
import testsupport.App;
import testsupport.AppCase;
import vision.classes.SettingData;
import vision.pocketpconline.R;
import vision.service.GetSyncData;

/** The sync service started at login checks the app versions and the clock against the server. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppCase {

    /** Runs the sync service that the login started until its version check has stored the server's answer. */
    private static void sync() {
        // The setting starts empty and the service fills it, so its first non-empty value marks
        // the end of the version check.
        App.runService(GetSyncData.class);
        SettingData sd = new SettingData(App.app());
        App.waitFor(() -> !sd.GetStringData(SettingData.PocketPcLastVersion).isEmpty(), "the version check");
    }

    @Test
    public void matchingVersionsAndClockLeaveTheUserWhereHeIs() throws Exception {
        App.mainMenu();
        sync();
        // Settling lets any work left over from the sync finish before checking that nothing was
        // started.
        App.settle();
        // With the server unchanged the stored version is "2.0.1016", and no activity may start.
        assertEquals("2.0.1016", new SettingData(App.app()).GetStringData(SettingData.PocketPcLastVersion));
        assertNull(shadowOf(App.app()).getNextStartedActivity());
    }

    @Test
    public void anOlderVisionVersionOnTheServerOpensTheUpdate() throws Exception {
        App.mainMenu();
        // The server's Vision version becomes "2.0.1015", one below the version it reported
        // before.
        App.backOffice().rows("update ApkVersion set Version = '2.0.1015' where Name = 'Vision' returning Version");
        sync();
        UpdateActivity update = App.start(UpdateActivity.class);
        // The service must start the update screen with the mismatch extra set and its message
        // shown.
        assertTrue(update.getIntent().getBooleanExtra("VISION_VERSION_DOES_NOT_MATCH_KEY", false));
        assertEquals(update.getString(R.string.vision_version_does_not_match),
                ((TextView) update.findViewById(R.id.txtUpdateMessage)).getText().toString());
    }

    /** The device clock (Robolectric's, which GetSyncData reads once instrumented) 10 minutes ahead of the server's. */
    @Test
    @Config(instrumentedPackages = "vision.service.GetSyncData")
    public void aClockTenMinutesOffSendsTheUserToTheDateSettings() throws Exception {
        App.mainMenu();
        // Moves the clock 600,000 ms ahead of the host's wall time before the service compares it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 10 * 60_000);
        sync();
        App.settle();
        List<String> started = new ArrayList<>();
        // Drains every started intent, using the class name when there is a component and the
        // action otherwise, since the date-settings intent is matched by action.
        for (Intent i = shadowOf(App.app()).getNextStartedActivity(); i != null; i = shadowOf(App.app()).getNextStartedActivity())
            started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        // Both the date settings and the login screen must be started, in either order.
        assertTrue(started.toString(), started.contains(Settings.ACTION_DATE_SETTINGS) && started.contains(LoginActivity_.class.getName()));
        assertEquals(App.app().getString(R.string.time_is_not_correct), App.lastToast());
    }

    @Test
    public void theStartAfterAnUpdateLogsTheUpdateOnTheServer() throws Exception {
        // The update is run through the menu's update entry, then confirmed, so the start that
        // follows comes after an update.
        UpdateActivity update = App.open(App.mainMenu(), R.id.update);
        App.click(update, R.id.btnUpdate);
        App.waitFor(() -> update.getString(R.string.update_data_successfully).equals(App.lastDialog()), "the update");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.start(LoginActivity_.class);
        sync();
        // Exactly one ApkLog row must record this user, the "PocketPcOnline" apk and "Successful
        // Update".
        List<Map<String, Object>> log = App.backOffice().rows("select Tel, Apk, Error from ApkLog");
        assertEquals(1, log.size());
        assertEquals(App.USER, log.get(0).get("Tel"));
        assertEquals("PocketPcOnline", log.get(0).get("Apk"));
        assertEquals("Successful Update", log.get(0).get("Error"));
    }
}
