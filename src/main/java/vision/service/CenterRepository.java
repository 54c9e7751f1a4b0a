/*
 * Groups order and tracking helpers that run from an activity: checking ordered quantities against
 * stock before sending, mapping stored order detail rows to OrderProduct objects, showing warning
 * and GPS dialogs, and starting location tracking. run is the main entry point. It reads the web
 * service setting, then either stops the tracker alarm or, when the online database file exists,
 * resets per-version state, schedules AlarmReceiver and starts TrackerService. Finally it asks the
 * user to enable location if that is off. Dialogs and the location helper both use the context
 * given at construction.
 */
package vision.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.db.visionr.models.Business.UserBiz;
import com.db.visionw.models.OrdersDetailDao;
import com.getlocationwithservice.GetLocationWithService;
import com.solnotec.AlarmReceiver;
import com.solnotec.TrackerService;
import com.solnotec.data.ManualLocation;
import com.solnotec.data.Setting;
import com.telnoria.library.AppendLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.teltator.model.entity.OrderProduct;

import order.adapter.DB.OrdersDBAdapter;

import product.adapter.DB.ProductDBAdapter;

import vision.classes.AppSetting;
import vision.classes.SettingData;
import vision.pocketpconline.R;

public class CenterRepository {

    private static CenterRepository newInstance;
    private Context context;
    GetLocationWithService getLocationWithService;
    AppSetting appsetting;
    boolean result = true;

    /**
     * The context is cast to Activity for the location helper, so passing an application or
     * service context throws ClassCastException here.
     */
    public CenterRepository(Context context) {
        this.context = context;
        getLocationWithService = new GetLocationWithService((Activity) context, false);


    }

    /**
     * Builds a new instance on every call and overwrites the static field, so callers never share
     * state through it.
     */
    public static CenterRepository getInstance(Context context) {
        newInstance = new CenterRepository(context);
        return newInstance;
    }

    /**
     * Returns true when sending is not permitted, or when ProductDBAdapter.getSumKalaAllT equals
     * OrdersDBAdapter.getAllTSum. It returns false only when sending is allowed and the two sums
     * differ, for example 120 against 100.
     */
    public boolean checkKalaExistanceForSendOrders() {
        boolean result=true;
        UserBiz userBiz = new UserBiz();
        if(userBiz.getSendPermissionValue()){
            ProductDBAdapter productDBAdapter = new ProductDBAdapter(context);
            OrdersDBAdapter ordersDBAdapter = new OrdersDBAdapter(context);
            if (productDBAdapter.getSumKalaAllT() == ordersDBAdapter.getAllTSum()) {
                result=true ;
            } else
                result= false;

        }


        return result;
    }

    /**
     * Copies each detail field into a new OrderProduct and turns numeric fields into strings by
     * concatenation, so an AllT of 5 becomes "5". A null argument gives null.
     */
    public OrderProduct mapOrderDetailToOrderproduct(OrdersDetailDao ordersDetailDao){

        OrderProduct orderProduct=new OrderProduct();
        if(ordersDetailDao!=null){
            orderProduct.setAllT(""+ordersDetailDao.AllT);
            orderProduct.setAvarez(ordersDetailDao.Avarez);
            orderProduct.setBuyerCode(""+ordersDetailDao.BuyerCode);
            orderProduct.setId(ordersDetailDao.Id);
            orderProduct.setIsMaliat(ordersDetailDao.IsMaliat);
            orderProduct.setKalaName(ordersDetailDao.KalaName);
            orderProduct.setKindJ(ordersDetailDao.KindJ);
            orderProduct.setMaliat(ordersDetailDao.Maliat);
            orderProduct.setMasterT(""+ordersDetailDao.MasterT);
            orderProduct.setSlaveT(""+ordersDetailDao.SlaveT);
            orderProduct.setSlavePrice(""+ordersDetailDao.SlavePrice);
            // MGP and MTF are unboxed here, so a row with either one null throws
            // NullPointerException.
            orderProduct.setMGP(ordersDetailDao.MGP.intValue());
            orderProduct.setModatKhorde(ordersDetailDao.ModatKhorde);
            orderProduct.setMTF(ordersDetailDao.MTF.intValue());
            orderProduct.setMTF1(ordersDetailDao.MTF1);
            orderProduct.setTF(ordersDetailDao.TF);
            orderProduct.setTF1(ordersDetailDao.TF1);
            orderProduct.setPrice(""+ordersDetailDao.Price);
            orderProduct.setModatOmde(ordersDetailDao.ModatOmde);
            orderProduct.setOrderNum(ordersDetailDao.OrderNum);
            return orderProduct;
        }else
            return null;
    }

