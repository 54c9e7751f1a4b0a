package main.pages;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.work.WorkInfo;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.db.VisionDatabase;
import com.db.visionr.models.Business.UserBiz;
import com.db.visionr.models.UserDao;
import com.db.visionr.models.UsersSetting;
import com.db.visionw.models.OrdersMasterDao;
import com.github.underscore.$;
import com.github.underscore.Function;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.solnotec.GPSTracker;
import utils.PreferenceHelper;
import com.telnoria.library.AppendLog;
import com.telnoria.library.UIHelper;
import com.telnoria.mydialog.MyDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import connection.SendRequestSoap;

import cynodor.adapter.DB.CynoDor_DB_Adapter;

import fr.ganfra.materialspinner.MaterialSpinner;

import hold.SysFields;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipInputStream;

import main.adapter.DB.SysDBAdaptor;
import main.adapter.DB.UpdateDataAdapter;
import main.adapter.DB.VisitorDBAdapter;
import main.adapter.DB.WsysAdapter;
import main.adapter.UsersListAdapter;
import main.adapter.UsersMaterialSpinnerAdapter;

import net.teltator.Utils.DateConverter;
import net.teltator.Utils.VisionUtil;

import order.adapter.DB.FactorF_DB_Adapter;
import order.adapter.DB.OrdersDBAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;

import product.adapter.DB.ProductDBAdapter;
import product.classess.Constants;
import product.classess.EventBusUtils;
import product.classess.EventMessage;
import product.classess.ProductsStockModel;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import vision.application.MyActivity;
import vision.classes.AppSetting;
import vision.classes.CallSoap;
import vision.classes.CreateVisionDB;
import vision.classes.FtpClass;
import vision.classes.FtpUtils;
import vision.classes.LoginModel;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.pocketpconline.BuildConfig;
import vision.pocketpconline.R;
import vision.service.CenterRepository;
import vision.service.Classes.DateTime;
import vision.service.GetSyncData;

import visit.adapter.DB.VisitDbAdapter;

@EActivity(R.layout.login_activity)
public class LoginActivity extends MyActivity
{
    /**
     * Clicking this view runs the ForceUpdate click handler of the same name, which opens the
     * recovery screen.
     */
    @ViewById
    protected View ForceUpdate;
    /**
     * Made visible by after() when either permission check returns false. after() then returns
     * before any database or login setup runs.
     */
    @ViewById
    protected View permissionDenied;
    /**
     * Shown by continueLogin when AppSetting.isValidLicense is false. The rest of the setup still
     * runs after it is shown.
     */
    @ViewById
    protected View license_invalid;
    /**
     * Row for the second password, whose text doLogin sends as loginModel.adminPassword. It is
     * hidden when a stored session is reused and at the start of every login() call.
     */
    @ViewById(R.id.rlPassword2)
    protected LinearLayout rlPassword2;
    /**
     * Row for typing the server address on first use. It is shown when the database files are
     * missing and by resetLogin, and hidden once a stored server is in use.
     */
    @ViewById
    protected LinearLayout rlServerIP;
    /**
     * Row for typing the user name on first use. It is hidden after a successful database
     * download, so later sign-ins pick the user from cmbUsername instead.
     */
    @ViewById
    protected LinearLayout rlUsernamee;
    /**
     * Typed user name for the first sign-in. doLoginFirst compares it with the stored USER_NAME to
     * decide whether to ask before switching users.
     */
    @ViewById(R.id.txtUsername)
    protected MaterialEditText txtUsername;
    /**
     * Server address handed to CreateVisionDB for both the login call and the archive download.
     * Its text is saved as SERVER_IP after a successful download, or by login() when no server has
     * been stored yet.
     */
    @ViewById
    protected MaterialEditText txtServerIP;
    /**
     * login() compares the typed text with the selected entry's Key or UsersSettingPassword. The
     * stored value is trimmed but the typed text is not, so trailing spaces typed by the user make
     * the match fail.
     */
    @ViewById
    protected MaterialEditText txtPassword;
    @ViewById
    protected MaterialEditText txtPassword2;
    @ViewById
    protected Button buttonSignIn;
    /**
     * Hidden by continueLogin together with captionUserType; the user type comes from the first
     * loaded user instead.
     */
    @ViewById
    protected MaterialSpinner cmbUserType;
    /**
     * Holds UserDao items when the visitor list has at most one user and UsersSetting items
     * otherwise. login() casts the selected item using the same userListCount test, so the two
     * choices must stay in step or the cast fails.
     */
    @ViewById
    protected MaterialSpinner cmbUsername;
    @ViewById
    protected TextView captionUserType;
    @ViewById
    protected ImageView imgReset;
    @ViewById
    protected LinearLayout rlUsername;
    @ViewById
    protected LinearLayout rlReset;
    /**
     * Clicking this icon shows the device id from VisionUtil.getDeviceId in a dialog; the listener
     * is attached in continueLogin.
     */
    @ViewById
    protected ImageView img_get_device_id;
    /**
     * Visitor users loaded by continueLogin, plus one trailing entry with an empty Name that
     * stands for the admin login.
     */
    private List<UserDao> users = new ArrayList<>();
    /**
     * Multi-user settings loaded by continueLogin when the visitor list holds more than one user,
     * plus one trailing entry with an empty phone number that stands for the admin login.
     */
    private List<UsersSetting> userList = new ArrayList<>();
    private CallSoap callSoap;
    private ToastClass toastClass;
    /**
     * login() takes the forced full-refresh path only when this equals "1" and the user is a
     * visitor who is not a hot visitor. It starts as "0".
     */
    protected String forceUpdateData = "0";
    private String value = ""; // for Must Visit All
    private String value2 = ""; // for PDAVizitorTour
    /**
     * Set by the multi-user branch of login() to tell whether a known user or the admin was
     * matched. When it is false, the sign-in is refused.
     */
    protected boolean user_got_data_before = false;
    /**
     * Host part of the download server. continueLogin splits "host:port" so that only the host
     * stays here and the port moves to ftpPort.
     */
    private String ftpAddress = "";
    private String ftpPath = "";
    private String ftpUser = "";
    private String ftpPass = "";
    /**
     * Port text for the FTP download, parsed with RegxClass.parseInt in CopyDatabase. It defaults
     * to "21" when the address has no colon.
     */
    private String ftpPort = "";
    /**
     * When this is "1", a hot visitor's sign-in refreshes stock while online. continueLogin turns
     * a null or empty stored value into "0".
     */
    private String GetLastStockHotSale = "0";
    /**
     * Copied from the HASSERVERIP preference in continueLogin. When true, the download address and
     * login() take SERVER_IP from preferences instead of the text field.
     */
    private boolean hasServerIP  = false;
    private Network network;
    private WsysAdapter WSysDB;
    /**
     * Date read from the system table. CopyDatabase compares it with today's Shamsi date to detect
     * that the previous day's work was not closed.
     */
    private String UpdateTime;
    private FtpUtils ftpClass;
    /**
     * Hot-sale flag from AppSetting. CopyDatabase treats "1" as a hot-sale device and passes the
     * flag to the unsent order count.
     */
    private String hotsale;
    private AppSetting appsetting;
    private FactorF_DB_Adapter factorfDB;
    /**
     * When true, checkVisit also counts unsent factors and orders, and the copy step afterwards
     * clears the factor tables. It is set by the distributor confirmation and for admin or
     * multi-user sessions, and reset after the tables are cleared.
     */
    private boolean factorfDBdeleteTablesRecords = false;
    private int downloaded_images = 0;
    /**
     * Holds the most recent waiting dialog so closeProgressWaiting can dismiss it. Each
     * showProgressWaiting must be paired with a close before the next show.
     */
    private ProgressDialog progress_hr;
    private ImageView logoImage;
    private String mustVisitAll;
    private SettingData sd;
    private SendRequestSoap sendRequestSoap;
    private UpdateDataAdapter upAdapter;
    private List<String> unsaveImage = new ArrayList<String>();
    private TextView txtCompanyTitle;
    protected SysDBAdaptor sysDBAdaptor;
    private BroadcastReceiver broadcastReceiver = null;
    /**
     * Lets the distributor confirmation reach the download. Accepting sets it true, so the
     * CopyDatabase call that follows through getTime skips the distributor check. The FTP callback
     * resets it to false.
     */
    private boolean isDouble = false;
    /**
     * Built by doLogin from the typed credentials and reused by downloadVisionDB to fetch the
     * archive for the same user.
     */
    private LoginModel loginModel;
    public static final int RC_CAMERA_AND_WIFI = 101;

