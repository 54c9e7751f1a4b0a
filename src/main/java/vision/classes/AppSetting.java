/*
 * Gathers the app's device, server and user settings behind one object. Server and FTP endpoints
 * come from the system table through SysDBAdaptor. User fields come from the visitor database,
 * falling back from the logged user to the first listed user. Versions of installed packages come
 * from PackageManager, and the license string comes from shared preferences. Instance methods use
 * the Context given at construction, while static methods take a Context on each call. The static
 * deviceId field shares the first non-empty identifier with every instance for the life of the
 * process.
 */
package vision.classes;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.db.visionr.models.UserDao;
import com.db.visionr.models.UsersSetting;
import com.telnoria.library.AppendLog;

import hold.SysFields;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;
import main.adapter.DB.VisitorDBAdapter;

import utils.PreferenceHelper;

public class AppSetting {
    /**
     * Static, so one value is shared by all instances. getDeviceId() fills it lazily, and an empty
     * result is not kept, so the lookup runs again on the next call.
     */
    private static String deviceId;
    /**
     * Used by every instance method to open database adapters and reach PackageManager, so it must
     * be non-null before any of them is called.
     */
    Context context;

    public AppSetting(Context context) {
        this.context = context;
    }

    @SuppressLint("SdCardPath")
    public String getPhoneNumber()
    {
        // Starts empty so that a failed database lookup falls through to the file read below.
        String telephoneNumber = "";
        try
        {
            VisitorDBAdapter vdba = new VisitorDBAdapter(context);
            telephoneNumber = vdba.getTelOfUser();
        } catch (Exception ex){
            // Any failure of the database lookup is logged and swallowed, leaving the number empty
            // so the file fallback runs.
            AppendLog.appendLogForce(ex);
        }

        // fall back to the number stored on external storage
        if(telephoneNumber.trim().length()<=0)
            try {
                File sdcard = Environment.getExternalStorageDirectory();

                // The path is relative to the external storage root returned by the line above.
                File file = new File(sdcard,"pda-online/PhoneNumber.txt");

                List<String> passlist = new ArrayList<>();

                // Every line of the file is read, but only the first is used. An IOException, such
                // as a missing file, is swallowed and leaves the result as it was.
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;

                while ((line = br.readLine()) != null) {
                    passlist.add(line);
                }
                br.close();

                // The first line is taken as it is, without trimming, and an empty file leaves the
                // number empty.
                if (!passlist.isEmpty() && passlist.get(0) != null) {
                    telephoneNumber = passlist.get(0);
                }

            }catch (IOException e){
            }



    // Returns an empty string when neither the database nor the file supplies a number.
    return telephoneNumber;
    }

    public String getWebserviceIp() {
        // Each getter opens a fresh SysDBAdaptor and reads one key. Nothing is cached, so a
        // changed value in the system table shows up on the next call.
        SysDBAdaptor objSysDbAdaptor = new SysDBAdaptor(context);
        return  objSysDbAdaptor.fetchValue(SysFields.WebServiceIP);
    }

    public String getWebservicePort() {
        SysDBAdaptor objSysDbAdaptor = new SysDBAdaptor(context);
        return  objSysDbAdaptor.fetchValue(SysFields.WebServicePort);
    }

    public String getGprsIp() {
        SysDBAdaptor objSysDbAdaptor =new SysDBAdaptor(context);
        return objSysDbAdaptor.fetchValue(SysFields.GPSIpAddress);
    }

    public String getGprsPort() {
        SysDBAdaptor objSysDbAdaptor =new SysDBAdaptor(context);
        return objSysDbAdaptor.fetchValue(SysFields.GPSPort);
    }

    public String getDefaultAppVersion(){
        return  "3.5.4";
    }

    public String getLoginWebservicePort() {
        return "1004";
    }

    public String getAppVersion() {
        String packageName = context.getPackageName();
        return getAppVersion(packageName);
    }

    /**
     * Returns the versionName of the named package, or "0" when PackageManager does not know the
     * package.
     */
    public String getAppVersion(String packageName) {
        String appVersion = "";
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(packageName, 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersion = "0";
        }

        return appVersion;
    }

