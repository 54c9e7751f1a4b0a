/*
 * On each start command, the service copies app versions, FTP settings and the phone number from
 * AppSetting into ActiveAndroid tables, may launch the companion package, and then runs
 * GetSyncUpdate off the main thread. GetSyncUpdate can first report a successful update to the
 * SOAP server, then asks for the latest APK versions. Its onPostExecute starts CheckDateTime,
 * compares versions, and can clear SysDBAdaptor and open UpdateActivity. CheckDateTime fetches the
 * server clock and, when the device clock drifts too far, opens the login screen and the date
 * settings. Both tasks read fields set in onStartCommand, so they must be started after that
 * setup.
 */
package vision.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.db.visionw.models.APKVersionDao;
import com.db.visionw.models.SysWDao;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;
import main.pages.LoginActivity_;
import main.pages.UpdateActivity;

import net.teltator.Utils.VisionUtil;

import order.adapter.DB.FactorReqeustDBAdapter;

import vision.classes.AppSetting;
import vision.classes.CallSoap;
import vision.classes.Network;
import vision.classes.Params;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;
import vision.service.Classes.DateTime;

public class GetSyncData extends Service {

    private Context mContext;
    /**
     * Written only by CheckDateTime.onPreExecute; GetSyncUpdate declares its own field with the
     * same name, which hides this one.
     */
    private CallSoap callSoap;
    private ToastClass toastClass;
    private Network network;
    /**
     * PhoneNumber and PocketPcVersion are set on every start. PersonalTrackerVersion is set only
     * when the "com.solnotec" package is found and otherwise stays null, which makes onPostExecute
     * skip that version check.
     */
    private String PhoneNumber, PocketPcVersion, PersonalTrackerVersion;
    private AppSetting appSetting;
    /**
     * Read by both tasks; GetSyncUpdate.onPostExecute replaces it with a fresh instance before
     * saving the reported versions.
     */
    private SettingData sd;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @SuppressLint("SdCardPath")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The helpers are rebuilt on every start command from the application context, so each run
        // works with freshly built objects.
        mContext = getApplicationContext();
        toastClass = new ToastClass(mContext);
        network = new Network(mContext);
        appSetting = new AppSetting(mContext);
        sd = new SettingData(mContext);

        // When ForceCloseError is set, all sync work is skipped, but the service still returns
        // START_STICKY so it can be restarted.
        if (sd.GetBooleanData(SettingData.ForceCloseError))
            return START_STICKY;

