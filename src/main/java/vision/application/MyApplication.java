/*
 * Sets up process-wide services at startup and holds static helpers that the activities call.
 * onCreate registers the class as a process lifecycle observer and starts crash reporting. It then
 * stores this instance in myApplication, builds the settings objects, overrides the monospace
 * font, clears logs after a version change, and initializes Mapbox plus, on matching devices, a
 * vendor SDK. After every activity has stopped, onAppBackgrounded replaces the periodic location
 * work. The static helpers map the stored font size to themes and lazily open the ActiveAndroid
 * database until resetDatabase clears the cached handle.
 */
package vision.application;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.db.visionr.models.BuyerAccountDao;
import com.db.visionr.models.BuyerAccountInfoDao;
import com.db.visionr.models.BuyerCheckDao;
import com.db.visionr.models.BuyerDao;
import com.db.visionr.models.BuyerDefinitionDao;
import com.db.visionr.models.BuyerGrkalaDao;
import com.db.visionr.models.BuyerOutStandingDao;
import com.db.visionr.models.CityDao;
import com.db.visionr.models.CodeAutoDao;
import com.db.visionr.models.FactorFDao;
import com.db.visionr.models.FactorFTFDao;
import com.db.visionr.models.GorohKDao;
import com.db.visionr.models.GorohKhierarchyDao;
import com.db.visionr.models.GrKalaDao;
import com.db.visionr.models.KalaBFDao;
import com.db.visionr.models.KalaDao;
import com.db.visionr.models.KhorojDao;
import com.db.visionr.models.MasirDao;
import com.db.visionr.models.MoenDao;
import com.db.visionr.models.PdaNotOrdedReasonDao;
import com.db.visionr.models.PdaSupervisorVizitResult;
import com.db.visionr.models.PersonnelDao;
import com.db.visionr.models.ReturnLicenseDao;
import com.db.visionr.models.SanfDao;
import com.db.visionr.models.SettingDao;
import com.db.visionr.models.SysDao;
import com.db.visionr.models.TblNPDao;
import com.db.visionr.models.TblReturnReasonDao;
import com.db.visionr.models.TblSFDao;
import com.db.visionr.models.UnauthorizedSoftware;
import com.db.visionr.models.UserDao;
import com.db.visionr.models.UsersSetting;
import com.db.visionr.models.VisionDatDao;
import com.db.visionr.models.VizitorDao;
import com.db.visionr.models.VizitorListDao;
import com.db.visionr.models.tblPriceKindDao;
import com.db.visionw.models.APKVersionDao;
import com.db.visionw.models.BankDao;
import com.db.visionw.models.BuyerWDao;
import com.db.visionw.models.CheckDao;
import com.db.visionw.models.CynoDorDetailDao;
import com.db.visionw.models.CynoDorMasterDao;
import com.db.visionw.models.FactorOrderDao;
import com.db.visionw.models.FactorOrderDetailDao;
import com.db.visionw.models.KalaImagesTransferDao;
import com.db.visionw.models.LabelImageDao;
import com.db.visionw.models.NHFDao;
import com.db.visionw.models.NewChequeDao;
import com.db.visionw.models.NewCustomerDao;
import com.db.visionw.models.OrdersDetailDao;
import com.db.visionw.models.OrdersMasterDao;
import com.db.visionw.models.PositionDetailDao;
import com.db.visionw.models.PositionMasterDao;
import com.db.visionw.models.RLabelImageKalaDao;
import com.db.visionw.models.SignitureDao;
import com.db.visionw.models.SysWDao;
import com.db.visionw.models.VisitPointsDao;
import com.db.visionw.models.VisitorWatingInfoDao;
import com.devs.acr.AutoErrorReporter;
import com.solnotec.LocationWorker;
import utils.PreferenceHelper;
import com.solnotec.RunGPSService;
import com.mapbox.mapboxsdk.Mapbox;
import com.telnoria.library.AppendLog;

import ir.co.evtevia.public_sdk.core.HoonamSdk;
import ir.co.evtevia.public_sdk.core.SdkConnection;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import printer.PrinterModels;

import vision.classes.AppSetting;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.classes.TypefaceUtil;
import vision.pocketpconline.BuildConfig;
import vision.pocketpconline.R;

public class MyApplication extends MultiDexApplication implements LifecycleObserver {

