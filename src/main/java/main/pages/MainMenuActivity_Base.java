/*
 * Serves as the app's main menu and the launch point for its other screens. onCreate checks the
 * location mode, then binds a location-updates service or asks for high accuracy. It also reads
 * the user's status, calls initForm and updateCount, and starts several background services.
 * initForm runs again on every onResume: it shows or hides buttons by role, license and the three
 * abstract hooks, and sends each button either to onClick or to a license-invalid toast. onClick
 * passes each button through guards before starting a target screen, such as user status, GPS
 * setting, version check, the hot-sale started flag and role. Screens started that way set the
 * shared ReLoadCounts flag, so the next onResume refreshes the unsent badges.
 */
package main.pages;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import buyer.adapter.DB.Buyer_W_DBAdapter;
import buyer.adapter.DB.NewCustomerDBAdaptor;
import buyer.pages.BuyerListActivity;
import buyer.pages.BuyerLocationListActivity;
import buyer.pages.BuyerNewListActivity;

import com.getlocationwithservice.GetLocationWithService;
import com.solnotec.GPSTracker;
import com.solnotec.LocationUpdatesService;
import com.solnotec.TrackerService;
import com.solnotec.endless.Actions;
import com.solnotec.endless.MainActivity;
import com.telnoria.library.AppendLog;
import com.telnoria.mydialog.MyDialog;

import direction.pages.PersonnelActivity_;

import cynodor.adapter.DB.CynoDor_DB_Adapter;
import cynodor.pages.CynoDorListActivity;

import hold.SysFields;

import main.adapter.DB.SysDBAdaptor;
import main.adapter.DB.VisitorDBAdapter;
import main.adapter.DB.WsysAdapter;

import net.teltator.Utils.VisionUtil;

import order.adapter.DB.OrdersDBAdapter;
import order.pages.OrderExitListActivity;
import order.pages.OrderListActivity;
import order.pages.OrderPathListActivity;

import pay.pages.PayChequeNewListActivity;

import product.pages.ProductListActivity;

import report.pages.ReportActivity;

import setting.pages.SettingBaseActivity;

import vision.application.MyActivity;
import vision.classes.AppSetting;
import vision.classes.Master;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

import visit.adapter.DB.VisitDbAdapter;
import visit.pages.VisitReportListActivity;

public abstract class MainMenuActivity_Base extends MyActivity implements View.OnClickListener {
    /**
     * Status read from VisitorDBAdapter.getVaz for the current user in onCreate; most guarded
     * buttons continue only when it equals 1 and otherwise show the user_is_deactive toast. It is
     * not reloaded in onResume, so it keeps the value read at creation.
     */
    private int vaziat;
    private boolean firstLoad = true;
    /**
     * Badge views looked up in initForm and filled by updateCount; each is hidden when its count
     * is zero.
     */
    private TextView txtLastUpdateValue, txtVersion, orderUnsentCount,
            backUnsentCount, locationUnsentCount, buyerUnsentCount, unsentVisitsCount, checkUnsentCount;
    /**
     * Hot-sale setting refreshed by every initForm call. When it is "1", ordering, supervisor
     * ordering and sales returns also require the IsStarted system value to be "1". It is passed
     * to the unsent-order count and switches the sales-return icon.
     */
    private String hotsale;
    private View main_bg_distributer_image,main_bg_visitor_image;
    /**
     * Refetched from the system table on every ordering or supervisor-order click; the value "1"
     * makes a location fix a precondition for continuing, while null or empty skips the GPS check.
     */
    public String PdaGpsOrderControl;
    public String PDABuyerLocaltion;
    public String ControlDistanceExpect;
    public String PDADistanceControl;

    /**
     * Settings store used for the current user id and for the ReLoadCounts flag that onClick sets
     * and onResume reads and clears.
     */
    private SettingData sd;

    /**
     * Last update time read from the system table in initForm and shown in the header text view.
     */
    private String SYSDESC_UPDATETIME;

    private ToastClass toastClass;

    /**
     * Simple name of the runtime subclass, sent to target screens as the sourceCallClass or
     * SourceClass extra.
     */
    private String className = getClass().getSimpleName();

    /**
     * Subclass hook deciding whether the new-customer button is visible; like the two hooks below
     * it, it is consulted on every initForm call, so on creation and on each resume.
     */
    public abstract boolean showNewCustomerButton();

    public abstract boolean showProductButton();

    public abstract boolean showReportButton();

    Intent mServiceIntent;
    int MY_PERMISSIONS_REQUEST_LOCATION = 68;
    protected GPSTracker gpsTracker;