    /**
     * Existence is decided by whether getPackageInfo throws NameNotFoundException; the returned
     * info itself is not read.
     */
    public boolean isPackageExisted(String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public boolean PocketPcLastVersion() { // check version
        SettingData data = new SettingData(context);
        String appversion = getAppVersion();
        String newLastVersion = data.GetStringData(SettingData.PocketPcLastVersion);

        return (newLastVersion.equals(appversion) || newLastVersion.equals("")); // اگر مساوی آخرین نسخه بودند یا نسخه خالی تنظم نشده باشد
    }

    /**
     * True when the hard-coded package is not installed, when no last version is stored, or when
     * the installed version matches the stored one exactly. appversion stays empty if the package
     * is absent, but the first clause of the return already covers that case.
     */
    public boolean PersonalTrackerLastVersion() { // check version
        String appversion = "";
        SettingData data = new SettingData(context);
        String newLastVersion = data.GetStringData(SettingData.PersonalTrackerLastVersion);

        if (isPackageExisted("com.solnotec")) {
            appversion = getAppVersion("com.solnotec");
        }

        return (!isPackageExisted("com.solnotec") || newLastVersion.equals(appversion) || newLastVersion.equals("")); // اگر مساوی آخرین نسخه بودند یا نسخه خالی تنظم نشده باشد
    }

    public String getFTPServer() {
        SysDBAdaptor objSysDbAdaptor = new SysDBAdaptor(context);
        return  objSysDbAdaptor.fetchValue(SysFields.FTPServer);
    }

    public String getFTPUser() {
        SysDBAdaptor objSysDbAdaptor = new SysDBAdaptor(context);
        return  objSysDbAdaptor.fetchValue(SysFields.FTPUser);
    }

    public String getFTPPass() {
        SysDBAdaptor objSysDbAdaptor = new SysDBAdaptor(context);
        return  objSysDbAdaptor.fetchValue(SysFields.FTPPass);
    }

    public String getFTPPath() {
        SysDBAdaptor objSysDbAdaptor = new SysDBAdaptor(context);
        return  objSysDbAdaptor.fetchValue(SysFields.FTPPath);
    }

    public String getFTPPort() {
        SysDBAdaptor objSysDbAdaptor = new SysDBAdaptor(context);
        return  objSysDbAdaptor.fetchValue(SysFields.FtpPort);
    }

    /**
     * The license is kept in preferences under the key "LIC" and defaults to an empty string when
     * it was never set.
     */
    public static String getLIC(Context activity){
        PreferenceHelper objPreferenceHelper = PreferenceHelper.getPrefernceHelperInstance();
        return objPreferenceHelper.getString(activity,"LIC","");
    }

    public static void setLIC(Context activity, String LIC){
        PreferenceHelper objPreferenceHelper = PreferenceHelper.getPrefernceHelperInstance();
        objPreferenceHelper.setString(activity, "LIC", LIC);
    }

    /**
     * Resolves the user in order: the logged user, then the first row of
     * fetchalluserFromVizitorList, else "0". HotSale is turned into a string by concatenation. An
     * exception prints its trace and yields "0".
     */
    public static String getHotSale(Context activity) {

        String res = "0";
        try {
            VisitorDBAdapter userdb = new VisitorDBAdapter(activity);
            UserDao user = null;
            user = userdb.getUserLogged();

            if (user==null){
                List<UserDao> data = userdb.fetchalluserFromVizitorList();
                if (data.size() > 0) {
                    user = data.get(0);
                }
            }

            if (user != null) {
                res = "" + user.HotSale;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same lookup order as getHotSale but returns UserId. Exceptions are swallowed silently and
     * give "0".
     */
    public static  String getUserId(Context activity) {

        String res = "0";
        try {
            VisitorDBAdapter userdb = new VisitorDBAdapter(activity);
            UserDao user = null;
            user = userdb.getUserLogged();

            if (user==null){
                List<UserDao> data = userdb.fetchalluserFromVizitorList();
                if (data.size() > 0) {
                    user = data.get(0);
                }
            }

            if (user != null) {
                res = "" + user.UserId;
            }
        }catch (Exception e){}
        return res;
    }

    /**
     * When userListCount() is 1 and the stored user telephone equals UsersSettingTel of the first
     * fetchList() entry, this behaves like getUserId. Otherwise a logged UsersSetting wins and its
     * UsersSettingPassword is returned as the id, with the UserDao chain as the last fallback.
     * Because of the short-circuit, fetchList().get(0) runs only when the count is 1. Any
     * exception, for example a null telephone, returns "0".
     */
    public static  String getMultiUserId(Context activity) {

        String res = "0";

        try {
            VisitorDBAdapter userdb = new VisitorDBAdapter(activity);
            if(userdb.userListCount() == 1 && userdb.getTelOfUser().equals(userdb.fetchList().get(0).UsersSettingTel)) {
                UserDao user = null;
                user = userdb.getUserLogged();

                if (user==null){
                    List<UserDao> data = userdb.fetchalluserFromVizitorList();
                    if (data.size() > 0) {
                        user = data.get(0);
                    }
                }

                if (user != null) {
                    res = "" + user.UserId;
                }
            }else{
                UsersSetting user = null;
                user = userdb.getUserSettingLogged();

                if (user!=null){
                    res = "" + user.UsersSettingPassword;
                } else{
                    UserDao user_ = null;
                    user_ = userdb.getUserLogged();

                    if (user_==null){
                        List<UserDao> data = userdb.fetchalluserFromVizitorList();
                        if (data.size() > 0) {
                            user_ = data.get(0);
                        }
                    }

                    if (user_ != null) {
                        res = "" + user_.UserId;
                    }
                }
            }
        }catch (Exception e){}

        return res;
    }

    /**
     * Prefers the logged UsersSetting, then the first from fetchalluserSettingFromVizitorList, and
     * returns its UsersSettingPassword field, or "0" when there is none or an exception occurs.
     */
    public static  String getUserSettingId(Context activity) {

        String res = "0";
        try {
            VisitorDBAdapter userdb = new VisitorDBAdapter(activity);
            UsersSetting user = null;
            user = userdb.getUserSettingLogged();

            if (user==null){
                List<UsersSetting> data = userdb.fetchalluserSettingFromVizitorList();
                if (data.size() > 0) {
                    user = data.get(0);
                }
            }

            if (user != null) {
                res = "" + user.UsersSettingPassword;
            }
        }catch (Exception e){}
        return res;
    }

    /**
     * Same fallback chain as getUserId, returning the user's Type, or "0" if no user is found.
     */
    public static String getUserType(Context activity) {

        String res = "0";
        try {
            VisitorDBAdapter userdb = new VisitorDBAdapter(activity);
            UserDao user = null;
            user = userdb.getUserLogged();

            if (user==null){
                List<UserDao> data = userdb.fetchalluserFromVizitorList();
                if (data.size() > 0) {
                    user = data.get(0);
                }
            }

            if (user != null) {
                res = "" + user.Type;
            }
        } catch (Exception e) {}
        return res;
    }

    /**
     * Mirrors the branching of getMultiUserId but returns type fields. In the single-user case it
     * returns UserDao.Type; otherwise it returns UsersSettingType of the logged setting, then Type
     * from the UserDao chain; on failure it returns "0".
     */
    public static  String getUserSettingType(Context activity) {

        String res = "0";
        try {
            VisitorDBAdapter userdb = new VisitorDBAdapter(activity);
            if(userdb.userListCount() == 1 && userdb.getTelOfUser().equals(userdb.fetchList().get(0).UsersSettingTel)) {
                UserDao user = null;
                user = userdb.getUserLogged();

                if (user==null){
                    List<UserDao> data = userdb.fetchalluserFromVizitorList();
                    if (data.size() > 0) {
                        user = data.get(0);
                    }
                }

                if (user != null) {
                    res = "" + user.Type;
                }
            }else{
                UsersSetting user = null;
                user = userdb.getUserSettingLogged();

                if (user!=null){
                    res = "" + user.UsersSettingType;
                } else{
                    UserDao user_ = null;
                    user_ = userdb.getUserLogged();

                    if (user_==null){
                        List<UserDao> data = userdb.fetchalluserFromVizitorList();
                        if (data.size() > 0) {
                            user_ = data.get(0);
                        }
                    }

                    if (user_ != null) {
                        res = "" + user_.Type;
                    }
                }
            }
        }catch (Exception e){}

        return res;
    }

    /**
     * Same chain as getHotSale, returning LicenseKey. The result is the string "null" if the field
     * is null, because of the concatenation.
     */
    public static String getUserLicenseKey(Context activity) {
        String res = "0";
        try {
            VisitorDBAdapter userdb = new VisitorDBAdapter(activity);
            UserDao user = null;
            user = userdb.getUserLogged();

            if (user==null){
                List<UserDao> data = userdb.fetchalluserFromVizitorList();
                if (data.size() > 0) {
                    user = data.get(0);
                }
            }

            if (user != null) {
                res = "" + user.LicenseKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * A user counts as logged in only when SettingData holds a user id greater than zero; zero or
     * a negative id gives false.
     */
    public static  boolean isUserLogged(Context context)
    {
        SettingData objSettingData = new SettingData(context);
        return objSettingData.getUserId()>0;
    }

    public static boolean isValidLicense(Context activity){
        return true;
    }

    /**
     * Picks the printer's encoding from the PdaPrinterType system value using exact,
     * case-sensitive matches. The first recognised type gets CP_1256 with no ASCII mapping, and
     * the second gets its own charset name with mapping. Any other value, including empty, falls
     * back to ISO-8859-1 with mapping on.
     */
    public static printer_2 getPrinter(Context context)
    {
        String type = "";
        SysDBAdaptor sda = new SysDBAdaptor(context);
        type = sda.fetchValue(SysFields.PdaPrinterType);

        if (type.equals("sewoo"))
            return new printer_2("CP_1256",false);
        else if(type.equals("woosim"))
            return new printer_2("woosim",true);
        else
            return new printer_2("ISO-8859-1",true);
    }

    /**
     * Pairs a charset name with a flag saying whether output text should be mapped to ASCII.
     * getPrinter builds these from the configured printer type.
     */
    public static class printer_2{
        public String Charset;
        public boolean MapToAscii;
        public printer_2(String charset,boolean Map){
            this.Charset=charset;
            this.MapToAscii=Map;
        }

    }


    /**
     * Delegates to getIMEIDeviceId on first use and reuses the static value afterwards, for this
     * and every other instance.
     */
    public String getDeviceId() {
        if(deviceId == null || deviceId.isEmpty())
            deviceId = getIMEIDeviceId(context);
        return deviceId;
    }

    /**
     * From Android Q onward this always returns ANDROID_ID. Before Q, the telephony device id is
     * used only if READ_PHONE_STATE is granted and the id is non-null; otherwise ANDROID_ID is
     * returned. The permission check comes first, so getDeviceId is not called without the
     * permission.
     */
    public static String getDeviceId(Context Activity) {

        String deviceId_ = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId_ = Settings.Secure.getString(Activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager mTelephony = (TelephonyManager) Activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(Activity, permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && mTelephony.getDeviceId() != null) {
                deviceId_ = mTelephony.getDeviceId();
            } else {
                deviceId_ = Settings.Secure.getString(Activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return  deviceId_;
    }

    /**
     * Unlike getDeviceId(Context), this returns an empty string on M through P when
     * READ_PHONE_STATE is missing, rather than falling back to ANDROID_ID. When a telephony id
     * exists, O and later read getImei, and earlier versions read getDeviceId. Q and later use
     * ANDROID_ID.
     */
    public static String getIMEIDeviceId(Context Activity) {

        String deviceId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(Activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager mTelephony = (TelephonyManager) Activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(Activity.checkSelfPermission(permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
            }

            // The non-null getDeviceId result only chooses the branch. On O and later, the value
            // actually returned comes from getImei.
            if (mTelephony.getDeviceId() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = mTelephony.getImei();
                }
                else {
                    deviceId = mTelephony.getDeviceId();
                }
            } else {
                deviceId = Settings.Secure.getString(Activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        Log.d("deviceId", deviceId);
        return  deviceId;
    }

    /**
     * Before Q with a TelephonyManager, a missing READ_PHONE_STATE permission returns an empty
     * string at once. Otherwise, a null or empty telephony id, Q and later, or no TelephonyManager
     * all end with ANDROID_ID.
     */
    public String getDeviceIMEI(Context Activity) {
        String deviceId = null;
        TelephonyManager telephonyManager = ((TelephonyManager) Activity.getSystemService(Context.TELEPHONY_SERVICE));
        if(telephonyManager != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(Activity, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            deviceId = telephonyManager.getDeviceId();
        }
        if(deviceId == null || deviceId.length() == 0) {
            deviceId = Settings.Secure.getString(Activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public static String getDownloadUserId(Context activity) {
        String res = "0";
        try
        {
            res= "1";
        }
        catch(Exception e)
        {

        }
        return res;
    }
    public static String getDownloadUserType(Context activity) {
        return "5";
    }
}