    /**
     * Model classes registered with ActiveAndroid for the main database in getActiveAndroid; the
     * two visionw FactorF classes are fully qualified because their simple names clash with the
     * imported visionr ones.
     */
    public static Class[] dbModels = new Class[]{tblPriceKindDao.class, BuyerAccountDao.class, BuyerAccountInfoDao.class, BuyerCheckDao.class, BuyerDefinitionDao.class, BuyerDao.class, BuyerGrkalaDao.class, BuyerOutStandingDao.class, CityDao.class, CodeAutoDao.class, FactorFDao.class, FactorFTFDao.class, GorohKDao.class, GorohKhierarchyDao.class, GrKalaDao.class, KalaDao.class, KhorojDao.class, MasirDao.class, MoenDao.class, PdaNotOrdedReasonDao.class, PersonnelDao.class, ReturnLicenseDao.class, SanfDao.class, SettingDao.class, SysDao.class, TblNPDao.class, TblReturnReasonDao.class, TblSFDao.class, UserDao.class, VizitorDao.class, VizitorListDao.class, KalaBFDao.class, UsersSetting.class,
            VisionDatDao.class, LabelImageDao.class, RLabelImageKalaDao.class, APKVersionDao.class, SignitureDao.class,
            BankDao.class, BuyerWDao.class, CheckDao.class, CynoDorDetailDao.class, CynoDorMasterDao.class, com.db.visionw.models.FactorFDao.class, com.db.visionw.models.FactorFTFDao.class, FactorOrderDao.class, FactorOrderDetailDao.class, KalaImagesTransferDao.class, NewChequeDao.class, NewCustomerDao.class, NHFDao.class, OrdersDetailDao.class, OrdersMasterDao.class, PositionDetailDao.class, PositionMasterDao.class, SysWDao.class, VisitorWatingInfoDao.class,
            VisitPointsDao.class, UnauthorizedSoftware.class, PdaSupervisorVizitResult.class};
    /**
     * Same classes as the first row of dbModels, used only by the configuration in
     * getActiveAndroid2.
     */
    public static Class[] dbModels2 = new Class[]{tblPriceKindDao.class, BuyerAccountDao.class, BuyerAccountInfoDao.class, BuyerCheckDao.class, BuyerDefinitionDao.class, BuyerDao.class, BuyerGrkalaDao.class, BuyerOutStandingDao.class, CityDao.class, CodeAutoDao.class, FactorFDao.class, FactorFTFDao.class, GorohKDao.class, GorohKhierarchyDao.class, GrKalaDao.class, KalaDao.class, KhorojDao.class, MasirDao.class, MoenDao.class, PdaNotOrdedReasonDao.class, PersonnelDao.class, ReturnLicenseDao.class, SanfDao.class, SettingDao.class, SysDao.class, TblNPDao.class, TblReturnReasonDao.class, TblSFDao.class, UserDao.class, VizitorDao.class, VizitorListDao.class, KalaBFDao.class, UsersSetting.class};
    public static MyApplication myApplication;
    /**
     * Passed as the ActiveAndroid database version, so raising it makes SQLite run the upgrade
     * path on an existing file; dbModels2Version plays the same role for the second configuration.
     */
    private static final int dbModelsVersion = 70;
    private static final int dbModels2Version = 38;
    /**
     * Cached main database handle; null means the next getActiveAndroid call disposes
     * ActiveAndroid and opens the file again.
     */
    private static SQLiteDatabase activeAndroid;
    private static SQLiteDatabase activeAndroid3;

    /**
     * Returned by getActiveAndroid2 and set to null by resetDatabase; its name differs from
     * activeAndroid only by letter case.
     */
    private static SQLiteDatabase activeandroid;


