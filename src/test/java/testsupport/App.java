package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.db.visionr.models.UserDao;
import com.db.visionr.models.UsersSetting;
import com.solnotec.LocationUpdatesService;
import com.telnoria.library.SafeAsyncTask;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backoffice.BackOfficeProcess;
import main.adapter.DB.SysDBAdaptor;
import main.pages.LoginActivity_;
import main.pages.MainMenuActivity;
import net.teltator.Utils.OrderUtil;
import net.teltator.Utils.VisionUtil;
import net.teltator.model.VisitPoint;
import order.pages.OrderNewActivity_Base;
import order.pages.VisitInfo;
import vision.application.MyApplication;
import vision.classes.Master;
import vision.pocketpconline.R;

/**
 * Shared test fixture: the app started as Android starts it, against the back-office stand-in on
 * loopback, through its real screens. Typical use (in a {@code RobolectricTestRunner} test):
 * <pre>
 *   MainMenuActivity menu = App.mainMenu();                       // fresh install, first-time login, user login
 *   SomeActivity screen = App.open(menu, R.id.buyerlist);          // click a main-menu entry
 *   App.backOffice().rows("select * from Orders where ...");      // what the server stored
 * </pre>
 * Seed users of the stand-in (stubs/backoffice/backoffice/seed.sql): {@link #USER}/{@link #PASSWORD} (order-taker
 * 101), 09121110102/5678 (102), 09121110201/2222 (distributor 201), 09121110301/3333 (supervisor 301); admin
 * password {@link #ADMIN_PASSWORD}.
 */
public final class App {
    public static final String USER = "09121110101";
    public static final String PASSWORD = "1234";
    public static final String ADMIN_PASSWORD = "9990";
    private static final File SDCARD = new File(System.getProperty("java.io.tmpdir"), "sdcard-" + ProcessHandle.current().pid());
    private static BackOfficeProcess backOffice;
    private static File backOfficeData;

    private App() {
    }

    /** The back-office stand-in of the running test (started by {@link #launch()}). */
    public static BackOfficeProcess backOffice() {
        return backOffice;
    }

