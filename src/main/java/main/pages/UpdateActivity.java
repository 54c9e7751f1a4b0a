/*
 * The update button starts download; a successful download leads to unzip, a successful unzip to
 * copy, and copy ends in the success dialog. Every failure along the way, whether FTP, unzip or
 * CopyBase, ends in a failure dialog that only closes. The server address comes from the Sys table
 * unless the HASSERVERIP preference supplies one. Fields sd and appSetting are created in onCreate
 * and used by the later steps.
 */
package main.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.db.VisionDatabase;
import com.telnoria.library.AppendLog;
import com.telnoria.mydialog.MyDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipInputStream;

import hold.SysFields;
import main.adapter.DB.SysDBAdaptor;
import main.adapter.DB.UpdateDataAdapter;
import net.teltator.Utils.VisionUtil;
import order.adapter.DB.FactorF_DB_Adapter;
import utils.PreferenceHelper;
import vision.application.MyActivity;
import vision.classes.AppSetting;
import vision.classes.FtpUtils;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.pocketpconline.R;
import vision.service.GetSyncData;

/**
 * Data update (full refresh), as LoginActivity's CopyDatabase does it: the user's
 * <FTPPath>/<phone>/VisionRLite.zip comes from the FTP server, is unzipped to new-info/VisionR.db
 * and VisionDatabase.CopyBase replaces the local tables with its tables; then the app starts again
 * at the login. Extra VISION_VERSION_DOES_NOT_MATCH_KEY (from GetSyncData) tells why it opened.
 */
public class UpdateActivity extends MyActivity {
    private SettingData sd;
    private AppSetting appSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_activity);
        sd = new SettingData(getApplicationContext());
        appSetting = new AppSetting(getApplicationContext());
        // Only changes the message text; the button and flow are the same whichever way the screen
        // was opened.
        if (getIntent().getBooleanExtra("VISION_VERSION_DOES_NOT_MATCH_KEY", false))
            ((TextView) findViewById(R.id.txtUpdateMessage)).setText(R.string.vision_version_does_not_match);
        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
    }

    private void download() {
        String address = new SysDBAdaptor(this).fetchValue(SysFields.FTPServer);
        if (PreferenceHelper.getPrefernceHelperInstance().getBoolean(this, "HASSERVERIP", false))
            address = PreferenceHelper.getPrefernceHelperInstance().getString(this, "SERVER_IP", "");
        // Port defaults to 21; an address "host:2121" splits at its first colon into address
        // "host" and port "2121".
        String port = "21";
        if (address.contains(":")) {
            port = address.substring(address.indexOf(":") + 1);
            address = address.substring(0, address.indexOf(":"));
        }
        String path = appSetting.getFTPPath();
        // With FTPPath "data" and phone P the remote file is "/data/P/" plus the zip name; a blank
        // or null path gives the relative "P/" plus the zip name.
        String remote = (path != null && path.trim().length() > 0 ? "/" + path + "/" : "")
                + appSetting.getPhoneNumber() + "/" + VisionDatabase.zipFileName;
        new FtpUtils(this).ftpDownload(address, appSetting.getFTPUser(), appSetting.getFTPPass(), RegxClass.parseInt(port),
                remote, VisionDatabase.appBackupFilePath, VisionDatabase.zipFileName, new FtpUtils.Callback() {
                    @Override
                    public void onDownloadFinished(String result) {
                        // unzip is tried only on Success, and copy only if unzip returns true. A
                        // connect error gets the connection message; any other result, including
                        // an unzip failure, gets the general failure message.
                        if (FtpUtils.FtpResult.Success.getValue().equals(result) && unzip())
                            copy();
                        else
                            message(FtpUtils.FtpResult.ConnectToFtpError.getValue().equals(result)
                                    ? R.string.please_check_ftp_connection : R.string.update_data_failure, false);
                    }
                });
    }

    /** new-info/VisionRLite.zip → new-info/VisionR.db; the previous copy becomes VisionR.db_OLD. */
    private boolean unzip() {
        File db = new File(VisionDatabase.newVisionDbFilePath);
        File old = new File(VisionDatabase.backupVisionDbFilePath);
        boolean writing = false, moved = false;
        // Only the first entry of the archive is extracted. An empty archive returns false before
        // the existing database is touched.
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(VisionDatabase.newVisionDbZipFilePath))) {
            if (zis.getNextEntry() == null)
                return false;
            if (db.exists()) {
                // Keeps exactly one backup: any earlier VisionR.db_OLD is deleted so the rename
                // can take its name.
                old.delete();
                moved = db.renameTo(old);
            }
            // From here the database file may be partly written, so a failure must remove it and
            // restore the backup.
            writing = true;
            try (FileOutputStream out = new FileOutputStream(db)) {
                byte[] buffer = new byte[8192];
                for (int n = zis.read(buffer); n != -1; n = zis.read(buffer))
                    out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            // Failures before writing began, such as a missing zip, leave the existing files
            // untouched.
            if (writing) {
                db.delete();
                if (moved)
                    old.renameTo(db);
            }
            return false;
        }
    }

    private void copy() {
        stopService(new Intent(this, GetSyncData.class));
        // The sync service is stopped and ActiveAndroid's model cache cleared before CopyBase
        // replaces the tables, so cached objects from the old tables are not returned later.
        ActiveAndroid.clearCache();
        new VisionDatabase(this).CopyBase("all", new Runnable() {
            @Override
            public void run() {
                // ForceUpdateData is a one-shot flag: it is reset, then the factor tables are
                // emptied.
                if (sd.GetBooleanData(SettingData.ForceUpdateData)) {
                    sd.SetData(SettingData.ForceUpdateData, false);
                    new FactorF_DB_Adapter(UpdateActivity.this).deleteTablesRecords();
                }
                UpdateDataAdapter upAdapter = new UpdateDataAdapter(getApplicationContext());
                // The adapter calls run between openRealUser and closeRealUser; one branch copies
                // factors into orders, the other deletes older copies.
                VisionUtil.openRealUser(UpdateActivity.this);
                if (VisionUtil.isCouldDistributer(UpdateActivity.this))
                    upAdapter.CopyFactorfToOrders();
                else
                    upAdapter.DeleteOlderCopied();
                VisionUtil.closeRealUser();
                new SysDBAdaptor(UpdateActivity.this).clear();
                // Records the update time as epoch milliseconds in text form; commit writes
                // synchronously before the dialog shows.
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("UpdateTime", System.currentTimeMillis() + "").commit();
                message(R.string.update_data_successfully, true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // CopyBase's failure callback; the local tables may not have been replaced.
                message(R.string.error_recovery, false);
            }
        });
    }

    /** Shows the outcome; after a successful update OK starts the app again at the login. */
    private void message(int text, final boolean done) {
        // A success dialog cannot be cancelled, so its OK button is the only way out and always
        // restarts at the login.
        new MyDialog.Builder(this)
                .setTitle(R.string.system_message)
                .setIcon(done ? R.drawable.ic_accept : R.drawable.unsent)
                .setContent(text)
                .setPositiveText(done ? R.string.OK : R.string.close)
                .onPositive(new MyDialog.ButtonCallback() {
                    @Override
                    public void onClick(MyDialog dialog) {
                        if (done) {
                            Intent intent = LoginActivity_.intent(UpdateActivity.this).get();
                            // These flags clear the whole task, so the login starts fresh with no
                            // earlier screen behind it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            finish();
                            startActivity(intent);
                        }
                    }
                })
                .setCancelable(!done)
                .show();
    }
}