    /**
     * These three are created in onCreate, so any static use before that sees null.
     */
    private static SettingData settingData;
    private static ToastClass toastClass;
    private static AppSetting appsetting;
    private static final String TAG = "LocationUpdate";
    protected RunGPSService gpsTracker;
    Intent mServiceIntent;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.example.neverendingservice.FOO")) {
                intent.getStringExtra("com.example.neverendingservice.PARAM_A");
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate runs, so classes outside the primary dex
        // resolve during startup.
        MultiDex.install(base);
    }

    /**
     * Runs on the process ON_STOP event, which ProcessLifecycleOwner sends shortly after the last
     * activity stops. The interval is the STOPTIME preference in minutes, default 3, but
     * WorkManager raises periodic intervals below its 15-minute minimum, so the default runs every
     * 15 minutes. REPLACE cancels any pending "Location" work, so repeated backgrounding keeps one
     * schedule instead of stacking copies.
     */
    @SuppressLint("InvalidPeriodicWorkRequestInterval")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Log.i("START WORKER", "APP is BACK!!!  START WORKER AGAIN");

        Class<? extends ListenableWorker> work;
        long time;

        work = LocationWorker.class;

        int stopTime = PreferenceHelper.getPrefernceHelperInstance().getInteger(getApplicationContext(), "STOPTIME", 3);
        time = stopTime;


        PeriodicWorkRequest myWork =
                new PeriodicWorkRequest.Builder(work,
                        time, TimeUnit.MINUTES).addTag(TAG)
                        .build();
        WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork("Location", ExistingPeriodicWorkPolicy.REPLACE, myWork);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppResume() {


    }

    @SuppressLint("NonConstantResourceId")

    @Override
    public void onCreate() {
        super.onCreate();

        // Without this registration, none of the @OnLifecycleEvent methods in this class are
        // called.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AutoErrorReporter.get(this)
                .setEmailAddresses("developer@mail.example")
                .setEmailSubject("Auto Crash Report")
                .start();

        // Set before the helpers below because static methods such as getTypeFaceFromAssets and
        // the database getters read myApplication.
        myApplication = this;

        toastClass = new ToastClass(getApplicationContext());

        settingData = new SettingData(myApplication);

        appsetting = new AppSetting(myApplication);


        // Hands TypefaceUtil the bundled font path from getTypeFace to stand in for the monospace
        // family.
        TypefaceUtil.overrideFont(myApplication, "monospace", MyApplication.getTypeFace());

        // Must follow the creation of appsetting and settingData, which it reads and writes.
        checkNewVersion();

        // Mapbox access token is configured here. This needs to be called either in your application
        // object or in the same activity which contains the mapview.
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token));


        // Only devices whose name contains the OBTATEC model string, ignoring case, initialize the
        // vendor SDK; its callbacks only log.
        if (getDeviceName().toUpperCase().contains(PrinterModels.OBTATEC.toUpperCase())) {
            HoonamSdk.initialize(this, new SdkConnection() {
                @Override
                public void onSdkReady() {
                    Log.d("DDDD", "onSdkReady");
                }

                @Override
                public void onSdkDisconnected() {
                    Log.d("DDDD", "onSdkDisconnected");
                }
            });
        }


        // Both branches log the same STOPTIME value, default 3.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.i("START JOB", "ON RECEIVER == STOP TIME = " + PreferenceHelper.getPrefernceHelperInstance().getInteger(getApplicationContext(), "STOPTIME", 3));
            BuildConfig.DEBUG_MODE.booleanValue();
        } else {
            Log.i("START JOB", "ON RECEIVER == STOP TIME = " + PreferenceHelper.getPrefernceHelperInstance().getInteger(getApplicationContext(), "STOPTIME", 3));
            BuildConfig.DEBUG_MODE.booleanValue();
        }

        getDeviceName().toUpperCase().contains(PrinterModels.NewLand_N910.toUpperCase());
    }

    /**
     * Builds a readable device name: when the model already starts with the manufacturer, the
     * model is used alone; otherwise the two are joined by a space. Example: manufacturer "maker"
     * and model "M1" give "Maker M1", while manufacturer "Maker" and model "Maker M1" give "Maker
     * M1". The prefix check is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Null or empty input gives ""; otherwise only the first character is upper-cased, so "maker"
     * becomes "Maker" and the rest of the string is left unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    @Override
    public void onTerminate() {
        // Drops the cached handle; Android calls onTerminate only in emulated processes, so real
        // devices never reach this.
        activeAndroid = null;
        super.onTerminate();
    }

    /**
     * Compares the version stored at the last start with the running one. On a change it sets
     * ForceSendApkLog, stores the new version, blanks PocketPcLastVersion and deletes the log file
     * and log directory under pda-online on external storage; an unchanged version does nothing.
     */
    private void checkNewVersion() {
        String appVersion = appsetting.getAppVersion();
        String appVersionLastStart = settingData.GetStringData(SettingData.AppVersion);
        if (!appVersionLastStart.equals(appVersion)) {
            settingData.SetData(SettingData.ForceSendApkLog, true);
            settingData.SetData(SettingData.AppVersion, appsetting.getAppVersion());
            settingData.SetData(SettingData.PocketPcLastVersion, "");
            try {
                // A missing log file or directory is passed over quietly, since deleteFileOrDir
                // raises no error for a path that does not exist.
                deleteFileOrDir(Environment.getExternalStorageDirectory() + "/pda-online/PocketPcOnlineLog.txt");
                deleteFileOrDir(Environment.getExternalStorageDirectory() + "/pda-online/PocketPcOnlineLog");
            } catch (IOException ex) {
                AppendLog.appendLogForce(ex);
                ex.printStackTrace();
            }
        }
    }

    public static Typeface getTypeFaceFromAssets() {
        // Reads myApplication's assets, so calling it before onCreate throws NullPointerException.
        return Typeface.createFromAsset(myApplication.getAssets(), getTypeFace());
    }

    /**
     * Maps the stored font size to a theme: 10, 15, 20, 25 and 30 select their own style, and any
     * other value, such as 12 or 0, falls back to FontSize20.
     */
    public static int getDefaultTheme(Context context) {
        SettingData settingData = new SettingData(context);
        if (settingData.getFontSize() == 10) {
            return R.style.AppTheme_FontSize10;
        } else if (settingData.getFontSize() == 15) {
            return R.style.AppTheme_FontSize15;
        } else if (settingData.getFontSize() == 20) {
            return R.style.AppTheme_FontSize20;
        } else if (settingData.getFontSize() == 25) {
            return R.style.AppTheme_FontSize25;
        } else if (settingData.getFontSize() == 30) {
            return R.style.AppTheme_FontSize30;
        } else {
            return R.style.AppTheme_FontSize20;
        }
    }

    /**
     * Non-positive stored sizes fall back to 20; any positive value, even one without a matching
     * theme, is returned unchanged.
     */
    public static int getDefaultFontSize(Context context) {
        SettingData settingData = new SettingData(context);
        if (settingData.getFontSize() > 0) {
            return settingData.getFontSize();
        } else {
            return 20;
        }
    }

    /**
     * With isProductDialog set, the same size mapping picks dialog styles, and a size without a
     * style (say 18) gives AppThemeDialog_FontSize20; otherwise it defers to the regular
     * getDefaultTheme.
     */
    public static int getDefaultTheme(Context context, boolean isProductDialog) {
        if (isProductDialog) {
            if (getDefaultFontSize(context) == 10) {
                return R.style.AppThemeDialog_FontSize10;
            } else if (getDefaultFontSize(context) == 15) {
                return R.style.AppThemeDialog_FontSize15;
            } else if (getDefaultFontSize(context) == 20) {
                return R.style.AppThemeDialog_FontSize20;
            } else if (getDefaultFontSize(context) == 25) {
                return R.style.AppThemeDialog_FontSize25;
            } else if (getDefaultFontSize(context) == 30) {
                return R.style.AppThemeDialog_FontSize30;
            } else {
                return R.style.AppThemeDialog_FontSize20;
            }
        } else {
            return getDefaultTheme(context);
        }
    }

    /**
     * Clones the given inflater onto a context wrapped in the font-size theme, so views it
     * inflates take that theme rather than the caller's.
     */
    public static LayoutInflater getLayoutInflaterByTheme(Context context, LayoutInflater layoutInflater) {
        return layoutInflater.cloneInContext(new ContextThemeWrapper(context, getDefaultTheme(context)));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        // App in foreground
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAppDestroy() {
    }


    /**
     * Deletes depth-first because File.delete fails on a directory that still has entries; a null
     * listFiles result skips the children. A path that does not exist passes through with no
     * error.
     */
    public static void deleteFileOrDir(String Path) throws IOException {
        File file = new File(Path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileOrDir(child.getAbsolutePath());
                }
            }
        }
        file.delete();
    }

    /**
     * Lazily opens the main database file pda-online/VisionPocketPcOnline.db on external storage
     * with dbModels and dbModelsVersion, then caches ActiveAndroid's handle. Any exception is
     * printed and swallowed, so callers get the cached handle or null and must check for null.
     */
    public static SQLiteDatabase getActiveAndroid() {

        try {

            if (activeAndroid == null) {

                try {
                    // ActiveAndroid keeps one global database, so it is disposed first, letting
                    // the initialize below open this configuration rather than the one already
                    // open; failures here are ignored.
                    ActiveAndroid.dispose();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                File path = Environment.getExternalStorageDirectory();
                File filex = new File(path.getAbsolutePath() + "/pda-online/VisionPocketPcOnline.db");

                Configuration configuration = new Configuration.Builder(myApplication)
                        .setDatabaseName(filex.getAbsolutePath())
                        .setDatabaseVersion(dbModelsVersion)
                        .setCacheSize(1)
                        .setModelClasses(dbModels).create();

                ActiveAndroid.initialize(configuration);

                activeAndroid = ActiveAndroid.getDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeAndroid;
    }


    /**
     * Builds a configuration for pda-online/VisionMainDatabase.db with dbModels2 and
     * dbModels2Version, then returns the activeandroid field; exceptions are printed and
     * swallowed.
     */
    public static SQLiteDatabase getActiveAndroid2() {

        try {


            if (activeandroid == null) {


                File path = Environment.getExternalStorageDirectory();
                File filex = new File(path.getAbsolutePath() + "/pda-online/VisionMainDatabase.db");
                Configuration configuration = new Configuration.Builder(myApplication)
                        .setDatabaseName(filex.getAbsolutePath())
                        .setDatabaseVersion(dbModels2Version)
                        .setModelClasses(dbModels2).create();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return activeandroid;
    }

    /**
     * Clears both cached handles, so the next getActiveAndroid call disposes ActiveAndroid and
     * initializes it again from the file.
     */
    public static void resetDatabase() {
        activeAndroid = null;
        activeandroid = null;
    }

    /**
     * Asset-relative path shared by getTypeFaceFromAssets and the monospace override in onCreate.
     */
    public static String getTypeFace() {
        return "fonts/vazir_persian_digits.ttf";
    }

}