        try {

            // This inner try lets a failure while writing the rows below be logged and shown as a
            // toast without stopping the version check that follows.
            try {
                FactorReqeustDBAdapter factorReqeustDBAdapter = new FactorReqeustDBAdapter(mContext);
                factorReqeustDBAdapter.deleteUnknownGrOrdersBf();

                // Each block below is an upsert: find the row by its key, create it with that key
                // if executeSingle returned null, then overwrite Value and save. A second run with
                // an existing row updates that row rather than adding another.
                APKVersionDao kv = new Select()
                        .from(APKVersionDao.class)
                        .where("Name=?", "PocketPcOnline")
                        .executeSingle();
                if (kv == null) {
                    kv = new APKVersionDao();
                    kv.Name = "PocketPcOnline";
                }
                kv.Value = appSetting.getAppVersion();
                kv.save();

                APKVersionDao kvPT = new Select()
                        .from(APKVersionDao.class)
                        .where("Name=?", "PersonalTracker")
                        .executeSingle();
                if (kvPT == null) {
                    kvPT = new APKVersionDao();
                    kvPT.Name = "PersonalTracker";
                }
                // This row stores getDefaultAppVersion(), not the version read later from the
                // installed companion package.
                kvPT.Value = appSetting.getDefaultAppVersion();
                kvPT.save();


                // The where clauses match the key strings exactly, so "FtpPort" is looked up with
                // a different casing from the other FTP keys and must be kept as written.
                SysWDao kv0 = new Select()
                        .from(SysWDao.class)
                        .where("SysDesc=?", "FTPServer")
                        .executeSingle();
                if (kv0 == null) {
                    kv0 = new SysWDao();
                    kv0.SysDesc = "FTPServer";
                }
                kv0.Value = appSetting.getFTPServer();
                kv0.save();

                SysWDao kv7 = new Select()
                        .from(SysWDao.class)
                        .where("SysDesc=?", "FTPUser")
                        .executeSingle();
                if (kv7 == null) {
                    kv7 = new SysWDao();
                    kv7.SysDesc = "FTPUser";
                }
                kv7.Value = appSetting.getFTPUser();
                kv7.save();


                SysWDao kv8 = new Select()
                        .from(SysWDao.class)
                        .where("SysDesc=?", "FTPPass")
                        .executeSingle();
                if (kv8 == null) {
                    kv8 = new SysWDao();
                    kv8.SysDesc = "FTPPass";
                }
                kv8.Value = appSetting.getFTPPass();
                kv8.save();

                SysWDao kv1 = new Select()
                        .from(SysWDao.class)
                        .where("SysDesc=?", "FTPPath")
                        .executeSingle();
                if (kv1 == null) {
                    kv1 = new SysWDao();
                    kv1.SysDesc = "FTPPath";
                }
                kv1.Value = appSetting.getFTPPath();
                kv1.save();

                SysWDao kv2 = new Select()
                        .from(SysWDao.class)
                        .where("SysDesc=?", "FtpPort")
                        .executeSingle();
                if (kv2 == null) {
                    kv2 = new SysWDao();
                    kv2.SysDesc = "FtpPort";
                }
                kv2.Value = appSetting.getFTPPort();
                kv2.save();

                SysWDao kv4 = new Select()
                        .from(SysWDao.class)
                        .where("SysDesc=?", "PhoneNumber")
                        .executeSingle();
                if (kv4 == null) {
                    kv4 = new SysWDao();
                    kv4.SysDesc = "PhoneNumber";
                }
                kv4.Value = appSetting.getPhoneNumber();
                kv4.save();
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
                Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            }

            // PhoneNumber and PocketPcVersion are captured here for the tasks, which run later on
            // other threads and read these fields.
            appendLog("onCreate");
            PhoneNumber = appSetting.getPhoneNumber();
            appendLog("PhoneNumber > " + PhoneNumber);
            PocketPcVersion = appSetting.getAppVersion();

            boolean isPersonalTracker = false;
            try {
                // If the companion package is installed, its version is recorded and it is
                // launched with a "fromApp" extra. Any exception here is only logged, and the
                // version check still runs.
                isPersonalTracker = appSetting.isPackageExisted("com.solnotec");
                if (isPersonalTracker) {
                    PersonalTrackerVersion = appSetting.getAppVersion("com.solnotec");
                    Context appContext = getApplicationContext();
                    PackageManager manager = appContext.getPackageManager();
                    Intent i = manager.getLaunchIntentForPackage("com.solnotec");
                    i.putExtra("fromApp", true);
                    appContext.startActivity(i);
                }
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
                appendLog("onStartCommand PersonalTrackerVersion Exception: " + e.getMessage());
            }
            // AsyncTask.execute must be called on the main thread, which is where onStartCommand
            // runs.
            new GetSyncUpdate().execute();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            e.printStackTrace();
            appendLog("onCreate" + e.getMessage());
        }
        // START_STICKY lets the system recreate the service after killing it, which runs this
        // whole sequence again.
        return START_STICKY;

    }


    /**
     * Static wrapper so the inner tasks, and callers outside this class, log through AppendLog.
     */
    public static void appendLog(String text) {
        AppendLog.appendLog(text);
    }


    @Override
    public IBinder onBind(Intent arg0) {
        // Clients cannot bind; the service works only when started.
        return null;
    }

    /**
     * The result of doInBackground is the raw CheckLastApkVersion reply, "offline" when there is
     * no network, or null after an exception; onPostExecute handles each case.
     */
    private class GetSyncUpdate extends AsyncTask<Void, Void, String> {

        protected String METHOD_NAME = "CheckLastApkVersion";
        private CallSoap callSoap;

        /**
         * Runs on the main thread before doInBackground, so the SOAP client exists before the
         * background call needs it.
         */
        protected void onPreExecute() {
            appendLog("async onPreExecute " + METHOD_NAME);
            // This task keeps its own callSoap, so no other task can replace it while the request
            // is pending.
            callSoap = new CallSoap(mContext, METHOD_NAME);
        }

        protected String doInBackground(Void... Void) {
            try {
                if (network.isOnline()) {

                    // ForceSendApkLog works as a one-shot flag. It is cleared only when the server
                    // replies exactly "Success"; any other reply or an exception leaves it set, so
                    // the report is sent again on the next run.
                    if (sd.GetBooleanData(SettingData.ForceSendApkLog)) {
                        CallSoap callSoap = new CallSoap(mContext, "InsertLogApkUpdate");
                        // The apk label defaults to "PocketPcOnline". The supervisor check runs
                        // last, so "SuperVisor" wins when the distributor check also holds.
                        String value = "PocketPcOnline";

                        if (VisionUtil.isCouldDistributer(getApplicationContext())) {
                            value = "Distributer";
                        }
                        if (VisionUtil.isSuperVisor()) {
                            value = "SuperVisor";
                        }
                        try {
                            String data = "";

                            // The network is checked again right before sending, because time may
                            // have passed since the outer check.
                            if (network.isOnline()) {

                                List<Params> listParams = new ArrayList<Params>();
                                listParams.add(new Params("tel", PhoneNumber));
                                listParams.add(new Params("userId", AppSetting.getUserId(mContext)));
                                listParams.add(new Params("userTypeId", AppSetting.getUserSettingType(mContext)));
                                listParams.add(new Params("apk", value));
                                listParams.add(new Params("token", appSetting.getAppVersion()));
                                listParams.add(new Params("error", "Successful Update"));
                                listParams.add(new Params("deviceId", appSetting.getDeviceId()));


                                data = callSoap.SyncData(listParams);

                                if (data.equals("Success")) {
                                    sd.SetData(SettingData.ForceSendApkLog, false);
                                }
                            }
                        } catch (Exception ex) {
                            AppendLog.appendLogForce(ex);
                        }


                    }
                    // One request asks for both apps' versions; onPostExecute expects the reply to
                    // have three comma-separated fields.
                    String data;
                    List<Params> listParams = new ArrayList<Params>();
                    listParams.add(new Params("apkName", "PersonalTracker,PocketPcOnline"));
                    data = callSoap.SyncData(listParams);
                    return data;
                } else {
                    return "offline";
                }
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
                // Returning null instead of "offline" makes onPostExecute skip all version
                // handling.
                return null;
            }
        }

        protected void onPostExecute(String result) {
            appendLog("async onPostExecute: " + METHOD_NAME + result);


           // CheckDateTime starts before the result is examined, so the clock check also runs when
           // this call returned null or "offline".
           new CheckDateTime().execute();

            if (result != null) {

                if (result.equals("offline")) {

                } else {
                    // A hard-coded current version, compared against the third field of the server
                    // reply.
                    String vison = "2.0.1016";

                    if (result.startsWith("error")) {
                        toastClass.Show(getString(R.string.error) + "\n" + result);
                    } else {
                        boolean value = false;
                        String separator = ",";
                        String[] split = result.split(separator);
                        // The expected reply is "PersonalTracker,PocketPcOnline,lastVersion"; any
                        // other field count skips all update handling. Example: "1.2,3.4,2.0.1015"
                        // gives PersonalTracker "1.2", PocketPcOnline "3.4" and last version
                        // "2.0.1015".
                        if (split.length == 3) {
                            String PocketPcVersionDetect = split[1];
                            String PersonalTrackerVersionDetect = split[0];
                            String visionLastVersion = split[2];
                            String[] VisionNumber = visionLastVersion.split("\\.");
                            String[] VisionCurrentNumber = vison.split("\\.");

                            if (VisionCurrentNumber.length == 3) {
                                if (!visionLastVersion.isEmpty()) {

                                    // Only the last dot-separated part of each version is
                                    // compared, as numbers via RegxClass.parseInt. With vison
                                    // "2.0.1016" and a server value "2.0.1015", 1016 > 1015, so
                                    // the update screen opens. A server value of "2.0.1016" or
                                    // "2.0.1017" does nothing here.
                                    String VisionLastInt = VisionNumber[VisionNumber.length - 1];
                                    String VisionCurrentInt = VisionCurrentNumber[2];
                                    if (!VisionLastInt.equals(VisionCurrentInt) && !visionLastVersion.isEmpty()) {
                                        if (RegxClass.parseInt(VisionCurrentInt) > RegxClass.parseInt(VisionLastInt)) {
                                            value = true;
                                        }
                                        if (value) {
                                            toastClass = new ToastClass(mContext);
                                            toastClass.Show(mContext.getString(R.string.vision_version_does_not_match));
                                            // The local SysDBAdaptor data is cleared before the
                                            // update screen opens. NEW_TASK is needed to start an
                                            // activity from a service context, and CLEAR_TASK
                                            // removes the activities already in the app's task.
                                            SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(getApplicationContext());
                                            sysDBAdaptor.clear();

                                            Intent intent = new Intent(getApplicationContext(), UpdateActivity.class);
                                            intent.putExtra("VISION_VERSION_DOES_NOT_MATCH_KEY", value);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }

                            // The server-reported versions are stored in SettingData before the
                            // forceUpdate checks below run.
                            sd = new SettingData(mContext);
                            sd.SetData(SettingData.PocketPcLastVersion, PocketPcVersionDetect);
                            sd.SetData(SettingData.PersonalTrackerLastVersion, PersonalTrackerVersionDetect);

                            boolean forceUpdate = false;
                            appendLog("onPostExecute PersonalTrackerVersion: " + PersonalTrackerVersion);
                            appendLog("onPostExecute PocketPcVersion: " + PocketPcVersion);
                            appendLog("onPostExecute PersonalTrackerVersionDetect: " + PersonalTrackerVersionDetect);
                            appendLog("onPostExecute PocketPcVersionDetect: " + PocketPcVersionDetect);
                            // The companion check runs only when its version was read in
                            // onStartCommand. Either failing check sets forceUpdate, and no check
                            // resets it.
                            if (PersonalTrackerVersion != null) {
                                if (!appSetting.PersonalTrackerLastVersion()) {
                                    forceUpdate = true;
                                    appendLog("onPostExecute PersonalTrackerVersion forceUpdate: " + forceUpdate);
                                }
                            }
                            if (PocketPcVersion != null) {
                                if (!appSetting.PocketPcLastVersion())
                                    forceUpdate = true;
                                appendLog("onPostExecute PocketPcVersion forceUpdate: " + forceUpdate);
                            }

                            // Same cleanup and navigation as the branch above, but without the
                            // VISION_VERSION_DOES_NOT_MATCH_KEY extra, so UpdateActivity receives
                            // no mismatch flag.
                            if (forceUpdate) {
                                //Update
                                toastClass.Show(R.string.forceUpdate);
                                new SysDBAdaptor(getApplicationContext()).clear();

                                Intent intent = new Intent(getApplicationContext(), UpdateActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }

                        }
                    }
                }
            }

        }

    }

    /**
     * Asks CheckDateTimeServer for the server clock; doInBackground returns the reply, or null
     * when offline or on any exception.
     */
    private class CheckDateTime extends AsyncTask<Void, Void, String> {

        protected String METHOD_NAME = "CheckDateTimeServer";

        protected void onPreExecute() {
            appendLog("async onPreExecute " + METHOD_NAME);
            // Unlike GetSyncUpdate, this writes the service-wide callSoap field.
            callSoap = new CallSoap(mContext, METHOD_NAME);
        }

        protected String doInBackground(Void... Void) {
            try {
                if (network.isOnline()) {
                    try {

                        if (network.isOnline()) {

                            List<Params> listParams = new ArrayList<Params>();
                            // An empty parameter list: the request is identified only by its
                            // method name.
                            return callSoap.SyncData(listParams);
                        }
                    } catch (Exception e) {
                        AppendLog.appendLogForce(e);
                    }
                }
                return null;
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
                return null;
            }
        }

        protected void onPostExecute(String result) {
            appendLog("async onPostExecute: " + METHOD_NAME + result);


            if (result != null) {
                if (result.equals("offline")) {

                } else {

                    if (result.startsWith("error")) {

                    } else {

                        // The reply is parsed as lenient JSON into DateTime, and its DateTime
                        // value is compared with System.currentTimeMillis(), so both are treated
                        // as epoch milliseconds. A parse failure, including a null dateTime, is
                        // only logged.
                        try {
                            Log.e("result", result);
                            GsonBuilder gSonBuilder = new GsonBuilder();
                            gSonBuilder.setLenient();
                            Gson gson = gSonBuilder.create();
                            Type listType = new TypeToken<DateTime>() {
                            }.getType();
                            DateTime dateTime = gson.fromJson(result, listType);
                            long ServerTime = dateTime.DateTime;

                            long Time = System.currentTimeMillis();
                            Log.e("Time", Time + "");
                            Log.e("ServerTime", ServerTime + "");
                            // The absolute difference is taken, so a device clock that is fast and
                            // one that is slow are treated alike. Example: device 1,000,000 and
                            // server 1,400,000 gives 400,000, which is over the limit.
                            long current = Time - ServerTime;
                            if (current < 0)
                                current = current * -1;
                            Log.e("current", "current=" + Time);
                            Log.e("time", "time=" + ServerTime);

                            // allowed difference to the server clock: 5 minutes
                            if (current > 300000L) {
                                toastClass.Show(R.string.time_is_not_correct);
                                // The login screen is opened first and the date settings second,
                                // so the settings screen ends up on top for the user to correct
                                // the clock.
                                Intent intent = new Intent(getApplicationContext(), LoginActivity_.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);


                                Intent intent2 = new Intent(
                                        android.provider.Settings.ACTION_DATE_SETTINGS);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                startActivity(intent2);
                            }

                        } catch (Exception ex) {
                            AppendLog.appendLogForce(ex);
                        }
                    }
                }
            }

        }

    }


}