    /** How many rows the query gives on the back-office stand-in; usable inside a wait's condition. */
    public static int backOfficeRows(String sql, Object... args) {
        try {
            return backOffice.rows(sql, args).size();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A file of the stand-in's data folder, e.g. {@code backOfficeFile("ftp/Invoices/x.png")} (what it received). */
    public static File backOfficeFile(String path) {
        return new File(backOfficeData, path);
    }

    /**
     * A fresh install started from the launcher: starts a new back-office stand-in (fresh data), prepares the device as
     * a user would (an external storage mounted, permissions granted, location on with GPS and network: high accuracy, and a fix; the location service that the main
     * menu binds), starts
     * {@code LoginActivity_} (Robolectric has run the manifest's Application first), answers its Android 11+ all-files
     * request (code 2296) with a grant, and returns the login screen then showing (first-time form on a new install).
     */
    public static LoginActivity_ launch() throws Exception {
        if (backOffice != null)
            backOffice.stop();
        backOfficeData = Files.createTempDirectory("backoffice").toFile();
        backOffice = BackOfficeProcess.start(backOfficeData);
        newProcess();
        Application app = app();
        // One storage folder per JVM, as the app keeps its paths in static finals; it and the preferences emptied: a new
        // install (a second launch in one test starts afresh too).
        deleteTree(SDCARD);
        File[] prefs = new File(app().getDataDir(), "shared_prefs").listFiles();
        for (File f : prefs == null ? new File[0] : prefs)
            app().getSharedPreferences(f.getName().replaceFirst("\\.xml$", ""), Context.MODE_PRIVATE).edit().clear().commit();
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard"); // the storage volume that the all-files access check looks at
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(),
                AppOpsManager.MODE_DEFAULT);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7219);
        fix.setLongitude(51.3347);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Android runs a bound service and hands its binder to the client (the main menu binds this one).
        LocationUpdatesService location = Robolectric.buildService(LocationUpdatesService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationUpdatesService.class),
                location.onBind(new Intent(app, LocationUpdatesService.class)));
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        Intent request = shadowOf(login).peekNextStartedActivityForResult() == null ? null
                : shadowOf(login).getNextStartedActivityForResult().intent;
        if (request != null && Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(request.getAction())) {
            shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
            shadowOf(login).receiveResult(request, Activity.RESULT_OK, null);
            login = start(LoginActivity_.class);
        }
        return login;
    }

    /**
     * The app closed and started again from the launcher (storage and preferences kept): returns the login screen (the
     * user list once the first-time login was done).
     */
    public static LoginActivity_ relaunch() throws ReflectiveOperationException {
        newProcess();
        return Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    /**
     * Robolectric keeps static fields where Android would start a new process: the app's caches are dropped, and its
     * singletons and session fields set back to what a new process starts with.
     */
    private static void newProcess() throws ReflectiveOperationException {
        MyApplication.resetDatabase();
        ActiveAndroid.clearCache();
        new SysDBAdaptor(app()).clear();
        Object[][] fresh = {{Master.class, "instance", null}, {EventBus.class, "defaultInstance", null},
                {VisitInfo.class, "visitInfo", null}, {VisitPoint.class, "instance", null},
                {VisionUtil.class, "UserType", "1"}, {VisionUtil.class, "OriginalUserType", "1"}, {VisionUtil.class, "MultiType", "0"},
                {VisionUtil.class, "isReadOnly", false}, {VisionUtil.class, "isnewFromSuperVisor", false},
                {VisionUtil.class, "class_s_call", ""}, {VisionUtil.class, "status", "notconnected"},
                {OrderNewActivity_Base.class, "VISITOR_CODE", 0L}, {OrderNewActivity_Base.class, "listReceive", new ArrayList<>()},
                {OrderUtil.class, "buyerCode", ""}, {OrderUtil.class, "payType", ""}, {OrderUtil.class, "ordersCount", 0}};
        for (Object[] f : fresh) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, f[2]);
        }
    }

    /**
     * Fills the first-time form (server address = the stand-in's host:port, user, password, admin password) and taps
     * the sign-in button. Wait for the outcome with {@link #start(Class)} (the login screen restarts with the user list
     * once the database is in) or {@link #waitFor}.
     */
    public static void signInFirstTime(LoginActivity_ login, String user, String password, String adminPassword) {
        type(login, R.id.txtServerIP, backOffice.address());
        type(login, R.id.txtUsername, user);
        type(login, R.id.txtPassword, password);
        type(login, R.id.txtPassword2, adminPassword);
        click(login, R.id.buttonSignIn);
    }

    /** {@link #launch()}, then the first-time login of the given user; returns the login screen with its user list. */
    public static LoginActivity_ firstTimeLogin(String user, String password) throws Exception {
        signInFirstTime(launch(), user, password, ADMIN_PASSWORD);
        return start(LoginActivity_.class);
    }

    /**
     * On the login screen's user list (Users rows, or the phone slots of Settings when there are several): picks the
     * user with this phone ("" = the admin entry), types the password and
     * taps sign-in. Returns the main menu, or fails if it does not open.
     */
    public static MainMenuActivity userLogin(LoginActivity_ login, String tel, String password) {
        Spinner users = login.findViewById(R.id.cmbUsername);
        for (int i = 0; i < users.getCount(); i++) {
            Object user = users.getItemAtPosition(i);
            if (tel.equals(user instanceof UserDao ? ((UserDao) user).Tel : ((UsersSetting) user).UsersSettingTel))
                users.setSelection(i);
        }
        type(login, R.id.txtPassword, password);
        click(login, R.id.buttonSignIn);
        return start(MainMenuActivity.class);
    }

    /** Fresh install, first-time login and user login of the given user: the main menu. */
    public static MainMenuActivity mainMenu(String tel, String password) throws Exception {
        return userLogin(firstTimeLogin(tel, password), tel, password);
    }

    /** {@link #mainMenu(String, String)} of the order-taker {@link #USER}. */
    public static MainMenuActivity mainMenu() throws Exception {
        return mainMenu(USER, PASSWORD);
    }

    /**
     * Taps a view of the activity (e.g. a main-menu entry) and returns the activity it started, created and shown as
     * Android would (with the started intent); null if it started none (a gate refused: see {@link #lastToast()}).
     */
    public static <T extends Activity> T open(Activity from, int viewId) throws Exception {
        click(from, viewId);
        return started(from);
    }

    /** The activity that {@code from} started last, created and shown with its intent; null if it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null)
            return null;
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    /** Hands the result that {@code callee} finished with to {@code caller}, as Android does. */
    public static void answer(Activity caller, Activity callee) {
        ShadowActivity s = shadowOf(callee);
        shadowOf(caller).receiveResult(callee.getIntent(), s.getResultCode(), s.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first image button in a view tree (a list row's action). */
    public static ImageButton button(View v) {
        if (v instanceof ImageButton)
            return (ImageButton) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageButton b = button(((ViewGroup) v).getChildAt(i));
            if (b != null)
                return b;
        }
        return null;
    }

    /**
     * Waits (running the main looper; background tasks run meanwhile) until the app starts an activity of this class,
     * then creates and shows it with the started intent. Started intents met on the way (Robolectric hands them newest
     * first) that are of other classes are dropped.
     */
    public static <T extends Activity> T start(Class<T> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null; i = shadowOf(app()).getNextStartedActivity())
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            return false;
        }, cls.getSimpleName() + " to start");
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /**
     * Runs a service that the app started, as Android would: created and given its (latest) start intent. Started
     * services of other classes are dropped on the way.
     */
    public static <T extends Service> T runService(Class<T> cls) {
        Intent found = null;
        for (Intent i = shadowOf(app()).getNextStartedService(); i != null; i = shadowOf(app()).getNextStartedService())
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()))
                found = i;
        assertNotNull(cls.getSimpleName() + " was not started", found);
        return Robolectric.buildService(cls, found).create().startCommand(0, 1).get();
    }

    /**
     * Waits until the tasks queued so far (AsyncTask's serial executor, SafeAsyncTask's) have run and delivered their
     * results. {@link AppCase} calls it after each test: a result posted later would run in the next test's start-up,
     * before its application exists.
     */
    public static void settle() {
        AtomicBoolean done = new AtomicBoolean(), safe = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() {
                safe.set(true);
                return null;
            }
        }.execute();
        waitFor(() -> done.get() && safe.get(), "the app's background tasks");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** {@link #waitFor} with the main looper's clock going (delayed posts run). */
    public static void until(BooleanSupplier condition, String what) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, what);
    }

    /** Runs the main looper until the condition holds (60 s at most, then the test fails). */
    public static void waitFor(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what + " (last toast: " + lastToast() + ", last dialog: " + lastDialog() + ")");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Text of the latest toast (the app's ToastClass layout or a plain one), or null. */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null)
            return null;
        View v = t.getView() == null ? null : t.getView().findViewById(R.id.toast);
        return v instanceof TextView ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Message of the latest dialog (AlertDialog, the app's MyDialog), or null. */
    public static String lastDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && shadowOf((AlertDialog) d).getMessage() != null
                ? shadowOf((AlertDialog) d).getMessage().toString() : null;
    }

    /** Sets the text of an EditText of the activity, as typing would. */
    public static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        assertNotNull("no text field " + a.getResources().getResourceEntryName(id), e);
        e.setText(text);
    }

    /** Taps a view of the activity and runs the main looper. */
    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window to target/NAME.png (the test class needs {@code @GraphicsMode(NATIVE)}). */
    public static File screenshot(Activity a, String name) throws Exception {
        View window = a.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The device's app data folder (external storage), e.g. {@code file("new-info/VisionR.db")}. */
    public static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), "pda-online/" + path);
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null)
            for (File c : children)
                deleteTree(c);
        f.delete();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