    ////////service//////////
    private void initializeService(){
        Intent intent = new Intent(this, LocationUpdatesService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns the system location mode, or 0 if the setting is missing. Callers compare the result
     * with LOCATION_MODE_HIGH_ACCURACY, so 0 counts as not high accuracy.
     */
    private int getLocationMode() {
        int locationMode = 0;

        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return locationMode;
    }

    /**
     * Unbinds only when a connection is recorded and clears mBound, so the !mBound check in
     * onActivityResult can bind again.
     */
    @Override
    protected void onStop() {
        if (mBound) {
            unbindService(mServiceConnection);
            mBound = false;
        }

        super.onStop();
    }

    /**
     * The dialog cannot be cancelled, so its only exit is OK. OK opens the system location
     * settings with REQUEST_CHECK_SETTINGS, and the return then arrives in onActivityResult.
     */
    private void showAlertDialog(Context context){
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(getString(com.telnoria.library.R.string.app_name))
                .setMessage(getString(R.string.select_hight_accuracy))
                .setPositiveButton(getString(R.string.ok_persian), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CHECK_SETTINGS);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    /**
     * Request code matched in onActivityResult. It is an instance field initializer, so it already
     * holds 129 before onCreate can show the dialog that uses it.
     */
    private int REQUEST_CHECK_SETTINGS = 129;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The location mode is read again on return because the user may leave the settings screen
        // without choosing high accuracy. In that case nothing is bound and no dialog is shown
        // again.
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the location settings screen binds the service once high accuracy is on.
        if (requestCode == REQUEST_CHECK_SETTINGS && !mBound && getLocationMode() == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
            initializeService();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initForm, because initForm looks up every button and text
        // view with findViewById.
        setContentView(R.layout.main_menu_activity);


      // mode 3 = high accuracy
      if (getLocationMode() == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
        // When high accuracy is already on, the service is bound at once; otherwise binding waits
        // for the return from the settings screen.
        initializeService();

      } else {
        showAlertDialog(this);
      }

        // Created here but registered only in onResume and unregistered in onPause, so it receives
        // broadcasts only while the menu is in the foreground. It is assigned before the first
        // onResume, so the registration never sees null.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String s = intent.getAction();
                // The filter built in onResume adds only the "NotifyUser" action, so that is the
                // only case this switch is given.
                switch (s) {
                    case "NotifyUser":
                        // These defaults are replaced by getStringExtra, which yields null when an
                        // extra is absent; any exception is only printed.
                        String pinned_location_name="";
                        String pinned_location_lat="";
                        String pinned_location_long="";
                        try {
                             pinned_location_name = intent.getStringExtra("pinned_location_name");
                             pinned_location_lat = intent.getStringExtra("pinned_location_lat");
                             pinned_location_long = intent.getStringExtra("pinned_location_long");
                        }catch (Exception er){
                            er.printStackTrace();
                        }
                        break;
                }
            }
        };

        // The toast helper and the settings store are created first because getVaz needs
        // sd.getUserId and the guards in onClick use toastClass.
        toastClass=new ToastClass(getApplicationContext());
        sd = new SettingData(getApplicationContext());
        vaziat = new VisitorDBAdapter(getApplicationContext()).getVaz(sd
                .getUserId());
        // initForm must precede updateCount, because updateCount writes to the badge views that
        // initForm assigns; before that they are null and the update would fail into its catch
        // block.
        initForm();
        updateCount();
        ////tracker service/////
        TrackerService trackerService = new TrackerService(this);
        startService(new Intent(this,trackerService.getClass()));
        startService(new Intent(this, vision.service.TimeService.class));
        // Calls actionOnService with Actions.START and then start on a MainActivity object created
        // directly, passing the application context.
        MainActivity mainActivity=new MainActivity();
        mainActivity.actionOnService(Actions.START,getApplicationContext());
        mainActivity.start(getApplicationContext());
    }

    /**
     * True only when both version checks pass. Example: PocketPcLastVersion true and
     * PersonalTrackerLastVersion false gives false, and the caller shows an update-required dialog
     * instead of starting a screen.
     */
    private boolean checkForceUpdate() {
        AppSetting appSetting=new AppSetting(getApplicationContext());
        boolean version=appSetting.PocketPcLastVersion();
        boolean trackerVersion=appSetting.PersonalTrackerLastVersion();

        if(version && trackerVersion){
            return true;
        }
        return false;
    }

    /**
     * Single handler for every button that initForm wires with this. When the license is invalid,
     * most buttons get their own toast listener instead and never reach here. Each guard that
     * fails shows a toast or dialog and leaves the switch with break.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        firstLoad = false;
        switch (v.getId()) {

            // Supervisor order flow. The checks run in this order: a positive supervisor visitor
            // code, the GPS control setting, the active status, the version check, the hot-sale
            // started flag, and finally the distributor or admin role.
            case R.id.add_order_supervisor:

                // A code of zero or below stops the flow with an error dialog; the break leaves
                // the whole switch.
                if (    VisionUtil.getCodeVizitorSupervisor(this) <= 0 ) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    final AlertDialog alert11 = builder1.create();
                    alert11.setMessage(getString(R.string.YDontHaveCodeVizitor));
                    alert11.setTitle(getString(R.string.error));
                    alert11.setIcon(R.drawable.delete_image);
                    alert11.setButton(getString(R.string.OK),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int R) {
                                    dialog.dismiss();

                                }
                            });
                    alert11.show();
                    break;
                }
                    GetLocationWithService gps = new GetLocationWithService(MainMenuActivity_Base.this, false);

                    PdaGpsOrderControl = new SysDBAdaptor().fetchValue(SysFields.PdaGpsOrderControl);

                    // For example, a setting of "0", empty or null skips straight to the status
                    // check, and "1" with no available location shows the settings alert and
                    // stops.
                    if (PdaGpsOrderControl!=null && !PdaGpsOrderControl.isEmpty()) {

                        if (PdaGpsOrderControl.equals("1")) {
                            if (!gps.canGetLocation()) {
                                // Can't get location.
                                // GPS or network is not enabled.
                                // Ask user to enable GPS/network in settings.
                                gps.showSettingsAlert(MainMenuActivity_Base.this);
                                break;
                            }
                        }
                    }

                        // The status check comes after the GPS check, so an inactive user with GPS
                        // off sees the GPS alert first.
                        if (vaziat != 1) {
                            toastClass.Show(R.string.user_is_deactive);
                            break;
                        }

                        // This shared status is set before the later checks, so it is written even
                        // when the version or started check stops the flow.
                        VisionUtil.status = "notconnected";


                        // Each branch below ends in break or navigation; the else branch shows
                        // PleaseUpdateFirst when checkForceUpdate returns false.
                        if (checkForceUpdate()) {

                            String isStarted = new WsysAdapter(this)
                                    .fetchValue("IsStarted");
                            // Only hot-sale mode needs the started flag. Example: hotsale "0"
                            // skips this check whatever IsStarted holds.
                            if (hotsale.equals("1") && !isStarted.equals("1")) {

                                AlertDialog.Builder builder1 = new AlertDialog.Builder(
                                        this);
                                final AlertDialog alert11 = builder1.create();
                                alert11.setMessage(getString(R.string.PleaseStartFirst));
                                alert11.setTitle(getString(R.string.error));
                                alert11.setIcon(R.drawable.delete_image);

                                alert11.setButton(getString(R.string.OK),
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                            }
                                        });
                                alert11.show();
                                break;
                            }

                            // Distributors go to the exit list instead of the path list. The break
                            // that closes this block keeps control from falling into the path-list
                            // branch below.
                            if(  VisionUtil.isCouldDistributer(MainMenuActivity_Base.this)){

                                if(!VisionUtil.isAdmin()){

                                    intent = new Intent(MainMenuActivity_Base.this,
                                            OrderExitListActivity.class);
                                    VisionUtil.isReadOnly = false;

                                    // Setting ReLoadCounts makes the next onResume clear the flag
                                    // and recount the unsent badges once.
                                    sd.SetData(SettingData.ReLoadCounts, true);


                                    startActivity(intent);
                                }else {

                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(
                                            MainMenuActivity_Base.this);
                                    final AlertDialog alert11 = builder1.create();
                                    alert11.setMessage(getString(R.string.OnlyVisitor));
                                    alert11.setTitle(getString(R.string.error));
                                    alert11.setIcon(R.drawable.delete_image);

                                    alert11.setButton(getString(R.string.OK),
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(
                                                        DialogInterface dialog, int which) {

                                                }
                                            });
                                    alert11.show();
                                    break;

                                }

                                break;
                            }

                            // Before the path list opens, the user type is forced to "1" and the
                            // supervisor-new flag is set. On return, onResume runs initForm, which
                            // resets the flag to false and, for non-admins, reloads the type from
                            // the visitor table.
                            if(  !VisionUtil.isAdmin()){
                                VisionUtil.setUserType("1");
                            /*
							 * شناسه ویزیتور سوپروایزر
							 */
                                VisionUtil.setIsnewFromSuperVisor(true);
                                intent = new Intent(MainMenuActivity_Base.this,
                                        OrderPathListActivity.class);
                                VisionUtil.isReadOnly = false;

                                sd.SetData(SettingData.ReLoadCounts, true);


                                startActivity(intent);
                            }else {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                                final AlertDialog alert11 = builder1.create();
                                alert11.setMessage(getString(R.string.OnlyVisitor));
                                alert11.setTitle(getString(R.string.error));
                                alert11.setIcon(R.drawable.delete_image);

                                alert11.setButton(getString(R.string.OK),
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                            }
                                        });
                                alert11.show();
                                break;
                            }


                        } else {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(
                                    MainMenuActivity_Base.this);
                            final AlertDialog alert11 = builder1.create();
                            alert11.setMessage(getString(R.string.PleaseUpdateFirst));
                            alert11.setTitle(getString(R.string.error));
                            alert11.setIcon(R.drawable.delete_image);

                            alert11.setButton(getString(R.string.OK),
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                        }
                                    });
                            alert11.show();
                            break;
                        }
                    
                break;
            case R.id.directionBoss:
            case R.id.direction:
                // Both direction buttons open the same personnel screen through its static intent
                // builder.
                PersonnelActivity_.intent(this).start();
                break;
            case R.id.updateBoss:
            case R.id.update:
                // The update screen is opened with fromMain false and the menu is finished, so
                // Back from the update screen does not return to this instance.
                try {
                    intent = new Intent(MainMenuActivity_Base.this,
                            UpdateActivity.class);
                    intent.putExtra("fromMain", false);

                    startActivity(intent);
                    finish();

                } catch (Exception e) {
                    // A failure to start the screen is logged and its text shown as a toast; the
                    // menu stays open.
                    AppendLog.appendLogForce(e);
                    toastClass.Show(e.toString());
                }
                break;
            // Unlike the plain settings button below, the boss settings button has no status
            // check.
            case R.id.settingsBoss:
                try {
                    startActivity(new Intent(MainMenuActivity_Base.this,
                            SettingBaseActivity.class));
                } catch (Exception e) {
                    AppendLog.appendLogForce(e);
                    toastClass.Show(e.toString());
                }
                break;
            case R.id.settings:
                try {
                    // This break inside try leaves the whole switch, just as it would outside the
                    // try.
                    if (vaziat != 1) {
                        toastClass.Show(R.string.user_is_deactive);
                        break;
                    }
                    startActivity(new Intent(MainMenuActivity_Base.this,
                            SettingBaseActivity.class));
                } catch (Exception e) {
                    AppendLog.appendLogForce(e);
                    toastClass.Show(e.toString());
                }
                break;
            case R.id.productlist:

                try {
                    if (vaziat != 1) {
                        toastClass.Show(R.string.user_is_deactive);
                        break;
                    }

                    if (className != null) {
                        intent = new Intent(MainMenuActivity_Base.this,
                                ProductListActivity.class);
                        intent.putExtra("sourceCallClass", className);
                        // The product list is opened read-only, with this subclass's name as the
                        // source extra.
                        VisionUtil.isReadOnly = true;
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    AppendLog.appendLogForce(e);
                    toastClass.Show(e.getMessage());
                }
                break;
            case R.id.salereport:
                try {
                    if (vaziat != 1) {
                        toastClass.Show(R.string.user_is_deactive);
                        break;
                    }
                    startActivity(new Intent(MainMenuActivity_Base.this,
                            ReportActivity.class));
                } catch (Exception e) {
                    AppendLog.appendLogForce(e);
                    toastClass.Show(e.getMessage());
                }

                break;
            ///////////////////در لیست سفارشات کاربر ادمین هیچ قابلیتی وجود ندارد
            case R.id.manage:
                try {

                    // Orders management has no GPS, version or started checks, only status and
                    // role.
                    if (vaziat != 1) {
                        toastClass.Show(R.string.user_is_deactive);
                        break;
                    }

                    if(!VisionUtil.isAdmin()){

                        intent = new Intent(MainMenuActivity_Base.this,
                                OrderListActivity.class);
                        // Path code "0" and fromManage true are passed. Request code 1 is not
                        // handled in onActivityResult, which only reacts to
                        // REQUEST_CHECK_SETTINGS.
                        intent.putExtra("PathCode", "0");
                        intent.putExtra("SourceClass", className);
                        intent.putExtra("fromManage", true);
                        sd.SetData(SettingData.ReLoadCounts, true);
                        startActivityForResult(intent, 1);
                    }else {
                        // Admins get the OnlyVisitor dialog instead of the orders list.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(
                                MainMenuActivity_Base.this);
                        final AlertDialog alert11 = builder1.create();
                        alert11.setMessage(getString(R.string.OnlyVisitor));
                        alert11.setTitle(getString(R.string.error));
                        alert11.setIcon(R.drawable.delete_image);

                        alert11.setButton(getString(R.string.OK),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        alert11.show();
                        break;
                    }

                } catch (Exception e) {
                    AppendLog.appendLogForce(e);
                    toastClass.Show(e.getMessage());
                }
                break;
            case R.id.orderlist:
                // The plain order list uses the same extras as management, without fromManage, and
                // it has no admin check.
                if (vaziat != 1) {
                    toastClass.Show(R.string.user_is_deactive);
                    break;
                }

                intent = new Intent(MainMenuActivity_Base.this,
                        OrderListActivity.class);
                intent.putExtra("PathCode", "0");
                intent.putExtra("SourceClass", className);
                sd.SetData(SettingData.ReLoadCounts, true);
                startActivityForResult(intent, 1);
                break;
            case R.id.about:
                try {

                    // Opens the about page in whatever app handles the view intent; if none can,
                    // the exception text is shown as a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://company.example/aboutus")));
                } catch (Exception e) {
                    toastClass.Show(e.toString());
                }
                break;
            case R.id.salesreturns:
                // Sales returns check status and the hot-sale started flag, but not the version or
                // the GPS setting.
                if (vaziat != 1) {
                    toastClass.Show(R.string.user_is_deactive);
                    break;
                }

                VisionUtil.status = "notconnected";
                try {

                    // A null IsStarted value would throw here; the catch below logs it and shows
                    // the message.
                    String isStarted = new WsysAdapter(this)
                            .fetchValue("IsStarted");
                    if (hotsale.equals("1") && !isStarted.equals("1")) {

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(
                                this);
                        final AlertDialog alert11 = builder1.create();
                        alert11.setMessage(getString(R.string.PleaseStartFirst));
                        alert11.setTitle(getString(R.string.error));
                        alert11.setIcon(R.drawable.delete_image);

                        alert11.setButton(getString(R.string.OK),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        alert11.show();
                        break;
                    }

                    // The return screen gets the subclass name, and ReLoadCounts is set so the
                    // return badge is recounted on resume.
                    intent = new Intent(this, CynoDorListActivity.class);
                    intent.putExtra("SourceClass", className);
                    sd.SetData(SettingData.ReLoadCounts, true);
                    startActivity(intent);
                } catch (Exception e) {
                    AppendLog.appendLogForce(e);
                    toastClass.Show(e.toString());
                }
                break;
            case R.id.Khoroj:
                // The exit button checks status and version but neither the GPS setting nor the
                // started flag.
                if (vaziat != 1) {
                    toastClass.Show(R.string.user_is_deactive);
                    break;
                }
                if (checkForceUpdate()) {
                    if(  VisionUtil.isCouldDistributer(MainMenuActivity_Base.this)){

                        // In the distributor branch an admin gets a short OnlyVisitor toast; in
                        // the path-list branch below an admin gets a dialog.
                        if(!VisionUtil.isAdmin()){
                            intent = new Intent(this,
                                    OrderExitListActivity.class);
                            VisionUtil.isReadOnly = false;
                            sd.SetData(SettingData.ReLoadCounts, true);

                            startActivity(intent);
                        }else {
                            toastClass.Show(R.string.OnlyVisitor);
                        }
                    }else {
                        if(!VisionUtil.isAdmin()){
                            intent = new Intent(this,
                                    OrderPathListActivity.class);
                            VisionUtil.isReadOnly = false;
                            sd.SetData(SettingData.ReLoadCounts, true);

                            startActivity(intent);
                        }else {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(
                                    MainMenuActivity_Base.this);
                            final AlertDialog alert11 = builder1.create();
                            alert11.setMessage(getString(R.string.OnlyVisitor));
                            alert11.setTitle(getString(R.string.error));
                            alert11.setIcon(R.drawable.delete_image);
                            alert11.setButton(getString(R.string.OK),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                        }
                                    });
                            alert11.show();
                        }

                    }



                } else {
                    // A failed version check here shows the forceUpdate message, not
                    // PleaseUpdateFirst.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    final AlertDialog alert11 = builder1.create();
                    alert11.setMessage(getString(R.string.forceUpdate));
                    alert11.setTitle(getString(R.string.error));
                    alert11.setIcon(R.drawable.delete_image);
                    alert11.setButton(getString(R.string.OK),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            });
                    alert11.show();
                }

                break;
            case R.id.send_customer_info:
                // Customer-info sending is open to active non-admins and opens the buyer location
                // list.
                if (vaziat != 1) {
                    toastClass.Show(R.string.user_is_deactive);
                    break;
                }else {
                    if(!VisionUtil.isAdmin()){
                        intent = new Intent(MainMenuActivity_Base.this,
                                BuyerLocationListActivity.class);
                        sd.SetData(SettingData.ReLoadCounts, true);
                        startActivity(intent);
                    }else{
                        toastClass.Show(R.string.OnlyVisitor);
                        break;
                    }

                }

                break;
            case R.id.buyerlist:
                try {
                    if (vaziat != 1) {
                        toastClass.Show(R.string.user_is_deactive);
                        break;
                    }

                    // The runtime subclass name is sent as sourceCallClass, while the shared
                    // class_s_call field gets MainMenuActivity's simple name.
                    String temp = getClass().getSimpleName();
                    if (temp != null) {

                        VisionUtil.class_s_call = MainMenuActivity.class
                                .getSimpleName();

                        intent = new Intent(MainMenuActivity_Base.this,
                                BuyerListActivity.class);
                        intent.putExtra("sourceCallClass", temp);

                        sd.SetData(SettingData.ReLoadCounts, true);

                        // The buyer list is opened read-only.
                        VisionUtil.isReadOnly = true;
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    AppendLog.appendLogForce(e);
                    toastClass.Show(e.toString());
                }
                break;


            case R.id.rlNewChequeList:

                try {
                    if (vaziat != 1) {
                        toastClass.Show(R.string.user_is_deactive);
                        break;
                    }else {
                        // The new-cheque list is for active non-admins, opened read-only with the
                        // subclass name as source.
                        if(!VisionUtil.isAdmin()){
                            intent = new Intent(MainMenuActivity_Base.this,
                                    PayChequeNewListActivity.class);
                            intent.putExtra("sourceCallClass", className);
                            VisionUtil.isReadOnly = true;
                            sd.SetData(SettingData.ReLoadCounts, true);
                            startActivity(intent);
                        }else{
                            toastClass.Show(R.string.OnlyVisitor);
                            break;
                        }

                    }
                } catch (Exception e) {
                    AppendLog.appendLogForce(e);
                    toastClass.Show(e.toString());
                }
                break;

            case R.id.rlNewBuyerList:
                try {
                    if (vaziat != 1) {
                        toastClass.Show(R.string.user_is_deactive);
                        break;
                    }else {
                        // The new-buyer list follows the same rules as the cheque list: active,
                        // non-admin and read-only.
                        if(!VisionUtil.isAdmin()){
                            intent = new Intent(MainMenuActivity_Base.this,
                                    BuyerNewListActivity.class);

                            intent.putExtra("sourceCallClass", className);
                            sd.SetData(SettingData.ReLoadCounts, true);
                            VisionUtil.isReadOnly = true;
                            startActivity(intent);
                        }else{
                            toastClass.Show(R.string.OnlyVisitor);
                            break;
                        }

                    }
                } catch (Exception e) {
                    AppendLog.appendLogForce(e);
                    toastClass.Show(e.toString());
                }
                break;
            case R.id.check_work:

                try {
                    // The visit report list needs only an active user; ReLoadCounts triggers a
                    // recount on return.
                    if (vaziat != 1) {
                        toastClass.Show(R.string.user_is_deactive);
                        break;
                    }
                    intent = new Intent(MainMenuActivity_Base.this,
                            VisitReportListActivity.class);
                    sd.SetData(SettingData.ReLoadCounts, true);
                    startActivity(intent);

                } catch (Exception e) {
                    AppendLog.appendLogForce(e);
                    toastClass.Show(e.toString());
                }

                break;

            // Plain ordering follows the supervisor-order sequence without the supervisor code
            // check. It also does not change the user type or the supervisor-new flag before
            // opening the path list.
            case R.id.ordering:
                GetLocationWithService gps1 = new GetLocationWithService(MainMenuActivity_Base.this, false);

                PdaGpsOrderControl = new SysDBAdaptor().fetchValue(SysFields.PdaGpsOrderControl);

                if (PdaGpsOrderControl!=null && !PdaGpsOrderControl.isEmpty()) {

                    if (PdaGpsOrderControl.equals("1")) {
                        if (!gps1.canGetLocation()) {
                            // Can't get location.
                            // GPS or network is not enabled.
                            // Ask user to enable GPS/network in settings.
                            gps1.showSettingsAlert(MainMenuActivity_Base.this);
                            break;
                        }
                    }
                }

                // As in the supervisor flow, GPS is checked before status, so the GPS alert can
                // appear for an inactive user.
                if ( vaziat != 1) {
                    toastClass.Show(R.string.user_is_deactive);
                    break;
                }

                VisionUtil.status = "notconnected";


                if(checkForceUpdate()){


                    String isStarted = new WsysAdapter(this)
                            .fetchValue("IsStarted");
                    // Hot-sale mode without the started flag stops with PleaseStartFirst before
                    // any role routing.
                    if (hotsale.equals("1") && !isStarted.equals("1")) {

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(
                                this);
                        final AlertDialog alert11 = builder1.create();
                        alert11.setMessage(getString(R.string.PleaseStartFirst));
                        alert11.setTitle(getString(R.string.error));
                        alert11.setIcon(R.drawable.delete_image);

                        alert11.setButton(getString(R.string.OK),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                });
                        alert11.show();
                        break;
                    }


                    // Distributors go to the exit list; the break after the block skips the
                    // path-list branch, including for admins who saw the dialog.
                    if(  VisionUtil.isCouldDistributer(MainMenuActivity_Base.this) ){

                        if(!VisionUtil.isAdmin()){
                            intent = new Intent(MainMenuActivity_Base.this,
                                    OrderExitListActivity.class);
                            VisionUtil.isReadOnly = false;

                            sd.SetData(SettingData.ReLoadCounts, true);


                            startActivity(intent);
                        }else {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(
                                    MainMenuActivity_Base.this);
                            final AlertDialog alert11 = builder1.create();
                            alert11.setMessage(getString(R.string.OnlyVisitor));
                            alert11.setTitle(getString(R.string.error));
                            alert11.setIcon(R.drawable.delete_image);

                            alert11.setButton(getString(R.string.OK),
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(
                                                DialogInterface dialog, int which) {

                                        }
                                    });
                            alert11.show();
                        }

                        break;
                    }



                    // Non-distributor, non-admin users reach the order path list with editing
                    // allowed.
                    if(  !VisionUtil.isAdmin()){

                        intent = new Intent(MainMenuActivity_Base.this,
                                OrderPathListActivity.class);
                        VisionUtil.isReadOnly = false;

                        sd.SetData(SettingData.ReLoadCounts, true);


                        startActivity(intent);
                    }else {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(
                                MainMenuActivity_Base.this);
                        final AlertDialog alert11 = builder1.create();
                        alert11.setMessage(getString(R.string.OnlyVisitor));
                        alert11.setTitle(getString(R.string.error));
                        alert11.setIcon(R.drawable.delete_image);

                        alert11.setButton(getString(R.string.OK),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(
                                            DialogInterface dialog, int which) {

                                    }
                                });
                        alert11.show();
                        break;
                    }

                }else{
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    final AlertDialog alert11 = builder1.create();
                    alert11.setMessage(getString(R.string.PleaseUpdateFirst));
                    alert11.setTitle(getString(R.string.error));
                    alert11.setIcon(R.drawable.delete_image);

                    alert11.setButton(getString(R.string.OK),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    alert11.show();
                }

                break;
            case R.id.history:
                // Shows the static history dialog; no guard applies, and its listener is set even
                // with an invalid license.
                callhistorydialog();

                break;

            default:

                break;
        }
    }

    /**
     * Takes the Type of the first visitor row; an empty list makes get(0) throw, and nothing here
     * catches it.
     */
    private void initUserType() {
        VisionUtil.setUserType(new VisitorDBAdapter(getApplicationContext())
                .fetchalluserFromVizitorList().get(0).Type);

    }

    /**
     * Runs on creation and on every resume, so role, license, hot-sale and update-time changes
     * show up whenever the menu returns to the foreground. Each run replaces all listeners and
     * visibilities.
     */
    private void initForm() {
        if(  !VisionUtil.isAdmin()){
            try {
                // For non-admins the user type comes from the first visitor row. If that fails,
                // for example on an empty list, the error is only printed and the previous type
                // stays in effect.
                VisionUtil.setUserType(new VisitorDBAdapter(getApplicationContext()).fetchalluserFromVizitorList().get(0).Type);
                VisionUtil.setIsnewFromSuperVisor(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            VisionUtil.setIsnewFromSuperVisor(false);
        }

        SysDBAdaptor sysdb = new SysDBAdaptor();
        // hotsale is refreshed here before any click can read it in onClick or updateCount.
        hotsale= AppSetting.getHotSale(this);
        SYSDESC_UPDATETIME = sysdb.fetchValue(SysFields.UpdateTime);
        View update = findViewById(R.id.update);
        View updateBoss = findViewById(R.id.updateBoss);
        View settingBoss = findViewById(R.id.settingsBoss);
        View manage = findViewById(R.id.manage);
        View khorojView = findViewById(R.id.Khoroj);
        View setting = findViewById(R.id.settings);
        View about = findViewById(R.id.about);
        View newChequeList = findViewById(R.id.rlNewChequeList);
        View buyerlist = findViewById(R.id.buyerlist);
        View check_work = findViewById(R.id.check_work);
        View history = findViewById(R.id.history);
        View send_customer_info = findViewById(R.id.send_customer_info);
        View newBuyerList = findViewById(R.id.rlNewBuyerList);
        // The three button visibilities come from the subclass hooks; their listeners are still
        // set below whatever is visible.
        newBuyerList.setVisibility(showNewCustomerButton() ? View.VISIBLE : View.GONE);
        View productlist = findViewById(R.id.productlist);
        productlist.setVisibility(showProductButton() ? View.VISIBLE : View.GONE);
        View salereport = findViewById(R.id.salereport);
        salereport.setVisibility(showReportButton() ? View.VISIBLE : View.GONE);

        View mainBoxDefault = findViewById(R.id.mainBoxDefault);
        View mainBoxBoss = findViewById(R.id.mainBoxBoss);
        View btnDirectionBoss = findViewById(R.id.directionBoss);
        View btnDirection = findViewById(R.id.direction);
        View btnOrderList = findViewById(R.id.orderlist);
        View addOrderSupervisor = findViewById(R.id.add_order_supervisor);
        ImageButton ordering = (ImageButton) findViewById(R.id.ordering);
        ImageButton khoroj = (ImageButton) findViewById(R.id.Khoroj);
        View salesreturnsBox = findViewById(R.id.salesreturnsBox);

        View customerInfoText = findViewById(R.id.customer);
        View customerInfo = findViewById(R.id.customerlist);
        ImageButton salesreturns = (ImageButton) findViewById(R.id.salesreturns);

        // مدیریت سفارشات بعد از منقضی شدن لایسنس برنامه از کار می افتد
        update.setOnClickListener(this);
        // These five buttons (update, both settings buttons, about, history) always route to
        // onClick, whatever the license state.
        updateBoss.setOnClickListener(this);
        settingBoss.setOnClickListener(this);
        setting.setOnClickListener(this);
        about.setOnClickListener(this);
        history.setOnClickListener(this);

        View layoutLisenceInvalid = findViewById(R.id.license_invalid);



        // With an invalid license, every other button gets a listener that only shows the red
        // license toast, so onClick never receives those ids. khorojView and khoroj refer to the
        // same view, so the later setOnClickListener on khoroj is the one in effect.
        if (!AppSetting.isValidLicense(this)) {
            Log.e("isValidLicense","isValidLicense");
            layoutLisenceInvalid.setVisibility(View.VISIBLE);
            khorojView.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );
            manage.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );

            newChequeList.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);

                }
            } );
            buyerlist.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );
            check_work.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );
            send_customer_info.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );
            newBuyerList.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {

                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);

                }
            } );
            productlist.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );
            salereport.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );
            btnDirectionBoss.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );

            btnDirection.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );
            btnOrderList.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {

                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );

            addOrderSupervisor.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {

                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );
            ordering.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );
            khoroj.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {

                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );

            salesreturnsBox.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );

            salesreturns.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    toastClass.Color(R.drawable.toast_red);
                    toastClass.Show(R.string.license_invalid);
                }
            } );

        } else {

            Log.e("else","else");
            // With a valid license, the banner is hidden and every remaining button is routed to
            // onClick.
            layoutLisenceInvalid.setVisibility(View.GONE);
            khorojView.setOnClickListener(this);
            manage.setOnClickListener(this);
            newChequeList.setOnClickListener(this);
            buyerlist.setOnClickListener(this);
            check_work.setOnClickListener(this);
            send_customer_info.setOnClickListener(this);
            newBuyerList.setOnClickListener(this);
            productlist.setOnClickListener(this);
            salereport.setOnClickListener(this);

            btnDirectionBoss.setOnClickListener(this);
            btnDirection.setOnClickListener(this);
            btnOrderList.setOnClickListener(this);
            addOrderSupervisor.setOnClickListener(this);

            ordering.setOnClickListener(this);
            khoroj.setOnClickListener(this);
            salesreturnsBox.setOnClickListener(this);

            salesreturns.setOnClickListener(this);
        }
        // Up-supervisors and admins get the boss layout instead of the default one; admins also
        // lose the boss direction button.
        if (VisionUtil.isUpSuperVisor() || VisionUtil.isAdmin()) {
            mainBoxDefault.setVisibility(View.GONE);
            mainBoxBoss.setVisibility(View.VISIBLE);
            /*
			 * admin suppose as Upsupervisor nemikhad masiro bebine ro aslan
			 */

            if (VisionUtil.isAdmin()) {
                btnDirectionBoss.setVisibility(View.GONE);
            }
        }

        // Supervisors lose ordering, exit and sales returns. They gain direction, order list and
        // supervisor ordering, and the customer text view is swapped for the customer list.
        if ((VisionUtil.isSuperVisor())) {
            Log.e("isSuperVisor","isSuperVisor");
            ordering.setVisibility(View.GONE);
            khoroj.setVisibility(View.GONE);

            btnDirection.setVisibility(View.VISIBLE);
            btnOrderList.setVisibility(View.VISIBLE);
            addOrderSupervisor.setVisibility(View.VISIBLE);

            customerInfoText.setVisibility(View.GONE);
            customerInfo.setVisibility(View.VISIBLE);
            salesreturnsBox.setVisibility(View.GONE);
        }


        // This runs after the supervisor block, so a distributor who is also a supervisor gets the
        // exit button back while ordering stays hidden.
        if(VisionUtil.isCouldDistributer(MainMenuActivity_Base.this) ){
            ordering.setVisibility(View.GONE);
            khoroj.setVisibility(View.VISIBLE);
        }


        // The badge and header views are looked up again on each run; updateCount relies on them
        // being assigned first.
        txtLastUpdateValue = (TextView) findViewById(R.id.txtLastUpdateValue);
        txtVersion = (TextView) findViewById(R.id.TextVersion);
        orderUnsentCount = (TextView) findViewById(R.id.orderUnsentCount);
        backUnsentCount = (TextView) findViewById(R.id.backUnsentCount);
        locationUnsentCount = (TextView) findViewById(R.id.locationUnsentCount);
        buyerUnsentCount = (TextView) findViewById(R.id.buyerUnsentCount);
        unsentVisitsCount = (TextView) findViewById(R.id.unsentVisitCount);
        checkUnsentCount = (TextView) findViewById(R.id.checkUnsentCount);

		main_bg_distributer_image = findViewById(R.id.main_bg_distributer_image);
		main_bg_visitor_image = findViewById(R.id.main_bg_visitor_image);

        /*
		 * khoroje anbar khorde khoroje darad!
		 */
        if ((hotsale.equals("1")) || (VisionUtil.isCouldDistributer(MainMenuActivity_Base.this)) ) {
            // The sales-return icon changes in hot-sale mode and for distributors; otherwise the
            // layout's own image stays.
            salesreturns.setImageResource(R.drawable.bargasht);

        }

        final TextView appTypeTxt = (TextView) findViewById(R.id.AppTypetxt);
        final RelativeLayout rlLastUpdate = (RelativeLayout) findViewById(R.id.rlLastUpdate);

        // Distributors get their label, a blue header and the distributor background.
        // Up-distributors only get their label, and everyone else keeps the layout defaults.
        if( VisionUtil.isCouldDistributer(this)){
            Log.e("isCouldDistributer","isCouldDistributer");
            appTypeTxt.setText(getString(R.string.OnlineDVersion));
            rlLastUpdate.setBackgroundResource(R.drawable.topheaderblue);
            main_bg_visitor_image.setVisibility(View.GONE);
            main_bg_distributer_image.setVisibility(View.VISIBLE);
        }else if( VisionUtil.isUpDistributer() ){

            Log.e("isUpDistributer","isUpDistributer");
            appTypeTxt.setText(getString(R.string.OnlineSuperVisor));
        }

        // A null update time from the system table leaves the label empty, since setText accepts
        // null.
        txtLastUpdateValue.setText(SYSDESC_UPDATETIME);
        AppSetting appSetting=new AppSetting(getApplicationContext());
        // The version label is formatted from the version string resource with the app version as
        // its argument.
        txtVersion.setText( getString( R.string.version, appSetting.getAppVersion() ) );

    }

    private void callhistorydialog() {
        // A new dialog is built on each click. The dialog has no title bar, and its only button
        // dismisses it.
        final Dialog hisdialog = new Dialog(MainMenuActivity_Base.this);
        hisdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hisdialog.setContentView(R.layout.main_menu_history_dialog);

        Button button = (Button) hisdialog.findViewById(R.id.button1);
        button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                hisdialog.dismiss();

            }
        });

        hisdialog.show();
    }


    @Override
    public void onBackPressed() {

        // Back asks for confirmation in a bottom dialog. Yes finishes the menu and opens the login
        // screen; no callback is attached to No.
        new MyDialog.Builder( MainMenuActivity_Base.this )
                .setGravity( Gravity.BOTTOM )
                .setTitle( R.string.system_message )
                .setContent( R.string.sure_exit )
                .setNegativeText( R.string.no )
                .setPositiveText( R.string.yes )
                .onPositive( new MyDialog.ButtonCallback( ) {
                    @Override
                    public void onClick( MyDialog dialog ) {
                        finish();
                        LoginActivity_.intent( MainMenuActivity_Base.this ).start();
                    }
                } )
                .show( );
    }

    @Override
    public void onResume() {
            super.onResume();
            // initForm runs before the count check so that the badge views and hotsale are current
            // when updateCount uses them.
            initForm();
        if (sd.GetBooleanData(SettingData.ReLoadCounts)) {
            // The flag is cleared before counting, so a screen that set it causes exactly one
            // recount and search reset per return.
            sd.SetData(SettingData.ReLoadCounts, false);

            Master.getInstance(  ).clearSearchEntity(  );

            updateCount();

        }

        // Registered here and removed in onPause, so registrations stay paired across repeated
        // resumes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NotifyUser");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        // Unregisters the receiver added in onResume before the activity leaves the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("onStart","onStart=");
    }

    //بازیابی تعداد ارسال نشده ها
    private void updateCount() {
        // Admins never get badge updates, so the badges keep whatever the layout or an earlier run
        // left.
        if( VisionUtil.isAdmin()) return;
        // All counts share one try, so an exception in one adapter skips the badges after it; the
        // error is logged without a toast.
        try {
            int count = 0;
            VisitDbAdapter visitsDb = new VisitDbAdapter(getApplicationContext());
            count = visitsDb.CountUnsentVisits();

            // Example: 3 unsent visits make the badge visible with the text "3"; 0 hides it.
            if (count > 0) {
                unsentVisitsCount.setVisibility(View.VISIBLE);
                unsentVisitsCount.setText("" + count);
            } else unsentVisitsCount.setVisibility(View.GONE);

            CynoDor_DB_Adapter backadapter=new CynoDor_DB_Adapter(getApplicationContext());
            count=backadapter.getUnsentCount();
            if(count>0){
                backUnsentCount.setVisibility(View.VISIBLE);
                backUnsentCount.setText(""+count);
            }else backUnsentCount.setVisibility(View.GONE);

            OrdersDBAdapter orderdb = new OrdersDBAdapter(getApplicationContext());

            // The order count is read with the hot-sale setting as its argument.
            count = orderdb.getUnsentCount(hotsale);

            if (count > 0) {
                orderUnsentCount.setVisibility(View.VISIBLE);
                orderUnsentCount.setText("" + count);
            } else
                orderUnsentCount.setVisibility(View.GONE);

            Buyer_W_DBAdapter locationdb = new Buyer_W_DBAdapter(getApplicationContext());
            count = locationdb.getUnsentCount();
            if (count > 0) {
                locationUnsentCount.setVisibility(View.VISIBLE);
                locationUnsentCount.setText("" + count);
            } else
                locationUnsentCount.setVisibility(View.GONE);

            NewCustomerDBAdaptor newCustomerDb = new NewCustomerDBAdaptor(getApplicationContext());
            count = newCustomerDb.getUnsentCount();
            if (count > 0) {
                buyerUnsentCount.setVisibility(View.VISIBLE);
                buyerUnsentCount.setText("" + count);
            } else
                buyerUnsentCount.setVisibility(View.GONE);


        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }

      /**
       * Assigned in onCreate and registered only between onResume and onPause.
       */
      private BroadcastReceiver broadcastReceiver = null;

      LocationUpdatesService mService = null;
      /**
       * Set true when the connection completes and false on disconnect or in onStop; onStop and
       * onActivityResult read it to avoid unbinding or binding twice.
       */
      Boolean mBound = false;
    /**
     * Connection used by initializeService and onStop. It holds the service reference while bound
     * and requests updates on each connect.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service connection is lost unexpectedly, not on a normal
            // unbind, so onStop clears mBound itself.
            mService = null;
            mBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder is LocationUpdatesService's LocalBinder, which holds
            // when the service runs in this process.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
            // Updates are requested on every connection, so each rebind after returning from
            // settings or restarting requests them again.
            mService.requestLocationUpdates();
        }
    };

}