    /**
     * Maps rows in their original order. A null or empty list gives null rather than an empty
     * list, and a null row yields a null entry.
     */
    public List<OrderProduct> mapListOrderDetailToOrderProduct(List<OrdersDetailDao> galaList) {
        List<OrderProduct> orderProductList=new ArrayList<>();
        if(galaList!=null&&galaList.size()>0){
            for (OrdersDetailDao g:galaList) {
                 OrderProduct orderProduct=new OrderProduct();
                 orderProductList.add(mapOrderDetailToOrderproduct(g));
            }
            return orderProductList;
        }else
            return null;
    }

    /**
     * Shows a one-button warning dialog with the not_all_kala_was_order_text message; its button
     * only dismisses the dialog.
     */
    public void showAlertForKalaExists() {
        final AlertDialog alertDialog1 = new AlertDialog.Builder(context).create();
        alertDialog1.setTitle("تایید");
        alertDialog1.setIcon(R.drawable.warning);
        alertDialog1.setMessage(context.getString(R.string.not_all_kala_was_order_text));
        alertDialog1.setButton("بستن", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog1.dismiss();
            }
        });

        alertDialog1.show();
    }

    /**
     * Scans running processes and returns true as soon as one whose first package name is
     * com.solnotec is found. A process with no packages is skipped. A package that cannot be
     * resolved leaves the name empty, so it never matches.
     */
    public boolean RunningApps(){
        final PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            String pkgName = "";
            try {
                if( appProcess.pkgList.length == 0 )
                    continue;
                else
                    pkgName = pm.getPackageInfo( appProcess.pkgList[0], PackageManager.GET_ACTIVITIES ).packageName;
            } catch( PackageManager.NameNotFoundException e ) {
                e.printStackTrace();
            }
            if( pkgName.equals( "com.solnotec" ) )
                return true;
        }
        return false;
    }

    public void runTracker() {

        // Launches com.main.MainActivity, looked up by name, only when no com.solnotec process was
        // found. If that class is absent, the stack trace is printed and nothing starts.
        if (!RunningApps()){
            try {
                Intent i=new Intent(context, Class.forName("com.main.MainActivity"));
                context.startActivity(i);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when the package's application flags include FLAG_SYSTEM.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags
                & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Deletes depth-first: a directory's children go before the directory itself, since
     * File.delete only removes empty directories. The result of delete is never checked, so an
     * absent or undeletable path is passed over silently.
     */
    public static void deleteFileOrDir(String filePath) throws IOException {

        File file = new File(filePath);

        if (file.isDirectory()) {

            File[] files = file.listFiles();
            if (files != null)
                for (File f : files)
                    deleteFileOrDir(f.getAbsolutePath());
        }

        file.delete();

    }

    /**
     * Compares the class name against every running service the system reports, and logs the
     * outcome either way.
     */
    private static boolean isMyServiceRunning(Class<?> serviceClass, Context c) {
        ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.i ("isMyServiceRunning?", "false");
        return false;
    }

    public void run(Bundle extras, Intent intent, boolean b) {
        Setting setting = Setting.Create(context);
        SettingData settingData = new SettingData(context);
        SettingData startsetting = new SettingData(context.getApplicationContext());
        // With no web service address, the tracker alarm is stopped and nothing else runs,
        // including the location check below.
        if (setting.getWebServiceIpAddress() == null || setting.getWebServiceIpAddress().isEmpty() || setting.getWebServiceIpAddress().equals("")) {
            AlarmReceiver.stopAlarm(context.getApplicationContext());
            return;
        } else {
            appsetting = new AppSetting(context.getApplicationContext());
            String VPONLDB = "" + Environment.getExternalStorageDirectory();
            File dbOnline = new File(VPONLDB + "/pda-online/VisionPocketPcOnline.db");
            // A stopService flag in the intent extras takes priority over starting; a null intent
            // counts as no flag.
            extras = intent != null ? intent.getExtras() : null;
            if (extras != null && extras.getBoolean(SettingData.stopService))
                AlarmReceiver.stopAlarm(context.getApplicationContext());
            else if (!dbOnline.exists()) {
                AppendLog.appendLogForce("VisionPocketPcOnline not exist");

            } else {
                String mVersion = appsetting.getAppVersion();
                String lastVersion = startsetting.GetStringData(SettingData.AppVersion);

                // first start after an app version change: reset state and drop old tracker logs
                if (!lastVersion.equals(mVersion)) {

                    // lastStarted is zeroed and a forced APK log send is flagged before the new
                    // version is stored, so this reset happens once per version change.
                    startsetting.SetData(SettingData.lastStarted, 0);
                    startsetting.SetData(SettingData.ForceSendApkLog, true);
                    startsetting.SetData(SettingData.AppVersion, appsetting.getAppVersion());
                    startsetting.SetData(SettingData.PocketPcLastVersion, "");

                    try {
                        deleteFileOrDir(Environment.getExternalStorageDirectory() + "/pda-online/PersonalTrackerLog.txt");
                        deleteFileOrDir(Environment.getExternalStorageDirectory() + "/pda-online/PersonalTrackerLog");
                    } catch (IOException e) {
                        AppendLog.appendLogForce(e);
                        e.printStackTrace();
                    }

                }
                // The alarm is scheduled on every start that reaches this point, not only after a
                // version change.
                AlarmReceiver.setAlarm(context.getApplicationContext());
                // The TrackerService instance is created only to name its class in the start
                // intent; startService makes the running instance itself.
                TrackerService mTrackerService =
                        new TrackerService(context);
                Intent mServiceIntent = new Intent(context, mTrackerService.getClass());
                try {
                    context.startService(mServiceIntent);
                } catch (NullPointerException ex) {
                    Log.d("DDD", ex.getMessage());
                }
            }
            // Runs after any branch above, including a stop request or a missing database, so the
            // location prompt can appear even when no tracker was started.
            if (!canGetLocation()) {
                getLocationWithService.showSettingsAlert(context);
            }

        }
    }

    /**
     * Any exception from the location helper is treated as location being unavailable.
     */
    private boolean canGetLocation() {

        boolean canGetLocation = false;
        try {
            canGetLocation = getLocationWithService.canGetLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canGetLocation;
    }

    /**
     * Builds a dialog the user cannot dismiss by backing out. Its positive button opens the system
     * location settings screen and its negative button closes it.
     */
    private void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setCancelable(false);

        alertDialog.setTitle(context.getResources().getString(R.string.gpsSettings));

        alertDialog.setMessage(context.getResources().getString(R.string.gpsActivationAlert));

        alertDialog.setPositiveButton(context.getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });

        alertDialog.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Returns false only when VisionMainDatabase.db is missing, and in that case nothing is
     * renamed. Otherwise an existing VisionT.db is renamed to VisionTLastBackup.db. Exceptions are
     * logged and still give true.
     */
    private static boolean checkAppPrerequisite() {
        try {
            File SD = Environment.getExternalStorageDirectory();

            File VPOFLDB = new File(SD.getAbsolutePath() + "/pda-online/VisionMainDatabase.db");
            File VPOTLDB = new File(SD.getAbsolutePath() + "/pda-online/VisionT.db");

            if (!VPOFLDB.exists()) return false;

            if (VPOTLDB.exists())
                new File(SD.getAbsolutePath() + "/pda-online/VisionT.db").renameTo(new File(SD.getAbsolutePath() + "/pda-online/VisionTLastBackup.db"));

        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return true;
    }

    /**
     * FLAG_NO_CREATE makes getService return null instead of creating a PendingIntent. So this
     * reports whether one with request code 111 for that service class already exists, not whether
     * the service is executing.
     */
    public boolean isRunning(Class<? extends Service> serviceClass) {
        final Intent intent = new Intent(context, serviceClass);
        return PendingIntent.getService(context, 111, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }

    public ManualLocation getLastLocation() {
        return null;
    }

    public void runTrackerMadule() {
    }
}