    /**
     * Shows an indeterminate, non-cancellable dialog that blocks the screen until
     * closeProgressWaiting runs. Touches outside the dialog do not dismiss it either.
     */
    private void showProgressWaiting(String text) {
        progress_hr = new ProgressDialog(this);
        progress_hr.setMessage(text);
        progress_hr.setProgress(0);
        progress_hr.setIndeterminate(true);
        progress_hr.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress_hr.setCancelable(false);
        progress_hr.setCanceledOnTouchOutside(false);
        progress_hr.show();
    }

    /**
     * The null check and the reset to null make repeated calls do nothing, so every failure branch
     * can call this without tracking state.
     */
    private void closeProgressWaiting() {
        if (progress_hr != null) {
            progress_hr.dismiss();
            progress_hr = null;
        }
    }

    /**
     * The loop overwrites running on each pass, so the result reflects only the last WorkInfo:
     * true when its state is RUNNING or ENQUEUED. A null or empty list gives false.
     */
    private boolean isWorkScheduled(List<WorkInfo> workInfoList) {
        if (workInfoList == null || workInfoList.size() == 0) return false;
        boolean running = false;
        for (WorkInfo workInfo : workInfoList) {
            running = workInfo.getState() == WorkInfo.State.RUNNING;
            running |= workInfo.getState() == WorkInfo.State.ENQUEUED;
        }
        return running;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs once after view binding and sets up the screen state. Permissions are checked first;
     * then the presence of the old database and the new VisionDatabase file decides the path. If
     * both exist, the saved session or the server stored in the system table is reused; otherwise
     * first-time entry fields are shown. The company title and logo are loaded last.
     */
    @SuppressLint("SdCardPath")
    @AfterViews
    protected void after()
    {
        // Registered first so eventMessage can receive the product-list message posted after the
        // stock update started by login().
        EventBusUtils.getInstance().initBus().register(this);

        toastClass = new ToastClass(getApplicationContext());
        // On Android 11 and later, asks for all-files access through the settings screen. The
        // answer arrives in onActivityResult with request code 2296, which restarts the screen
        // through loadAgain. The setup below carries on in the meantime.
        if(!checkPermissionStorageManager()){
            requestPermissionStorageManager();
        }
        // Outside debug builds, starts the GPSTracker background work through CenterRepository
        // unless it is already running.
        if(!BuildConfig.DEBUG_MODE && !CenterRepository.getInstance(this).isRunning(GPSTracker.class)){
            CenterRepository.getInstance(this).run(null, null, false);
        }
        // Each check launches its own permission request as a side effect when something is
        // missing. A false result shows the denied panel and stops setup; the grant callback
        // restarts the screen.
        if(!checkPermissions())
        {
            permissionDenied.setVisibility(View.VISIBLE);
            return;
        }
        else if(!checkPermissionsLocation())
        {
            permissionDenied.setVisibility(View.VISIBLE);
            return;
        }
        else if (new File(Environment.getExternalStorageDirectory(), "pda-online/VisionPocketPcOnline.db").exists() && new File(VisionDatabase.newVisionDbFilePath).exists())
        {
            // Both database files exist. A stored logged flag means the device was set up before,
            // so the entry rows are hidden and local sign-in setup starts right away.
            if(PreferenceHelper.getPrefernceHelperInstance().isLogged(this)) {
                rlServerIP.setVisibility(View.GONE);
                rlReset.setVisibility(View.GONE);
                rlUsernamee.setVisibility(View.GONE);
                rlPassword2.setVisibility(View.GONE);
                rlUsername.setVisibility(View.VISIBLE);
                continueLogin(false);
            }
            else{
                // Files exist but no session is flagged. The server is rebuilt from the system
                // table's web service fields; for example, IP "host" and port "8080" are stored as
                // "host:8080" and the session is marked logged. An empty IP leaves the flag unset,
                // but setup continues anyway.
                rlServerIP.setVisibility(View.GONE);
                rlReset.setVisibility(View.GONE);
                rlUsernamee.setVisibility(View.GONE);
                rlUsername.setVisibility(View.VISIBLE);
                PreferenceHelper.getPrefernceHelperInstance().setBoolean(this, "HASSERVERIP", true);
                SysDBAdaptor sysDBAdaptor_ = new SysDBAdaptor(getApplicationContext());
                String webServiceIp = sysDBAdaptor_.fetchValue(SysFields.WebServiceIP);
                String webServicePort = sysDBAdaptor_.fetchValue(SysFields.WebServicePort);
                String ip = "";
                if(webServiceIp != null && !webServiceIp.isEmpty()){
                    ip = webServiceIp.concat(":").concat(webServicePort);
                    PreferenceHelper.getPrefernceHelperInstance().setString(this, "SERVER_IP", ip);
                    PreferenceHelper.getPrefernceHelperInstance().setLogged(true, this);
                }
                continueLogin(false);
            }
        }
        else {
            // Without both database files the device is treated as new. The logged flag is cleared
            // and only the server and user-name rows are shown, so the sign-in button takes the
            // doLogin path.
            PreferenceHelper.getPrefernceHelperInstance().setLogged(false, this);
            rlServerIP.setVisibility(View.VISIBLE);
            rlUsernamee.setVisibility(View.VISIBLE);
            rlUsername.setVisibility(View.GONE);
            rlReset.setVisibility(View.GONE);
        }
        // Reached on every path that passes the permission checks, including after continueLogin
        // has run.
        txtCompanyTitle = (TextView) findViewById(R.id.txtCompanyTitle);
        sysDBAdaptor = new SysDBAdaptor(getApplicationContext());
        String companyTitle = sysDBAdaptor.fetchValue(SysFields.CompanyName);
        txtCompanyTitle.setText(companyTitle);
        logoImage = (ImageView) findViewById(R.id.custom_logo);
        // The logo is optional. It is shown only when the file exists and decodes to a bitmap; if
        // decoding returns null, the image view is hidden.
        File logoFile = new File(Environment.getExternalStorageDirectory(), "pda-online/pics/Logo.jpg");
        if (logoFile.exists()) {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            Bitmap bitmapFromFile = BitmapFactory.decodeFile(logoFile.getPath());
            if (bitmapFromFile != null) {
                logoImage.setVisibility(View.VISIBLE);
                logoImage.setImageBitmap(bitmapFromFile);
            } else {
                logoImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the sign-in button. With a stored session it clears CHANGE_USER_NAME and checks the
     * password locally through login(). Otherwise a server address is required, and the typed user
     * name decides between a plain download, a confirmed user switch, and local setup from the
     * existing database.
     */
    public void doLoginFirst(){
        if(PreferenceHelper.getPrefernceHelperInstance().isLogged(this))
        {
            PreferenceHelper.getPrefernceHelperInstance().setBoolean(this, "CHANGE_USER_NAME", false);
            login();
        }
        else {
            if(txtServerIP.getText() == null || txtServerIP.getText().toString().equals("")){
                toastClass.Show(R.string.plz_enter_server_ip);
            }
            else{
                String prefUsername = PreferenceHelper.getPrefernceHelperInstance().getString(this, "USER_NAME", "");
                String username = txtUsername.getText().toString();
                String pass = txtPassword.getText().toString();
                // An empty user name with a typed password reuses the old database file: the empty
                // name is stored and local setup starts. An empty name with an empty password goes
                // through the server login; a typed password with no database file does nothing.
                if(username == null || username.isEmpty())
                {
                        if(pass != null && !pass.isEmpty()){
                            if(new File(Environment.getExternalStorageDirectory(), "pda-online/VisionPocketPcOnline.db").exists()){
                              PreferenceHelper.getPrefernceHelperInstance().setString(this, "USER_NAME", username);
                              continueLogin(true);
                            }
                        } else {
                            doLogin();
                        }
                }else if(!username.equals("") && prefUsername != null && !prefUsername.equals("") && !prefUsername.equals(username)){
                    new MyDialog.Builder(this)
                            .setTitle(R.string.change_user_in_login)
                            .setIcon(R.drawable.warning)
                            .setContent(R.string.warning_change_user)
                            .setNegativeText(R.string.cancel)
                            .onNegative(new MyDialog.ButtonCallback() {
                                @Override
                                public void onClick(@NonNull MyDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveText(R.string.yes)
                            .onPositive(new MyDialog.ButtonCallback() {
                                @Override
                                public void onClick(@NonNull MyDialog dialog) {
                                    dialog.dismiss();
                                    PreferenceHelper.getPrefernceHelperInstance().setString(LoginActivity.this, "USER_NAME", username);
                                    PreferenceHelper.getPrefernceHelperInstance().setBoolean(LoginActivity.this, "CHANGE_USER_NAME", true);
                                    doLogin();
                                }
                            }).show();
                }else{
                    // Reached when the typed name matches the stored one or no name is stored yet.
                    doLogin();
                }
            }
        }
    }
    /**
     * Starts the server login with the typed credentials while a waiting dialog blocks the screen.
     * On success the dialog stays up, because downloadVisionDB closes it when the archive arrives.
     * On failure the dialog is closed and the button is enabled again.
     */
    private void doLogin(){
        showProgressWaiting(getString(R.string.plz_wait));
        CreateVisionDB createVisionDB = new CreateVisionDB(this, txtServerIP.getText().toString());
        loginModel = new LoginModel();
        loginModel.user = txtUsername.getText().toString();
        loginModel.password = txtPassword.getText().toString();
        loginModel.adminPassword = txtPassword2.getText().toString();
        loginModel.message = "";
        loginModel.lic = "";
        loginModel.downloadLink = "";
        createVisionDB.login(loginModel, new CreateVisionDB.LoginCallback() {
            @Override
            public void success(LoginModel response) {
               doBeforeLogin();
            }
            @Override
            public void failed(LoginModel response) {
                closeProgressWaiting();
                buttonSignIn.setEnabled(true);
                toastClass.Show(R.string.login_data_not_valid);
            }
        });
    }
    private void doBeforeLogin(){
        downloadVisionDB();
    }
    /**
     * Downloads the database archive for loginModel from the typed server. The callback unpacks it
     * over VisionDatabase.newVisionDbFilePath after moving the current file to
     * backupVisionDbFilePath. It then stores the session in preferences and continues with
     * continueLogin.
     */
    public void downloadVisionDB(){
        new CreateVisionDB(this, txtServerIP.getText().toString()).getVisionDB(loginModel, new FtpClass.Callback() {
            @Override
            public void onDownloadFinished(String result) {
                // Only the exact text "Success" counts as a finished download; anything else,
                // including null, closes the dialog and shows the download error toast.
                if(result != null && result.equals("Success")){
                    try {
                        // These may still be null on a first sign-in because continueLogin, which
                        // normally creates them, has not run yet; sd is needed below to flag the
                        // reload.
                        if (sd == null) {
                            sd = new SettingData(getApplicationContext());
                        }
                        if(appsetting == null){
                            appsetting = new AppSetting(getApplicationContext());
                        }
                        File dbLocalFile = new File(VisionDatabase.backupVisionDbFilePath);
                        File dbServerFile = new File(VisionDatabase.newVisionDbFilePath);
                        File zipFile = new File(VisionDatabase.newVisionDbZipFilePath);
                        // An archive of zero bytes is treated like a missing one and shows the
                        // file-not-found dialog with the sign-in button enabled again.
                        if(zipFile.exists() && zipFile.length() > 0) {
                            if (zipFile.exists()) {
                                // Records whether the current database was moved aside, so a
                                // failed extraction can put it back. Any existing backup is
                                // deleted first, because renameTo does not overwrite it.
                                boolean movedToBackup = false;
                                if (dbServerFile.exists()) {
                                    if (dbLocalFile.exists()) {
                                        dbLocalFile.delete();
                                    }
                                    movedToBackup = dbServerFile.renameTo(dbLocalFile);
                                }
                                FileInputStream fis = new FileInputStream(zipFile);
                                // Each entry reopens and truncates the same target file, so after
                                // the loop the file holds the bytes of the last entry. For a
                                // single-entry archive, the file equals that entry.
                                // Try-with-resources closes the streams even when a read fails.
                                try (ZipInputStream zis = new ZipInputStream(fis)) {
                                while ((zis.getNextEntry()) != null) {
                                    try (FileOutputStream fout = new FileOutputStream(dbServerFile);
                                         BufferedOutputStream bufout = new BufferedOutputStream(fout)) {
                                    byte[] buffer = new byte[1024];
                                    int read = 0;
                                    while ((read = zis.read(buffer)) != -1) {
                                        bufout.write(buffer, 0, read);
                                    }
                                    zis.closeEntry();
                                    bufout.close();
                                    fout.close();
                                    }
                                }
                                zis.close();
                                } catch (IOException e) {
                                    dbServerFile.delete();
                                    if (movedToBackup) {
                                        dbLocalFile.renameTo(dbServerFile);
                                    }
                                    throw e;
                                }
                                // The ActiveAndroid cache is cleared and reloadDatabase is flagged
                                // so later queries use the new file. The server, user and logged
                                // state are then saved so the next launch skips first-time entry.
                                if (dbServerFile.exists()) {
                                    ActiveAndroid.clearCache();
                                    sd.SetData("reloadDatabase", true);
                                    closeProgressWaiting();

                                    PreferenceHelper.getPrefernceHelperInstance().setLogged(true, LoginActivity.this);
                                    PreferenceHelper.getPrefernceHelperInstance().setBoolean(LoginActivity.this, "HASSERVERIP", true);
                                    PreferenceHelper.getPrefernceHelperInstance().setString(LoginActivity.this, "SERVER_IP", txtServerIP.getText().toString());
                                    PreferenceHelper.getPrefernceHelperInstance().setString(LoginActivity.this, "USER_NAME", txtUsername.getText().toString());
                                    PreferenceHelper.getPrefernceHelperInstance().setBoolean(LoginActivity.this, "CHANGE_USER_NAME", false);

                                    rlUsernamee.setVisibility(View.GONE);
                                    continueLogin(false);
                                }
                                else
                                {
                                    closeProgressWaiting();
                                    buttonSignIn.setEnabled(true);
                                    new MyDialog.Builder(LoginActivity.this)
                                            .setTitle(R.string.system_message)
                                            .setIcon(R.drawable.unsent)
                                            .setContent(R.string.update_data_failure)
                                            .setPositiveText(R.string.close)
                                            .show();
                                }
                            } else {
                                new MyDialog.Builder(LoginActivity.this)
                                        .setTitle(R.string.system_message)
                                        .setIcon(R.drawable.unsent)
                                        .setContent(R.string.update_data_failure)
                                        .setPositiveText(R.string.close)
                                        .show();
                            }
                        }
                        else {
                            closeProgressWaiting();
                            buttonSignIn.setEnabled(true);
                            AppendLog.appendLog("filenot > 1");
                            new MyDialog.Builder(LoginActivity.this)
                                    .setTitle(R.string.system_message)
                                    .setIcon(R.drawable.unsent)
                                    .setContent(R.string.update_data_file_not_found)
                                    .setPositiveText(R.string.close)
                                    .show();
                        }
                    }
                    catch(Exception e){
                        AppendLog.appendLogForce(e);
                        closeProgressWaiting();
                        buttonSignIn.setEnabled(true);
                        toastClass.Show(R.string.error_downloading_visionr);
                    }
                }else{
                    closeProgressWaiting();
                    toastClass.Show(R.string.error_downloading_visionr);
                }
            }
        });
    }

    /**
     * Prepares local sign-in once a database is on disk. It loads FTP, sync and visit settings,
     * opens the database through VisionDatabase, and redirects to recovery when the old database
     * file is missing. It then fills cmbUsername and wires the password and device-id handlers.
     * The fields set here are read later by login, CopyDatabase and getTime.
     */
    private void continueLogin(boolean onlyPassword){
        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(getApplicationContext());
        hotsale = AppSetting.getHotSale(this);
        network = new Network(getApplicationContext());
        ftpClass = new FtpUtils(this);
        appsetting = new AppSetting(getApplicationContext());
        factorfDB = new FactorF_DB_Adapter(this);
        WSysDB = new WsysAdapter(this);

        sd = new SettingData(getApplicationContext());
        // Clears ForceCloseError on every entry here, so the flag only reflects what happens after
        // this sign-in screen.
        sd.SetData(SettingData.ForceCloseError, false);

        SysDBAdaptor sysDBAdaptor_ = new SysDBAdaptor(getApplicationContext());
        this.ftpAddress = sysDBAdaptor_.fetchValue(SysFields.FTPServer);
        this.ftpPath = sysDBAdaptor_.fetchValue(SysFields.FTPPath);
        this.ftpUser = sysDBAdaptor_.fetchValue(SysFields.FTPUser);
        this.ftpPass = sysDBAdaptor_.fetchValue(SysFields.FTPPass);
        // Splits "host:port" at the first colon; for example, "host:2121" leaves ftpAddress "host"
        // and ftpPort "2121". An address without a colon keeps the default port "21".
        if (!this.ftpAddress.contains(":")) {
            this.ftpPort = "21";
        } else {
            this.ftpPort = this.ftpAddress.substring(this.ftpAddress.indexOf(":") + 1);
            this.ftpAddress = this.ftpAddress.substring(0, this.ftpAddress.indexOf(":"));
        }
        this.mustVisitAll = sysDBAdaptor_.fetchValue(SysFields.MustVisitAll);
        this.hotsale = AppSetting.getHotSale(this);
        this.UpdateTime = sysDBAdaptor_.fetchValue(SysFields.UpdateTime);
        this.GetLastStockHotSale = sysDBAdaptor_.fetchValue("GetLastStockHotSale");
        // The stock flag falls back to "0" so login() can compare it with "1" without a null
        // check.
        if(this.GetLastStockHotSale == null || this.GetLastStockHotSale.isEmpty()){
            this.GetLastStockHotSale = "0";
        }
        this.value = sysDBAdaptor_.fetchValue("MustVisitAll");
        this.value2 = sysDBAdaptor_.fetchValue("PDAVizitorTour");
        this.hasServerIP = utils.PreferenceHelper.getPrefernceHelperInstance().getBoolean(LoginActivity.this, "HASSERVERIP", false);

        // With a stored server, the download host comes from SERVER_IP instead of the FTP setting.
        // For example, "host:8080" is split again below into address "host" and port "8080".
        if(hasServerIP) {
            this.ftpAddress = utils.PreferenceHelper.getPrefernceHelperInstance().getString(LoginActivity.this, "SERVER_IP", "");
            rlServerIP.setVisibility(View.GONE);

        } else {
            rlServerIP.setVisibility(View.VISIBLE);
        }
        txtPassword.requestFocus();
        VisionDatabase visionDatabase = new VisionDatabase(this);
        // The first Runnable relaunches this activity's own intent in a fresh task and finishes
        // the current instance. The second shows the recovery error dialog, whose button runs
        // login().
        visionDatabase.initDatabase(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }, new Runnable() {
            @Override
            public void run() {
                new MyDialog.Builder(LoginActivity.this)
                        .setTitle(R.string.system_message)
                        .setIcon(R.drawable.delete_image)
                        .setContent(R.string.error_recovery)
                        .setPositiveText(R.string.update).onPositive(new MyDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull MyDialog dialog) {
                        login();
                    }
                })
                        .show();
            }
        });

        // Without the old database file there is nothing to sign into locally, so the screen
        // closes and the recovery activity takes over.
        if (!new File(Environment.getExternalStorageDirectory(), "pda-online/VisionPocketPcOnline.db").exists())
        {
            finish();
            UpdateRecoveryActivity_.intent(this).start();
        }
        else
        {
        if (!AppSetting.isValidLicense(this)){
            license_invalid.setVisibility(View.VISIBLE);
        }

        // The values read below come from this adaptor after clear() and replace those read
        // earlier in this method. FirstTimeRecovery is reset at the same time.
        SysDBAdaptor sysDBAdaptor1 = new SysDBAdaptor(LoginActivity.this);
        sysDBAdaptor1.clear();
        sd.SetData(SettingData.FirstTimeRecovery, false);
        try{
                // The credentials now come from AppSetting. The port is recomputed from whatever
                // colon remains in ftpAddress at this point, or set to "21" when none remains.
                this.ftpPath = appsetting.getFTPPath();
                this.ftpUser = appsetting.getFTPUser();
                this.ftpPass = appsetting.getFTPPass();
                if (!this.ftpAddress.contains(":")) {
                    this.ftpPort = "21";
                } else {
                    this.ftpPort = this.ftpAddress.substring(this.ftpAddress.indexOf(":") + 1);
                    this.ftpAddress = this.ftpAddress.substring(0, this.ftpAddress.indexOf(":"));
                }
                this.mustVisitAll = sysDBAdaptor1.fetchValue(SysFields.MustVisitAll);
                this.hotsale = AppSetting.getHotSale(this);
                this.UpdateTime = sysDBAdaptor1.fetchValue(SysFields.UpdateTime);
                SysDBAdaptor sysDBAdaptor_2 = new SysDBAdaptor(this);
                this.value = sysDBAdaptor_2.fetchValue("MustVisitAll");
                this.value2 = sysDBAdaptor_2.fetchValue("PDAVizitorTour");
                VisitorDBAdapter vidba = new VisitorDBAdapter(getApplicationContext());
                users = vidba.fetchalluserFromVizitorList();

                // A blank-name entry stands for the admin login. Its key is the stored admin
                // password, or the fixed fallback when that is missing or empty. With no visitor
                // users the key becomes empty, so an empty password selects it; for example, zero
                // users leaves only this entry with Key "".
                UserDao usa = new UserDao();
                usa.Name = "";
                usa.Tel = "";
                usa.Type = "";
                try {
                    usa.Key = sysDBAdaptor_2.fetchValue(SysFields.AdminPassword);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (usa.Key == null || usa.Key.isEmpty()) {
                    usa.Key = "9990";
                }
                if (users.size() <= 0) {
                    usa.Key = "";
                }
                users.add(usa);

                // The user type comes from the first entry: the first visitor's type, or the blank
                // admin entry's empty type when the list holds no visitors.
                VisionUtil.setUserType(users.get(0).Type);
                captionUserType.setVisibility(View.GONE);
                cmbUserType.setVisibility(View.GONE);
                // The adapter type follows the visitor count: UserDao items for at most one user,
                // UsersSetting items for more. login() repeats this test before casting the
                // selected item.
                if(vidba.userListCount()<=1) {
                    UsersMaterialSpinnerAdapter usersMaterialSpinnerAdapter = new UsersMaterialSpinnerAdapter(this, users);
                    cmbUsername.setAdapter(usersMaterialSpinnerAdapter);
                }
                else if(vidba.userListCount()>1){
                    userList = vidba.fetchList();
                    // Admin entry for the multi-user list. The empty phone number is what login()
                    // uses to recognise it, and its password follows the same fallback rules as
                    // the single-user entry.
                    UsersSetting usp = new UsersSetting();
                    usp.UsersSettingTel = "";
                    usp.UsersSettingType = 0;
                    try {
                        usp.UsersSettingPassword = sysDBAdaptor_2.fetchValue(SysFields.AdminPassword);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (usp.UsersSettingPassword == null || usp.UsersSettingPassword.isEmpty()) {
                        usp.UsersSettingPassword = "9990";
                    }
                    if (userList.size() <= 0) {
                        usp.UsersSettingPassword = "";
                    }
                    userList.add(usp);
                    UsersListAdapter usersListAdapter = new UsersListAdapter(this,0,userList.get(0),userList);
                    cmbUsername.setAdapter(usersListAdapter);
                }

            } catch (Exception e) {
                AppendLog.appendLogForce(e);
            }

            txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(AppCompatTextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        txtPassword2.requestFocus();
                    }
                    return (false);
                }

                // Done on the first password moves focus to the second password field. Returning
                // false lets the keyboard apply its default action as well.
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        txtPassword2.requestFocus();
                    }
                    return false;
                }
            });
            txtPassword2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(AppCompatTextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(txtPassword2.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        login();
                    }
                    return (false);
                }

                // Done on the second password hides the keyboard and checks the password, so users
                // can sign in without pressing the button.
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(txtPassword2.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        login();
                    }
                    return false;
                }
            });
            img_get_device_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String deviceId = VisionUtil.getDeviceId(LoginActivity.this);
                    new MyDialog.Builder(LoginActivity.this)
                            .setTitle(R.string.system_message)
                            .setIcon(R.drawable.unsent)
                            .setContent(deviceId)
                            .setPositiveText(R.string.close)
                            .show();

                }
            });
            // Runs on every successful setup, so the sync service is restarted each time the
            // sign-in screen is prepared.
            autoUpdateApps();
        }
    }

    /**
     * Reopens first-time entry. The rows are refilled with the stored server and user name, and
     * the logged flag is cleared so the next sign-in goes through the server login instead of
     * local checking.
     */
    private void resetLogin(){
        rlServerIP.setVisibility(View.VISIBLE);
        rlUsernamee.setVisibility(View.VISIBLE);
        rlReset.setVisibility(View.GONE);
        String ServerIP = PreferenceHelper.getPrefernceHelperInstance().getString(this, "SERVER_IP", "");
        String userName = PreferenceHelper.getPrefernceHelperInstance().getString(this, "USER_NAME", "");
        PreferenceHelper.getPrefernceHelperInstance().setLogged(false, this);
        txtServerIP.setText(ServerIP);
        txtUsername.setText(userName);
    }

    /**
     * AndroidAnnotations binds this to the view whose id matches the method name.
     */
    @org.androidannotations.annotations.Click
    protected void buttonSignIn()
    {
        doLoginFirst();
    }

    /**
     * Both reset icons lead to the same reset of server and user entry.
     */
    @org.androidannotations.annotations.Click(R.id.imgReset)
    public void onResetClick(){
        resetLogin();
    }
    @org.androidannotations.annotations.Click(R.id.imgResetServer)
    public void onResetServerClick(){
        resetLogin();
    }
    /**
     * Opens the recovery screen without finishing this one, so going back returns here.
     */
    @org.androidannotations.annotations.Click
    protected void ForceUpdate()
    {
        UpdateRecoveryActivity_.intent(this).start();
    }

    /**
     * Stopping before starting makes the sync service restart from a fresh start instead of only
     * receiving another start command.
     */
    public void autoUpdateApps() {
        Intent intent = new Intent(LoginActivity.this, GetSyncData.class);
        LoginActivity.this.stopService(intent);
        LoginActivity.this.startService(intent);
    }

    /**
     * Reports unsent work. It returns "" when nothing is pending, "error" when something is
     * pending and show is false, or a message listing the counts when show is true. Without
     * factorfDBdeleteTablesRecords, only visits are counted and show is ignored. For example, with
     * the flag set, 2 unsent orders, 0 factors and 1 visit give two message lines.
     */
    private String checkVisit(boolean show) {
        int Visits = new VisitDbAdapter(getApplicationContext()).CountUnsentVisits();
        if (factorfDBdeleteTablesRecords) {
            CynoDor_DB_Adapter cynodor_db_adapter = new CynoDor_DB_Adapter(
                    getApplicationContext());
            OrdersDBAdapter ordersDBAdapter = new OrdersDBAdapter(
                    getApplicationContext());
            int factors = cynodor_db_adapter.getUnsentCount();
            int orders = ordersDBAdapter.getUnsentCount(hotsale);

            if (show) {
                String message_factors = "";
                if (orders > 0) {
                    message_factors += "سفارشات ارسال نشده: " + orders + " مورد" + "\n";
                }
                if (factors > 0) {
                    message_factors += "برگشتی های ارسال نشده: " + factors + " مورد" + "\n";
                }
                if (Visits > 0) {
                    message_factors += "ویزیت ارسال نشده: " + Visits + " مورد" + "\n";
                }
                return message_factors;
            } else {

                if (factors > 0 || orders > 0 || Visits > 0) {
                    return "error";
                }
            }
        }
        else
        {
            if (Visits > 0) {
                return "error";
            }
        }
        return "";
    }

    /**
     * Refreshes the local database from the FTP archive after three gates. A non-admin distributor
     * on a full check must confirm with no partly sent orders and no unsent records. Any other
     * non-admin must have no unsent work, and the previous day must be closed. Only then is
     * VisionRLite.zip downloaded, unpacked and copied in with copytype.
     */
    private void CopyDatabase(boolean checkAll, String copytype) {
        try {
            // Distributor gate. isDouble is false only before the user confirms; after
            // confirmation, getTime calls back in here and this branch is skipped.
            if(VisionUtil.isAdmin() == false && VisionUtil.isCouldDistributer(LoginActivity.this) == true && checkAll == true && isDouble == false)
            {
                boolean closeError = false;
                // Collects one order row per MSNO among rows whose Sent is 1 or 12. For each MSNO,
                // count_sent counts its rows matching the Sent filter and count_not_sent counts
                // all its rows. Fewer matching rows means part of that order was not sent; for
                // example, 2 of 3 rows gives 2 < 3 and blocks the update.
                List<OrdersMasterDao> listOrdersMasterDao  = new Select().from(OrdersMasterDao.class)
                        .begin().where("Sent=?", "1")
                        .or("Sent=?", "12")
                        .end()
                        .groupBy("MSNO")
                        .execute();
                for (OrdersMasterDao itemMaaster : listOrdersMasterDao) {
                    long count_sent = new Select().from(OrdersMasterDao.class)
                            .begin().where("Sent=?", "1")
                            .or("Sent=?", "12")
                            .end()
                            .where("MSNO=?", itemMaaster.MSNO)
                            .count();
                    long count_not_sent = new Select().from(OrdersMasterDao.class)
                            .where("MSNO=?", itemMaaster.MSNO)
                            .count();
                    if (count_sent < count_not_sent) {
                        closeError = true;
                        break;
                    }
                }
                if(closeError)
                {
                    final AlertDialog alertD1 = new AlertDialog.Builder(this).create();
                    alertD1.setTitle("خطا");
                    alertD1.setIcon(R.drawable.warning);
                    alertD1.setMessage(getString(R.string.please_close_exit));
                    alertD1.setButton("بستن", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertD1.dismiss();
                            return;
                        }
                    });
                    alertD1.show();
                }
                else
                {
                    CynoDor_DB_Adapter cynodor_db_adapter = new CynoDor_DB_Adapter(
                            getApplicationContext());
                    VisitDbAdapter visitDbAdapter = new VisitDbAdapter(this);
                    OrdersDBAdapter ordersDBAdapter = new OrdersDBAdapter(
                            getApplicationContext());

                    int factors = cynodor_db_adapter.getUnsentCount();
                    int orders = ordersDBAdapter.getUnsentCount(hotsale);
                    int visits = visitDbAdapter.CountUnsentVisits();
                    // Nothing unsent remains, so the user is asked to confirm. Accepting marks the
                    // distributor step as done, schedules the factor tables for clearing, and
                    // fetches the server time, which calls this method again.
                    if (factors <= 0 && orders <= 0 && visits <= 0) {
                        if (factors == 0 && orders == 0) {

                            final AlertDialog alertD1 = new AlertDialog.Builder(
                                    this).create();
                            alertD1.setTitle(R.string.warning);
                            alertD1.setIcon(R.drawable.warning);
                            alertD1.setMessage(getString(R.string.update_distibiter_message));
                            alertD1.setButton(getString(R.string.accept),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            isDouble = true;
                                            factorfDBdeleteTablesRecords = true;
                                            getTime(checkAll, copytype);
                                        }
                                    });
                            alertD1.setButton2(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                        }
                                    });
                            alertD1.show();
                        }
                    } else {
                        String message = getString(R.string.update_start_day_error);
                        AlertDialog dialog = new AlertDialog.Builder(this).create();
                        dialog.setMessage(message);
                        dialog.setButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.show();
                    }
                }
            }
            else
            {
                // checkVisit is evaluated before the flag may be set below, so for
                // non-distributors only unsent visits are checked unless an earlier step set the
                // flag.
                if (!checkVisit(false).equals("") && VisionUtil.isAdmin() == false) {
                    final AlertDialog alertD1 = new AlertDialog.Builder(this).create();
                    alertD1.setTitle("خطا");
                    alertD1.setIcon(R.drawable.warning);
                    if(factorfDBdeleteTablesRecords){
                        alertD1.setMessage(checkVisit(true) + "\n" + "اطلاعات ثبت شده بصورت کامل ارسال نشده است." + "\n" + "لطفا به بخش مربوطه مراجعه نمایید و اقدام به ارسال اطلاعات ثبت شده نمایید.\nبا تشکر");
                    }
                    else {
                        alertD1.setMessage("ویزیت ها بصورت کامل ارسال نشده است.\nلطفا به بخش گزارش فعالیت مراجعه نمایید و اقدام به ارسال ویزیت ها نمایید.\nبا تشکر");
                    }

                    alertD1.setButton("بستن", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertD1.dismiss();
                            // onBackPressed only arms the double-tap exit on its first call, so
                            // this close button does not leave the screen by itself.
                            if (factorfDBdeleteTablesRecords) {
                                onBackPressed();
                            }
                        }
                    });
                    alertD1.show();
                } else {
                    // Blocks a full check on a hot-sale device whose day was started ("IsStarted"
                    // is "1") but whose UpdateTime is not today. Admins are never blocked, and a
                    // partial check passes through.
                    String isStarted = WSysDB.fetchValue("IsStarted");
                    String datenow = DateConverter.getCurrentShamsidate();
                    if (!VisionUtil.isAdmin() && !UpdateTime.equals(datenow) && isStarted.equals("1") && hotsale.equals("1")) {
                        if (checkAll == true) {
                            final AlertDialog alertD1 = new AlertDialog.Builder(this).create();
                            alertD1.setTitle("خطا");
                            alertD1.setIcon(R.drawable.warning);
                            alertD1.setMessage("لطفا پس از پایان عملیات روز قبل اقدام نمایید !");
                            alertD1.setButton("بستن", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertD1.dismiss();
                                    return;
                                }
                            });
                            alertD1.show();
                            return;
                        }
                    }

                    // Admin and multi-user sessions always clear the factor tables after the copy.
                    if (VisionUtil.isAdmin() || VisionUtil.isMultiUser()) {
                        factorfDBdeleteTablesRecords = true;
                    }

                        // The remote path is "/ftpPath/phone/VisionRLite.zip", or
                        // "phone/VisionRLite.zip" when no FTP path is set. For example, path
                        // "data" and phone "P" give "/data/P/VisionRLite.zip".
                        String phoneNumber = appsetting.getPhoneNumber();
                        String filename = "VisionRLite.zip";

                        String dirOnFtp = "";
                        if ((this.ftpPath != null) && (this.ftpPath.trim().length() > 0)) {
                            dirOnFtp = "/" + this.ftpPath + "/";
                        }
                        dirOnFtp += phoneNumber + "/" + filename;
                        ftpClass.ftpDownload(this.ftpAddress, this.ftpUser, this.ftpPass, RegxClass.parseInt(this.ftpPort),
                                dirOnFtp, VisionDatabase.appBackupFilePath, filename, new FtpUtils.Callback() {

                                    @Override
                                    public void onDownloadFinished(String result) {
                                        // Cleared on every result, so a later CopyDatabase call
                                        // runs the distributor check again.
                                        isDouble = false;
                                        if (result != null) {
                                            if (result.equals(FtpUtils.FtpResult.Success.getValue())) {
                                                try {
                                                    File dbLocalFile = new File(VisionDatabase.backupVisionDbFilePath);
                                                    File dbServerFile = new File(VisionDatabase.newVisionDbFilePath);
                                                    File zipFile = new File(VisionDatabase.newVisionDbZipFilePath);
                                                    if (zipFile.exists() && zipFile.length() > 0) {
                                                        if (zipFile.exists()) {
                                                            // The current database is moved to the backup path
                                                            // before extraction. Each archive entry overwrites
                                                            // the same target, as in downloadVisionDB, and any
                                                            // exception reaches the catch below, which logs it.
                                                            if (dbServerFile.exists()) {
                                                                if (dbLocalFile.exists()) {
                                                                    dbLocalFile.delete();
                                                                }
                                                                dbServerFile.renameTo(dbLocalFile);
                                                            }
                                                            FileInputStream fis = new FileInputStream(zipFile);
                                                            ZipInputStream zis = new ZipInputStream(fis);
                                                            while ((zis.getNextEntry()) != null) {
                                                                FileOutputStream fout = new FileOutputStream(dbServerFile);
                                                                BufferedOutputStream bufout = new BufferedOutputStream(fout);
                                                                byte[] buffer = new byte[1024];
                                                                int read = 0;
                                                                while ((read = zis.read(buffer)) != -1) {
                                                                    bufout.write(buffer, 0, read);
                                                                }
                                                                zis.closeEntry();
                                                                bufout.close();
                                                                fout.close();
                                                            }
                                                            zis.close();

                                                            if (dbServerFile.exists()) {
                                                                AppendLog.appendLogForce("stop com.solnotec");
                                                                // Before the copy, the sync service is stopped and,
                                                                // when the companion package is installed, it is
                                                                // launched with the stopService extra. A failure
                                                                // here is logged and does not stop the copy.
                                                                try {
                                                                    Intent intent2 = new Intent(LoginActivity.this, GetSyncData.class);
                                                                    LoginActivity.this.stopService(intent2);

                                                                    if (appsetting.isPackageExisted("com.solnotec")) {
                                                                        Intent i = LoginActivity.this.getPackageManager().getLaunchIntentForPackage("com.solnotec");
                                                                        i.putExtra(SettingData.stopService, true);
                                                                        i.putExtra("fromApp", true);
                                                                        LoginActivity.this.startActivity(i);
                                                                    }
                                                                } catch (Exception e1) {
                                                                    AppendLog.appendLogForce(e1);
                                                                }

                                                                ActiveAndroid.clearCache();
                                                                sd.SetData("reloadDatabase", true);
                                                                VisionDatabase visionDatabase = new VisionDatabase(LoginActivity.this);
                                                                // The first Runnable finishes the refresh. It clears
                                                                // the factor tables when requested or when
                                                                // ForceUpdateData is set, and copies factors to
                                                                // orders for distributors or deletes older copies
                                                                // otherwise, between openRealUser and closeRealUser.
                                                                // It then stamps UpdateTime and opens the main menu.
                                                                // The second Runnable offers only an exit that kills
                                                                // the app.
                                                                visionDatabase.CopyBase(copytype, new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        upAdapter = new UpdateDataAdapter(getApplicationContext());
                                                                        if (factorfDBdeleteTablesRecords || sd.GetBooleanData(SettingData.ForceUpdateData) == true) {
                                                                            factorfDBdeleteTablesRecords = false;
                                                                            factorfDB.deleteTablesRecords();
                                                                        }

                                                                        VisionUtil.openRealUser(LoginActivity.this);
                                                                        if (VisionUtil.isCouldDistributer(LoginActivity.this)) {
                                                                            upAdapter.CopyFactorfToOrders();
                                                                        } else {
                                                                            upAdapter.DeleteOlderCopied();
                                                                        }
                                                                        VisionUtil.closeRealUser();
                                                                        // Stores the current time in milliseconds as text.
                                                                        // getTime writes a Shamsi date string under the same
                                                                        // preference key, so the key can hold either form.
                                                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("UpdateTime", System.currentTimeMillis() + "").commit();

                                                                        Intent intent = new Intent(LoginActivity.this, MainMenuActivity.class);
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        startActivity(intent);
                                                                    }
                                                                }, new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        new MyDialog.Builder(LoginActivity.this)
                                                                                .setTitle(R.string.system_message)
                                                                                .setIcon(R.drawable.delete_image)
                                                                                .setContent(R.string.error_recovery)
                                                                                .setPositiveText(R.string.close).onPositive(new MyDialog.ButtonCallback() {
                                                                            @Override
                                                                            public void onClick(@NonNull MyDialog dialog) {
                                                                                UIHelper.killApp(true,LoginActivity.this);
                                                                            }
                                                                        })
                                                                                .show();
                                                                    }
                                                                });
                                                                AppendLog.appendLogForce("done");
                                                            } else {
                                                                new MyDialog.Builder(LoginActivity.this)
                                                                        .setTitle(R.string.system_message)
                                                                        .setIcon(R.drawable.unsent)
                                                                        .setContent(R.string.update_data_failure)
                                                                        .setPositiveText(R.string.close)
                                                                        .show();
                                                            }
                                                        } else {
                                                            new MyDialog.Builder(LoginActivity.this)
                                                                    .setTitle(R.string.system_message)
                                                                    .setIcon(R.drawable.unsent)
                                                                    .setContent(R.string.update_data_failure)
                                                                    .setPositiveText(R.string.close)
                                                                    .show();
                                                        }
                                                    } else {
                                                        AppendLog.appendLog("filenot > 1");
                                                        new MyDialog.Builder(LoginActivity.this)
                                                                .setTitle(R.string.system_message)
                                                                .setIcon(R.drawable.unsent)
                                                                .setContent(R.string.update_data_file_not_found)
                                                                .setPositiveText(R.string.close)
                                                                .show();
                                                    }
                                                } catch (Exception e) {
                                                    AppendLog.appendLogForce(e);
                                                }
                                            } else if (result.equals(FtpUtils.FtpResult.Offline.getValue())) {
                                                new MyDialog.Builder(LoginActivity.this)
                                                        .setTitle(R.string.system_message)
                                                        .setContent(R.string.please_check_internet_connection)
                                                        .setPositiveText(R.string.close)
                                                        .show();
                                            } else if (result.equals(FtpUtils.FtpResult.FileSizeError.getValue())) {
                                                new MyDialog.Builder(LoginActivity.this)
                                                        .setTitle(R.string.system_message)
                                                        .setContent(R.string.please_check_filesize)
                                                        .setPositiveText(R.string.close)
                                                        .show();
                                            } else if (result.equals(FtpUtils.FtpResult.ConnectToFtpError.getValue())) {
                                                new MyDialog.Builder(LoginActivity.this)
                                                        .setTitle(R.string.system_message)
                                                        .setContent(R.string.please_check_ftp_connection)
                                                        .setPositiveText(R.string.close)
                                                        .onPositive(new MyDialog.ButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MyDialog dialog) {
                                                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("UpdateTime", System.currentTimeMillis() + "").commit();
                                                                Intent intent = new Intent(LoginActivity.this, MainMenuActivity.class);
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                startActivity(intent);
                                                            }
                                                        })
                                                        .show();
                                            }
                                        } else {
                                            new MyDialog.Builder(LoginActivity.this)
                                                    .setTitle(R.string.system_message)
                                                    .setContent(R.string.please_check_internet_connection)
                                                    .setPositiveText(R.string.close)
                                                    .show();
                                        }
                                    }
                                }
                        );

                }
            }
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            toastClass.Show(ex.toString());
        }
    }

    /**
     * Fetches the server time before a refresh, so UpdateTime reflects the server date. For
     * non-admins who are online, it calls the CheckDateTimeServer SOAP method with no parameters,
     * stores the returned time as a Shamsi date and then runs CopyDatabase. Admins get no refresh
     * from this method. When offline, it re-enables the button and asks the user to check the
     * connection.
     */
    public void getTime(boolean checkAll, String copytype) {
        if (VisionUtil.isAdmin() == false) {
            network = new Network(getApplicationContext());
            if (network.isOnline()) {
                Type type = new TypeToken<DateTime>() {
                }.getType();
                sendRequestSoap = SendRequestSoap.newInstance(LoginActivity.this, "CheckDateTimeServer", new SendRequestSoap.RunnableAfterRun() {

                    @Override
                    public void AfterRun() {
                        try {
                            DateTime dateTime = (DateTime) sendRequestSoap.getResponse();
                            // The response carries the server time in milliseconds; it is
                            // converted to a Shamsi date string before being saved.
                            long t1 = dateTime.DateTime;
                            SharedPreferences settings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("UpdateTime", DateConverter.getCurrentShamsidate(new Date(t1)));
                            editor.commit();
                            CopyDatabase(checkAll, copytype);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastClass.Show(R.string.error_please_checkagain);
                        }
                    }

                    // A server-side error leaves the screen as it is, with no message and no
                    // refresh.
                    @Override
                    public void ServerErrorRun() {

                    }

                    @Override
                    public void ErrorRun() {
                        toastClass.Show(R.string.error_please_checkagain);
                    }
                }, type, new HashMap<String, Object>());
                sendRequestSoap.execute();
            }
            else
            {
                buttonSignIn.setEnabled(true);
                toastClass.Show(R.string.please_check_internet_connection);
            }
        }
    }


    /**
     * Opens the main menu in a new task and finishes this screen one second later, so the new
     * activity starts before this one goes away.
     */
    private void doAfterProductListUpdated(){
        Intent intent = new Intent(this, MainMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        $.setTimeout(new Function<Void>() {
            @Override
            public Void apply() {
                finish();
                return null;
            }
        }, 1000);
    }

    /**
     * Only the product-list update message triggers navigation. The online stock-update branch of
     * login() reaches the main menu only through this handler.
     */
    @Subscribe()
    public void eventMessage(EventMessage eventMessage) {
        if (eventMessage.getMessage().equals(Constants.UPDATE_Products_list_from_login)) {
            doAfterProductListUpdated();
        }
    }
    /**
     * Checks the typed password against the selected spinner entry and decides where to go next. A
     * match records the user in SettingData, deletes old orders, and then forces a full refresh,
     * updates stock, or opens the main menu. Every failure re-enables the sign-in button, and the
     * whole check is skipped when VisionUtil.isPackageUnAuth reports true.
     */
    private void login(){
        rlPassword2.setVisibility(View.GONE);
        String SERVER_IP = "";
        // Without a stored server, a non-empty text field becomes the stored server and marks
        // HASSERVERIP for later sign-ins.
        if(hasServerIP){
            SERVER_IP = utils.PreferenceHelper.getPrefernceHelperInstance().getString(this, "SERVER_IP", "");
        }
        else{
            if(txtServerIP.getText() != null && txtServerIP.getText().toString() != null && !txtServerIP.getText().toString().isEmpty()){
                SERVER_IP = txtServerIP.getText().toString();
                utils.PreferenceHelper.getPrefernceHelperInstance().setBoolean(this, "HASSERVERIP", true);
                utils.PreferenceHelper.getPrefernceHelperInstance().setString(this, "SERVER_IP", SERVER_IP);
            }
        }

        if (!VisionUtil.isPackageUnAuth(LoginActivity.this)) {
                autoUpdateApps();
                // Disabled to prevent a second tap while checking; each failing branch below
                // enables it again.
                buttonSignIn.setEnabled(false);
                try {
                    boolean changeUserName = PreferenceHelper.getPrefernceHelperInstance().getBoolean(this, "CHANGE_USER_NAME", false);
                    String password = txtPassword.getText().toString();
                    final VisitorDBAdapter vidba = new VisitorDBAdapter(
                            getApplicationContext());
                    // Single-user list: the selected item is a UserDao. For example, a stored Key
                    // of " 1234 " matches a typed "1234", but a typed " 1234" is rejected.
                    if (vidba.userListCount() <= 1) {
                        VisionUtil.setMultiType("0");
                        UserDao User = (UserDao) cmbUsername.getSelectedItem();
                        if (User != null && User.Key != null && password.equals(User.Key.trim())) {
                            // A non-empty name is a real visitor and is saved as the current user.
                            // The blank entry appended by continueLogin switches to the admin type
                            // instead.
                            if (!User.Name.trim().equals("")) {
                                sd.setUserId(User.UserId);
                                sd.setUserName(User.Name);
                                VisionUtil.setMultiType("0");
                            } else {
                                VisionUtil.setUserType(VisionUtil.Admin);
                                VisionUtil.setMultiType("0");
                            }

                            // Admins skip the device check. For other users, a failed device check
                            // leaves the button enabled and stops here.
                            if (VisionUtil.isAdmin() || VisionUtil.isDeviceIdValid(LoginActivity.this, true, getString(R.string.your_device_not_valid))) {
                                sd.SetData(SettingData.checkAllt, false);
                                AppendLog.appendLogForce("delete older orders");
                                new ProductDBAdapter(getApplicationContext()).deleteOldOrder();
                                // Because && binds tighter than ||, the full refresh runs when the
                                // forced flag is "1" for a visitor who is not a hot visitor, or
                                // whenever CHANGE_USER_NAME is true on its own.
                                if (forceUpdateData != null && forceUpdateData.equals("1") && VisionUtil.isUserVisitor() && !VisionUtil.isHotVisitor(LoginActivity.this) || changeUserName == true) {
                                    getTime(true, "all");
                                } else {
                                    // A hot visitor with the stock flag "1" who is online starts a
                                    // stock update and waits for the EventBus message. When
                                    // offline, with the flag unset, or as any other user, the main
                                    // menu opens directly.
                                    if (VisionUtil.isHotVisitor(LoginActivity.this)) {
                                        if (GetLastStockHotSale.equals("1")) {
                                            if(network.isOnline()){
                                                ProductsStockModel.updateStockForKala(LoginActivity.this);
                                            }
                                            else {
                                                doAfterProductListUpdated();
                                            }
                                        }
                                        else{
                                            doAfterProductListUpdated();
                                        }
                                    }else {
                                        doAfterProductListUpdated();
                                    }
                                }
                            } else
                                buttonSignIn.setEnabled(true);
                        } else {
                            buttonSignIn.setEnabled(true);
                            txtPassword.setError(getString(R.string.password_incorrect));
                            txtPassword.requestFocus();
                            txtPassword.selectAll();
                        }
                    } else if (vidba.userListCount() > 1) {
                        // Multi-user list: the selected item is a UsersSetting. An empty phone
                        // number marks the appended admin entry.
                        final UsersSetting User = (UsersSetting) cmbUsername.getSelectedItem();
                        if (User != null && User.UsersSettingPassword != null && password.equals(User.UsersSettingPassword.trim())) {
                            if (!User.UsersSettingTel.trim().equals("")) {
                                if (!VisionUtil.isDeviceIdValid(LoginActivity.this, true, getString(R.string.your_device_not_valid))) {
                                    buttonSignIn.setEnabled(true);
                                    return;
                                }
                                // A known phone number reuses the stored user's id and name, and
                                // the sign-in continues below.
                                UserDao user = UserBiz.findUserByTel(User.UsersSettingTel);
                                if (user != null && user.UserId > 0) {
                                    sd.setUserId(user.UserId);
                                    sd.setUserName(user.Name);
                                    user_got_data_before = true;
                                } else {
                                    // An unknown phone number takes its user id from the password;
                                    // for example, "1234" gives id 1234. The name becomes a role
                                    // label chosen by UsersSettingType 1, 2 or 3, and any other
                                    // type leaves it empty. The new phone number is saved and the
                                    // user must run a data transfer before using the app.
                                    sd.setUserId(RegxClass.parseLong(User.UsersSettingPassword));
                                    String userRoleName = "";
                                    if (User.UsersSettingType == 1) {
                                        userRoleName = "سفارشگیر";
                                    } else if (User.UsersSettingType == 2) {
                                        userRoleName = "موزع";
                                    } else if (User.UsersSettingType == 3) {
                                        userRoleName = "سرپرست";
                                    }
                                    sd.setUserName(userRoleName);
                                    user_got_data_before = false;
                                    new VisitorDBAdapter(this).updateTel(User.UsersSettingTel);
                                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                                    alertDialog.setMessage("\nشماره تلفن با موفقیت تغییر کرد\nلطفا ابتدا انتقال اطلاعات را انجام دهید");
                                    alertDialog.setTitle("هشدار");
                                    alertDialog.setIcon(R.drawable.warning);
                                    alertDialog.setButton("تایید", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming marks the session as multi-user, forces a
                                            // data update, and then starts either the forced
                                            // refresh or the update screen in a fresh task.
                                            VisionUtil.setMultiType(VisionUtil.MultiUser);
                                            SettingData sd = new SettingData(LoginActivity.this);
                                            sd.SetData(SettingData.ForceUpdateData, true);
                                            SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(LoginActivity.this);
                                            sysDBAdaptor.clear();
                                            if (forceUpdateData != null && forceUpdateData.equals("1") && VisionUtil.isUserVisitor() && !VisionUtil.isHotVisitor(LoginActivity.this)) {
                                                getTime(true, "all");
                                            } else {
                                                Intent intent = new Intent(LoginActivity.this, UpdateActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    alertDialog.show();
                                    // The sign-in stops here with the button enabled; what happens
                                    // next is decided by the dialog.
                                    buttonSignIn.setEnabled(true);
                                    return;
                                }
                            } else {
                                VisionUtil.setUserType(VisionUtil.Admin);
                                VisionUtil.setMultiType("0");
                                user_got_data_before = true;
                            }

                            // On success the old orders are deleted as in the single-user path.
                            // The session then takes the forced refresh or opens the main menu,
                            // finishing this screen one second later.
                            if (user_got_data_before) {
                                VisionUtil.setMultiType("0");
                                sd.SetData(SettingData.checkAllt, false);
                                AppendLog.appendLogForce("delete older orders");
                                new ProductDBAdapter(getApplicationContext()).deleteOldOrder();
                                if (forceUpdateData != null && forceUpdateData.equals("1") && VisionUtil.isUserVisitor() && !VisionUtil.isHotVisitor(LoginActivity.this)) {
                                    getTime(true, "all");
                                } else {
                                    Intent intent = new Intent(LoginActivity.this, MainMenuActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    $.setTimeout(new Function<Void>() {
                                        @Override
                                        public Void apply() {
                                            finish();
                                            return null;
                                        }
                                    }, 1000);
                                }
                            } else {
                                buttonSignIn.setEnabled(true);
                                txtPassword.setError(getString(R.string.password_incorrect));
                                txtPassword.requestFocus();
                                txtPassword.selectAll();
                            }
                        } else {
                            buttonSignIn.setEnabled(true);
                            txtPassword.setError(getString(R.string.password_incorrect));
                            txtPassword.requestFocus();
                            txtPassword.selectAll();
                        }
                    }
                } catch (Exception ex) {
                    AppendLog.appendLogForce(ex);
                    buttonSignIn.setEnabled(true);
                }
            }
            else
            {
                // When VisionUtil.isPackageUnAuth reports true, the user is told so and nothing
                // else happens.
                new MyDialog.Builder(LoginActivity.this)
                        .setTitle(R.string.system_message)
                        .setIcon(R.drawable.wrong)
                        .setContent(R.string.error_unauth_app)
                        .setPositiveText(R.string.ok)
                        .onPositive(new MyDialog.ButtonCallback() {
                            @Override
                            public void onClick(@NonNull MyDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }

    /**
     * Armed by the first back press and cleared 3.5 seconds later; only a second press inside that
     * window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Snackbar.make(findViewById(R.id.contentLayout), R.string.TapAgainToBack, Snackbar.LENGTH_LONG).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 3500);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Handles the return from the all-files access settings opened with code 2296. On Android 11
     * and later, granted access restarts the screen; otherwise a toast asks again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 2296)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    loadAgain();
                }else {
                    Toast.makeText(this, "لطفا دسترسی لازم را بدهید!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * All-files access exists only from Android 11, so earlier versions report true and rely on
     * the runtime checks in checkPermissions.
     */
    private boolean checkPermissionStorageManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            // below Android 11
            return true;
        }
    }

    /**
     * First opens the settings page for this package. If that intent cannot be started, it falls
     * back to the general all-files access list. Both use request code 2296, which
     * onActivityResult handles.
     */
    private void requestPermissionStorageManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, 2296);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 2296);
            }
        }
    }


    /**
     * When storage, phone state and fine location are all granted, it thanks the user and restarts
     * the screen; otherwise it requests them with a rationale. The annotation makes
     * EasyPermissions call it again after a grant, which leads to the restart. It shares
     * RC_CAMERA_AND_WIFI with methodRequiresTwoPermissionLocation.
     */
    @AfterPermissionGranted(RC_CAMERA_AND_WIFI)
    private void methodRequiresTwoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION };

            if (EasyPermissions.hasPermissions(this, perms)) {
                toastClass.Show(R.string.thanks);
                finish();
                LoginActivity_.intent(this).start();
            } else {

                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_CAMERA_AND_WIFI, perms).setRationale(getString(R.string.please_accept_permissions)).setPositiveButtonText(R.string.OK).setNegativeButtonText(R.string.cancel).build());

            }
        }
    }

    /**
     * Same flow as methodRequiresTwoPermission, limited to phone state and fine location, for
     * devices where the storage check is not used.
     */
    @AfterPermissionGranted(RC_CAMERA_AND_WIFI)
    private void methodRequiresTwoPermissionLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION };

            if (EasyPermissions.hasPermissions(this, perms)) {
                toastClass.Show(R.string.thanks);
                finish();
                LoginActivity_.intent(this).start();
            } else {
                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_CAMERA_AND_WIFI, perms).setRationale(getString(R.string.please_accept_permissions)).setPositiveButtonText(R.string.OK).setNegativeButtonText(R.string.cancel).build());
            }
        }
    }

    /**
     * Bound to the view with the matching id, and also called from onActivityResult. It replaces
     * this instance with a fresh LoginActivity_ so after() runs again.
     */
    @org.androidannotations.annotations.Click
    protected void loadAgain()
    {
        finish();
        LoginActivity_.intent(this).start();
    }

    /**
     * Up to Android 10, the four runtime permissions must all be granted, and a missing one starts
     * the request as a side effect. Later versions always return true, since storage access is
     * handled by all-files access.
     */
    public boolean checkPermissions(){
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(this,android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ){
                return true;
            }else{
                methodRequiresTwoPermission();
                return false;
            }
        }else {
            return true;
        }
    }


    /**
     * From Android 6, requires fine location and starts the request when it is missing. Earlier
     * versions grant at install time, so the method returns true.
     */
    public boolean checkPermissionsLocation(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
            else{
                methodRequiresTwoPermissionLocation();
                return false;
            }
        }else {
            return true;
        }
    }

}
