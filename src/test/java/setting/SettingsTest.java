/*
 * Saves values in the settings tabs and checks that the app's later behaviour uses them: the sync
 * service's web address, the backup's FTP folder, the GPS order gate and times, the Bluetooth
 * printer pick and the hour steppers. Each test reaches settings after a fresh install, through
 * adminSettings or a user login. It selects a page with tab, which returns that page's view, and
 * edits it with type and click, idling the main looper after each click. Outcomes are read back
 * from a loopback socket, the back office's Upload table, the system database or the latest toast
 * and dialog.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import hold.SysFields;
import main.adapter.DB.SysDBAdaptor;
import main.pages.LoginActivity_;
import main.pages.MainMenuActivity;
import setting.pages.SettingBaseActivity;
import testsupport.App;
import testsupport.AppCase;
import vision.pocketpconline.R;
import vision.service.GetSyncData;

/** Settings tabs opened from the main menu; what they save is what the app then uses. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppCase {

    @Test
    public void webServiceAddressSavedIsWhereTheSyncServiceCalls() throws Exception {
        // A bare server socket on an ephemeral loopback port plays the web service and records the
        // head of each request.
        try (ServerSocket other = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // CopyOnWriteArrayList, because the accept thread adds while the test thread polls.
            List<String> heard = new CopyOnWriteArrayList<>();
            // The thread accepts until the try block closes the server socket; accept then throws
            // and the thread ends. For each connection it keeps the header lines up to the blank
            // line.
            Thread t = new Thread(() -> {
                try {
                    while (true)
                        try (Socket c = other.accept()) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
                            StringBuilder head = new StringBuilder();
                            for (String l = in.readLine(); l != null && !l.isEmpty(); l = in.readLine())
                                head.append(l).append('\n');
                            heard.add(head.toString());
                        }
                } catch (Exception closed) {
                }
            });
            t.start();
            SettingBaseActivity settings = adminSettings();
            View web = tab(settings, 5);
            type(web, R.id.txtIp, "127.0.0.1");
            type(web, R.id.txtPort, "" + other.getLocalPort());
            click(web, R.id.btnSaveWebServiceConfig);

            // A new user login starts the sync service, and its intent is then picked from the
            // started services.
            App.userLogin(Robolectric.buildActivity(LoginActivity_.class).setup().get(), App.USER, App.PASSWORD);
            Intent sync = null;
            // Drains every started service and keeps the last GetSyncData intent.
            for (Intent i = shadowOf(App.app()).getNextStartedService(); i != null; i = shadowOf(App.app()).getNextStartedService())
                if (i.getComponent() != null && i.getComponent().getClassName().equals(GetSyncData.class.getName()))
                    sync = i;
            // Runs the service with that intent so it calls the saved address.
            Robolectric.buildService(GetSyncData.class, sync).create().startCommand(0, 1);
            // Passes once a request head shows a POST to the web service path carrying the
            // version-check SOAP action.
            App.waitFor(() -> heard.stream().anyMatch(h -> h.startsWith("POST /WebService1.asmx ")
                    && h.contains("SOAPAction: \"http://tempuri.org/CheckLastApkVersion\"")), "the version check at the saved address");
        }
    }

    @Test
    public void ftpValuesSavedAreWhereTheSupportBackupGoes() throws Exception {
        // The FTP folder saved in tab 7, which starts as pda, is where the support backup is
        // uploaded.
        View ftp = tab(adminSettings(), 7);
        assertEquals("pda", ((EditText) ftp.findViewById(R.id.txtFtpPath)).getText().toString());
        type(ftp, R.id.txtFtpPath, "Invoices");
        click(ftp, R.id.btnSaveFtpConfig);

        // A plain user reaches settings through the settings entry; its first tab is support, with
        // the license request hidden.
        MainMenuActivity menu = App.userLogin(Robolectric.buildActivity(LoginActivity_.class).setup().get(), App.USER, App.PASSWORD);
        View support = tab(open(menu, R.id.settings), 0);
        assertEquals(View.GONE, support.findViewById(R.id.sendRequestLicense).getVisibility());
        click(support, R.id.sendForSupport);
        App.waitFor(() -> "ارسال با موفقیت انجام شد".equals(App.lastToast()), "the upload");
        List<Map<String, Object>> up = App.backOffice().rows("select Name, Folder, Size from Upload");
        assertEquals(1, up.size());
        // Backup-, the user code 101, fourteen digits and .zip; the folder must contain the saved
        // path, and the file must exceed 1000 bytes.
        assertTrue(String.valueOf(up.get(0)), ((String) up.get(0).get("Name")).matches("Backup-101-\\d{14}\\.zip"));
        assertTrue(String.valueOf(up.get(0)), String.valueOf(up.get(0).get("Folder")).contains("Invoices"));
        assertTrue(((Number) up.get(0).get("Size")).longValue() > 1000);
    }

    @Test
    public void gpsOrderControlSavedStopsOrderingWithoutLocationAndGpsTimesAreChecked() throws Exception {
        MainMenuActivity menu = App.userLogin(App.firstTimeLogin(App.USER, App.PASSWORD), "", App.ADMIN_PASSWORD);
        SettingBaseActivity settings = open(menu, R.id.settingsBoss);
        click(tab(settings, 0), R.id.Button01); // Bluetooth search before any Save

        View order = tab(settings, 2);
        // The order tab's distance check is ticked and saved.
        click(order, R.id.chckdis2);
        click(order, R.id.btnSavedistance);

        View gps = tab(settings, 3);
        // An empty hour is refused with a toast, and the stored start time stays at 08:00; typing
        // 7 then stores 7:00, without padding the hour.
        type(gps, R.id.txthourfrom, "");
        click(gps, R.id.btnSavesetting);
        assertEquals("فیلد های ساعت و دقیقه باید پر شوند", App.lastToast());
        assertEquals("08:00", new SysDBAdaptor(settings).fetchValue(SysFields.GPSStartTime));
        type(gps, R.id.txthourfrom, "7");
        click(gps, R.id.btnSavesetting);
        assertEquals("7:00", new SysDBAdaptor(settings).fetchValue(SysFields.GPSStartTime));

        // With both providers off, tapping the ordering entry raises the GPS activation alert.
        LocationManager lm = menu.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // id 0 makes click tap the given view itself.
        click(menu.findViewById(R.id.ordering), 0);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert != null && alert.isShowing());
        assertEquals(menu.getString(R.string.gpsActivationAlert), shadowOf(alert).getMessage().toString());
    }

    /**
     * A device found by a search that is stopped before Save is still listed once, and tapping it
     * fills EditText01 with the device's toString.
     */
    @Test
    public void aPrinterFoundBeforeSaveCanStillBeTapped() throws Exception {
        SettingBaseActivity settings = adminSettings();
        View print = tab(settings, 0);
        click(print, R.id.Button01);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // The found device arrives as an ACTION_FOUND broadcast, the form in which Bluetooth
        // discovery reports it.
        settings.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        shadowOf(Looper.getMainLooper()).idle();
        click(print, R.id.Button01); // stop the search
        click(print, R.id.btnSave);
        ListView found = print.findViewById(R.id.ListView01);
        assertEquals(1, found.getCount());
        found.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(printer.toString(), ((EditText) print.findViewById(R.id.EditText01)).getText().toString());
    }

    @Test
    public void gpsHourStepsDownNoFurtherThanZero() throws Exception {
        // Stepping down from 00 leaves each hour field at 00.
        View gps = tab(adminSettings(), 3);
        type(gps, R.id.txthourfrom, "00");
        click(gps, R.id.btnhourfromDown);
        type(gps, R.id.txthourto, "00");
        click(gps, R.id.btnhourtoDown);
        assertEquals("00", ((EditText) gps.findViewById(R.id.txthourfrom)).getText().toString());
        assertEquals("00", ((EditText) gps.findViewById(R.id.txthourto)).getText().toString());
    }

    private static SettingBaseActivity adminSettings() throws Exception {
        // Fresh install and first-time login, then the admin entry (empty phone) with the admin
        // password, then the settingsBoss entry.
        return open(App.userLogin(App.firstTimeLogin(App.USER, App.PASSWORD), "", App.ADMIN_PASSWORD), R.id.settingsBoss);
    }

    /** Opens the settings from a main-menu entry and lets its start-up (pager jump, wait cover) run. */
    private static SettingBaseActivity open(MainMenuActivity menu, int entry) throws Exception {
        SettingBaseActivity s = App.open(menu, entry);
        // Two seconds of looper time let delayed posts run; the wait cover must be GONE before any
        // tab is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, s.findViewById(R.id.layout_wait).getVisibility());
        return s;
    }

    /** Taps the tab at this position and returns the page it shows. */
    private static View tab(SettingBaseActivity s, int position) {
        // The tab strip is the tabhost's first child, and the pager must follow the tapped tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) s.findViewById(android.R.id.tabhost)).getChildAt(0);
        strip.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = s.findViewById(R.id.pager);
        assertEquals(position, pager.getCurrentItem());
        // instantiateItem hands back the fragment the adapter holds for this position, which gives
        // access to its page view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void click(View page, int id) {
        (id == 0 ? page : page.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
