/*
 * Backs up local databases and logs to an FTP server, then replaces the local database with an
 * archive downloaded from the same server. On a button press, recoveryBtn checks that the password
 * is non-empty and the device is online. recoveryPass then downloads a password list and checks
 * the typed value against it. UploadFileToServer runs uploadFile on a worker thread to bundle and
 * upload the local files, and its onPostExecute either ends the app (forced mode) or calls
 * recoveryFile, which extracts the downloaded archive over the database file and restarts at the
 * login screen. The field pass is shared state: it names both the uploaded backup and the archive
 * that is downloaded.
 */
package main.pages;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.activeandroid.ActiveAndroid;
import com.db.VisionDatabase;
import com.telnoria.library.AppendLog;
import com.telnoria.library.UIHelper;
import com.telnoria.mydialog.MyDialog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import vision.application.MyActivity;
import vision.classes.AppSetting;
import vision.classes.DateClass;
import vision.classes.FtpUtils;
import vision.classes.FtpUtils.FtpResult;
import vision.classes.Network;
import vision.classes.RegxClass;
import vision.classes.SettingData;
import vision.classes.ToastClass;
import vision.classes.ZipClass;
import vision.pocketpconline.R;
import vision.service.GetSyncData;

/**
 * The annotation framework generates UpdateRecoveryActivity_, which inflates this layout, binds
 * the views and calls after(); that subclass is the one to launch.
 */
@EActivity (R.layout.update_recovery_activity)
public class UpdateRecoveryActivity extends MyActivity
{
	// Form container; it is hidden in forced mode so the user sees only the progress dialog.
	@ViewById
	protected View layout;
	@ViewById (R.id.recovery_password)
	protected EditText recoveryPassword;
	
	// These helpers are created in after(); every other method uses them, so none may run before
	// views are bound.
	private FtpUtils ftpUtils;
	private ToastClass toastClass;
	private SettingData sd;
	private AppSetting appsetting;
	private Network network;
	
	private String ftpAddress = "ftp.recovery.example";
	// Remote paths are built as "/" + ftpPath + "/" + name, so with this value the password list
	// is requested at "//TabletRecovery/VisionPass.txt".
	private String ftpPath = "/TabletRecovery";
	private String ftpUser = "FTP_USER";
	private String ftpPass = "FTP_PASSWORD";
	// Parsed with RegxClass.parseInt each time a connection is opened.
	private String ftpPort = "21";
	
	// Set from the "SendForce" intent extra by the generated subclass before after() runs; true
	// means upload only, with no password check and no download.
	@Extra protected boolean SendForce = false;
	
	// Holds the trimmed typed password, or "force" in forced mode; it becomes part of both the
	// backup file name and the archive name.
	protected String pass = "";
	
	// Runs after view binding. In forced mode it starts the upload at once, so the backup is named
	// Backup-force-<timestamp>.zip and the app is killed when the upload ends.
	@AfterViews
	protected void after () {
		toastClass = new ToastClass(getApplicationContext());
		network = new Network(getApplicationContext());
		ftpUtils = new FtpUtils(this);
		
		sd = new SettingData(getApplicationContext());
		appsetting = new AppSetting(this);
		
		if (SendForce) {
			layout.setVisibility(View.GONE);
			pass = "force";
			new UploadFileToServer().execute();
		}
	}
	
	@Click (R.id.recovery_btn)
	protected void recoveryBtn () {
		// Trimmed, so input made only of whitespace counts as empty and shows the prompt dialog.
		pass = recoveryPassword.getText().toString().trim();
		
		if (pass.length() > 0) {
			// Connectivity is checked before any FTP work; when offline only a dialog is shown.
			if (network.isOnline()) 
			{
				recoveryPass();
			} else {
				new MyDialog.Builder(this)
					.setTitle(R.string.system_message)
					.setIcon(R.drawable.unsent)
					.setContent(R.string.please_check_internet_connection)
					.setPositiveText(R.string.close)
							.show();
			}
		} else {
			new MyDialog.Builder(this)
				.setTitle(R.string.system_message)
				.setIcon(R.drawable.unsent)
				.setContent(R.string.please_enter_recovery_password)
				.setPositiveText(R.string.close)
						.show();
		}
	}
	
	// Downloads VisionPass.txt into VisionDatabase.appBackupFilePath and handles the outcome in
	// the callback. The upload starts only when the downloaded file is non-empty and one of its
	// lines equals pass exactly.
	protected void recoveryPass () {
		try {
			String ftpPathNew = "";
			if (ftpPath != null && ftpPath.trim().length() > 0)
				ftpPathNew = "/" + ftpPath + "/";
			
			ftpPathNew = ftpPathNew + "VisionPass.txt";
            // ftpDownload returns before the transfer ends, and all handling happens in
            // onDownloadFinished. The file is read back from appBackupFilePath concatenated
            // directly with "VisionPass.txt", so both uses must agree on that path.
            ftpUtils.ftpDownload(ftpAddress, ftpUser, ftpPass, RegxClass.parseInt(ftpPort), ftpPathNew, VisionDatabase.appBackupFilePath, "VisionPass.txt", new FtpUtils.Callback() {
                @Override
                public void onDownloadFinished(String result) {
                    // A null result is reported the same way as no internet connection.
                    if (result != null) {
                        if (result.equals(FtpResult.Success.getValue())) {
                            try {
                                File file = new File(VisionDatabase.appBackupFilePath + "VisionPass.txt");
                                // An empty file is treated like a missing one and shows the
                                // file-not-found dialog.
                                if (file.exists() && file.length() > 0) {
                                    if (file.exists()) {
                                        final List<String> txt = readTxtFile(file);
                                        // List.contains compares whole lines, case-sensitively.
                                        // For example, with lines "abc" and "1234", the pass
                                        // "1234" starts the upload, but "123" shows the
                                        // invalid-password dialog. A line with trailing spaces
                                        // never matches, because only pass is trimmed.
                                        if (txt.size() > 0 && txt.contains(pass)) {
                                            // The backup is uploaded first; recoveryFile is
                                            // reached only from the task's onPostExecute.
                                            new UploadFileToServer().execute();
                                        } else {
                                            new MyDialog.Builder(UpdateRecoveryActivity.this)
                                                    .setTitle(R.string.system_message)
                                                    .setIcon(R.drawable.unsent)
                                                    .setContent(R.string.invalid_password)
                                                    .setPositiveText(R.string.close)
                                                    .show();
                                        }
                                    } else {
                                        new MyDialog.Builder(UpdateRecoveryActivity.this)
                                                .setTitle(R.string.system_message)
                                                .setIcon(R.drawable.unsent)
                                                .setContent(R.string.update_data_failure)
                                                .setPositiveText(R.string.close)
                                                .show();
                                    }
                                } else {
                                    AppendLog.appendLog("filenot > 1");
                                    new MyDialog.Builder(UpdateRecoveryActivity.this)
                                            .setTitle(R.string.system_message)
                                            .setIcon(R.drawable.unsent)
                                            .setContent(R.string.update_data_file_not_found)
                                            .setPositiveText(R.string.close)
                                            .show();
                                }
                            } catch (Exception e) {
                                // Errors while reading the list are only logged, and no dialog is
                                // shown.
                                AppendLog.appendLogForce(e);
                            }
                        } else {
                            // A result that matches none of these three values shows nothing.
                            if (result.equals(FtpResult.Offline.getValue())) {
                                new MyDialog.Builder(UpdateRecoveryActivity.this)
                                        .setTitle(R.string.system_message)
                                        .setContent(R.string.please_check_internet_connection)
                                                .setPositiveText(R.string.close)
                                                .show();
                            } else if (result.equals(FtpResult.FileSizeError.getValue())) {
                                new MyDialog.Builder(UpdateRecoveryActivity.this)
                                        .setTitle(R.string.system_message)
                                        .setContent(R.string.please_check_filesize)
                                                .setPositiveText(R.string.close)
                                                .show();
                            } else if (result.equals(FtpResult.ConnectToFtpError.getValue())) {
                                new MyDialog.Builder(UpdateRecoveryActivity.this)
                                        .setTitle(R.string.system_message)
                                        .setContent(R.string.please_check_ftp_connection)
                                                .setPositiveText(R.string.close)
                                                .show();
                            }
                        }
                    } else {
                        new MyDialog.Builder(UpdateRecoveryActivity.this)
                                .setTitle(R.string.system_message)
                                .setContent(R.string.please_check_internet_connection)
                                        .setPositiveText(R.string.close)
                                                .show();
                    }
                }
            });
		}catch (Exception ex) {
			// Catches exceptions thrown while the download is being started, before any callback
			// runs.
			AppendLog.appendLogForce(ex);
			toastClass.Show(ex.toString());
		}
	}

	// Downloads VisionRLite-<pass>.zip, saving it as VisionRLite.zip under appBackupFilePath, and
	// then installs it. The extraction reads VisionDatabase.newVisionDbZipFilePath, so that path
	// must name the file the download writes.
	protected void recoveryFile () {
		try {
			String ftpPathNew = "";
			if (ftpPath != null && ftpPath.trim().length() > 0)
				ftpPathNew = "/" + ftpPath + "/";
			
			// For example, pass "1234" requests "//TabletRecovery/VisionRLite-1234.zip".
			ftpPathNew = ftpPathNew + "VisionRLite-" + pass + ".zip";
            ftpUtils.ftpDownload(ftpAddress, ftpUser, ftpPass, RegxClass.parseInt(ftpPort), ftpPathNew, VisionDatabase.appBackupFilePath, "VisionRLite.zip", new FtpUtils.Callback() {
                @Override
                public void onDownloadFinished(String result) {
                    if (result != null) {
                        if (result.equals(FtpResult.Success.getValue())) {
                            try {
                                File backupDbFile = new File(VisionDatabase.backupVisionDbFilePath);
                                File newDbFile = new File(VisionDatabase.newVisionDbFilePath);
                                File newDbZipFile = new File(VisionDatabase.newVisionDbZipFilePath);
                                if (newDbZipFile.exists() && newDbZipFile.length() > 0) {
                                    if (newDbZipFile.exists()) {
                                        // Records whether the current database was renamed to the
                                        // backup, so that a failed extraction can put it back.
                                        boolean movedToBackup = false;
                                        if (newDbFile.exists()) {
                                            // Any older backup is removed first, so only the copy
                                            // made now remains as the backup.
                                            if (backupDbFile.exists()) {
                                                backupDbFile.delete();
                                            }
                                            movedToBackup = newDbFile.renameTo(backupDbFile);
                                        }

                                        FileInputStream fin = new FileInputStream(newDbZipFile);
                                        ZipInputStream zin = new ZipInputStream(fin);
                                        try {
                                            ZipEntry ze = null;
                                            // Each entry is written to newDbFile, and a new
                                            // FileOutputStream truncates it, so the file ends up
                                            // holding the last entry's bytes.
                                            while ((ze = zin.getNextEntry()) != null) {
                                                FileOutputStream fout = new FileOutputStream(newDbFile);
                                                BufferedOutputStream bout = new BufferedOutputStream(fout);
                                                try {
                                                    // Copies in 1024-byte chunks until read returns -1
                                                    // at the end of the current entry.
                                                    byte[] buffer = new byte[1024];
                                                    int read = 0;
                                                    while ((read = zin.read(buffer)) != -1) {
                                                        bout.write(buffer, 0, read);
                                                    }

                                                    zin.closeEntry();
                                                } finally {
                                                    bout.close();
                                                    fout.close();
                                                }
                                            }
                                        } catch (IOException e) {
                                            // On an I/O error the partial file is removed and the
                                            // previous database is renamed back. The exception is
                                            // then rethrown to the outer catch, which shows the
                                            // failure dialog.
                                            newDbFile.delete();
                                            if (movedToBackup) {
                                                backupDbFile.renameTo(newDbFile);
                                            }
                                            throw e;
                                        } finally {
                                            // Closing the ZipInputStream also closes the
                                            // FileInputStream it wraps.
                                            zin.close();
                                        }

                                        if (newDbFile.exists()) {
                                            AppendLog.appendLogForce("stop com.solnotec");
                                            try {
                                                // Before the database is swapped, the local sync
                                                // service is stopped and the other package is
                                                // launched with a stop-service extra. Failures in
                                                // this block are only logged, so the swap still goes
                                                // ahead.
                                                Intent mStopIntent = new Intent(UpdateRecoveryActivity.this, GetSyncData.class);
                                                stopService(mStopIntent);

                                                if (appsetting.isPackageExisted("com.solnotec")) {
                                                    Intent sendIntent = getPackageManager().getLaunchIntentForPackage("com.solnotec");
                                                    sendIntent.putExtra(SettingData.stopService, true);
                                                    sendIntent.putExtra("fromApp", true);
                                                    startActivity(sendIntent);
                                                }
                                            } catch (Exception ex) {
                                                AppendLog.appendLogForce(ex);
                                            }
                                            // Clears ActiveAndroid's cached model objects so that
                                            // none loaded from the old database are reused.
                                            ActiveAndroid.clearCache();

                                            sd.SetData("reloadDatabase", true);
                                            VisionDatabase visionDB = new VisionDatabase(UpdateRecoveryActivity.this);
                                            // CopyBase is given two callbacks. On success, a
                                            // non-cancellable dialog leads to a restart at login.
                                            // On failure, an error dialog kills the app when it is
                                            // cancelled.
                                            visionDB.CopyBase("all", new Runnable() {
                                                @Override
                                                public void run() {
                                                    new MyDialog.Builder(UpdateRecoveryActivity.this)
                                                            .setTitle(R.string.system_message)
                                                            .setIcon(R.drawable.ic_accept)
                                                            .setContent(R.string.update_data_successfully)
                                                            .setPositiveText(R.string.OK)
                                                            .onPositive(new MyDialog.ButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MyDialog dialog) {
                                                                    sd.SetData(SettingData.ReLoadDatabase, true);

                                                                    Intent intent = LoginActivity_.intent(UpdateRecoveryActivity.this).get();
                                                                    // The flags start the login activity in a fresh task
                                                                    // with the old back stack cleared, and this activity
                                                                    // finishes first.
                                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                    finish();
                                                                    startActivity(intent);
                                                                }
                                                            })
                                                            .setCancelable(false)
                                                            .show();
                                                }
                                            }, new Runnable() {
                                                @Override
                                                public void run() {
                                                    new MyDialog.Builder(UpdateRecoveryActivity.this)
                                                            .setTitle(R.string.system_message)
                                                            .setIcon(R.drawable.delete_image)
                                                            .setContent(R.string.error_recovery)
                                                            .setPositiveText(R.string.close)
                                                            .onCancel(new DialogInterface.OnCancelListener() {
                                                                @Override
                                                                public void onCancel(DialogInterface dialogInterface) {
                                                                    UIHelper.killApp(true, UpdateRecoveryActivity.this);
                                                                }
                                                            })
                                                            .show();
                                                }
                                            });
                                            AppendLog.appendLogForce("done");
                                        } else {
                                            new MyDialog.Builder(UpdateRecoveryActivity.this)
                                                    .setTitle(R.string.system_message)
                                                    .setIcon(R.drawable.unsent)
                                                    .setContent(R.string.update_data_failure)
                                                    .setPositiveText(R.string.close)
                                                    .show();
                                        }
                                    } else {
                                        new MyDialog.Builder(UpdateRecoveryActivity.this)
                                                .setTitle(R.string.system_message)
                                                .setIcon(R.drawable.unsent)
                                                .setContent(R.string.update_data_failure)
                                                .setPositiveText(R.string.close)
                                                .show();
                                    }
                                } else {
                                    AppendLog.appendLog("filenot > 1");
                                    new MyDialog.Builder(UpdateRecoveryActivity.this)
                                            .setTitle(R.string.system_message)
                                            .setIcon(R.drawable.unsent)
                                            .setContent(R.string.update_data_file_not_found)
                                            .setPositiveText(R.string.close)
                                            .show();
                                }
                            } catch (Exception ex) {
                                // Catches any failure in the file or extraction steps, including
                                // the rethrown I/O error, and shows the generic failure dialog.
                                AppendLog.appendLogForce(ex);
                                new MyDialog.Builder(UpdateRecoveryActivity.this)
                                        .setTitle(R.string.system_message)
                                        .setIcon(R.drawable.unsent)
                                        .setContent(R.string.update_data_failure)
                                        .setPositiveText(R.string.close)
                                        .show();
                            }
                        } else {
                            if (result.equals(FtpResult.Offline.getValue())) {
                                    new MyDialog.Builder(UpdateRecoveryActivity.this)
                                            .setTitle(R.string.system_message)
                                            .setContent(R.string.please_check_internet_connection)
                                                    .setPositiveText(R.string.close)
                                                    .show();
                            } else if (result.equals(FtpResult.FileSizeError.getValue())) {
                                    new MyDialog.Builder(UpdateRecoveryActivity.this)
                                            .setTitle(R.string.system_message)
                                            .setContent(R.string.please_check_filesize)
                                                    .setPositiveText(R.string.close)
                                                    .show();
                            } else if (result.equals(FtpResult.ConnectToFtpError.getValue())) {
                                    new MyDialog.Builder(UpdateRecoveryActivity.this)
                                            .setTitle(R.string.system_message)
                                            .setContent(R.string.please_check_ftp_connection)
                                                    .setPositiveText(R.string.close)
                                                    .show();
                            }
                        }
                    } else {
                            new MyDialog.Builder(UpdateRecoveryActivity.this)
                                    .setTitle(R.string.system_message)
                                    .setContent(R.string.please_check_internet_connection)
                                            .setPositiveText(R.string.close)
                                            .show();
                    }
                }
            });
		}catch (Exception ex) {
			AppendLog.appendLogForce(ex);
			toastClass.Show(ex.toString());
		}
	}
	
	// Returns the file's lines in order and never returns null. If opening or reading fails, the
	// lines read so far are returned, so a missing file gives an empty list.
	protected List<String> readTxtFile (File file) {
		List<String> Lines = new ArrayList<String>();
		try {
	       // FileReader uses the platform default charset, which affects how non-ASCII passwords
	       // compare.
	       BufferedReader in = new BufferedReader(new FileReader(file));
	       try {
	        String line = "";
	        while( (line = in.readLine()) != null ) {
	            Lines.add(line);
	        }
	       } finally {
	        in.close();
	       }
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
		
		return Lines;
	}
	
	// The progress dialog belongs to one task instance: it is shown in onPreExecute and dismissed
	// in onPostExecute, both on the UI thread, while uploadFile runs on the worker thread.
	private class UploadFileToServer extends AsyncTask<String, Integer, String> {
        // Progress Dialog
        private ProgressDialog pb = new ProgressDialog(UpdateRecoveryActivity.this);
        
        /**
         * The dialog cannot be cancelled or dismissed by touch, so the user cannot leave the
         * screen during the upload.
         */
        public UploadFileToServer () {
        	pb.setMessage(getString(R.string.please_wait_send_to_server));
			pb.setIndeterminate(true);
			pb.setCancelable(false);
			pb.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Switches the dialog to determinate progress and starts the value at 0.
            pb.setIndeterminate(false);
            pb.setProgress(0);
            pb.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
        	pb.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(String... params) {
            return uploadFile();
        }
        
        @Override
        protected void onPostExecute(String message) {
        	super.onPostExecute(message);
        	
        	pb.dismiss();
        	
        	// Forced mode ends the app after the upload whatever the outcome. Otherwise the
        	// download of the replacement archive follows even if the upload failed.
        	if (SendForce) {
        		UIHelper.killApp(false, UpdateRecoveryActivity.this);
        	} else {
        		recoveryFile();
        	}
        }
    }
	
	// Bundles local data into pda-online/BackupData.zip and uploads it as
	// Backup-<pass>-<timestamp>.zip. Each existing log folder and database is zipped into
	// pda-online/temp, and temp is then zipped into the bundle. Local logs are deleted only after
	// a successful upload; the bundle and temp are always removed. Returns a status message text.
	@SuppressLint("SdCardPath")
	private String uploadFile() {
		// Lifts StrictMode checks for the calling thread, which here is the task's worker thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        
        String resultMsg = "";
        File temp = new File(android.os.Environment.getExternalStorageDirectory(), "pda-online/temp");
		// mkdir creates only the last path level and does nothing if temp already exists.
		temp.mkdir();
		File pocketPcOnlineLog = new File(android.os.Environment.getExternalStorageDirectory(), "pda-online/PocketPcOnlineLog");
		File personalTrackerLog = new File(android.os.Environment.getExternalStorageDirectory(), "pda-online/PersonalTrackerLog");
		File pocketPcOnlineDb = new File(android.os.Environment.getExternalStorageDirectory(), "pda-online/VisionPocketPcOnline.db");
		File personalTrackerDb = new File(android.os.Environment.getExternalStorageDirectory(), "pda-online/VisionPersonalTracker.db");
		File mainDatabaseDb = new File(android.os.Environment.getExternalStorageDirectory(), "pda-online/VisionMainDatabase.db");
		File inquiryDatabaseDb = new File(android.os.Environment.getExternalStorageDirectory(), "pda-online/new-info/VisionR.db");
		String backupDataPath = Environment.getExternalStorageDirectory() + "/" + "pda-online" + "/BackupData.zip";
		
		// Each source is zipped only if it exists, so missing logs or databases are simply absent
		// from the bundle.
		if (pocketPcOnlineLog.exists())
			ZipClass.zipDir(pocketPcOnlineLog.getAbsolutePath(), temp.getAbsolutePath() + "/PocketPcOnlineLog.zip");
		
		if (personalTrackerLog.exists())
			ZipClass.zipDir(personalTrackerLog.getAbsolutePath(), temp.getAbsolutePath() + "/PersonalTrackerLog.zip");
		
		if (pocketPcOnlineDb.exists())
			ZipClass.zipFile(pocketPcOnlineDb.getAbsolutePath(), temp.getAbsolutePath() + "/VisionPocketPcOnline.zip");
		
		if (personalTrackerDb.exists())
			ZipClass.zipFile(personalTrackerDb.getAbsolutePath(), temp.getAbsolutePath() + "/VisionPersonalTracker.zip");
		
		if (mainDatabaseDb.exists())
			ZipClass.zipFile(mainDatabaseDb.getAbsolutePath(), temp.getAbsolutePath() + "/VisionMainDatabase.zip");
		
		if (inquiryDatabaseDb.exists())
			ZipClass.zipFile(inquiryDatabaseDb.getAbsolutePath(), temp.getAbsolutePath() + "/VisionR.zip");
		
		// temp is zipped even if none of the sources existed.
		ZipClass.zipDir(temp.getAbsolutePath(), backupDataPath);
		
		File sourceFile = new File(backupDataPath);
        // The bundle's existence is the only check that compression worked; if it is missing, an
        // error message is returned and no connection is made.
        if (sourceFile.exists()) {
        	FTPClient ftpClient = null;
        	try {
                ftpClient = new FTPClient();
                // Both the connect timeout and the default socket timeout are 30 seconds.
                ftpClient.setConnectTimeout(30 * 1000);
                ftpClient.setDefaultTimeout(30 * 1000);
                ftpClient.connect(ftpAddress, RegxClass.parseInt(ftpPort));
                boolean resLogin = ftpClient.login(ftpUser, ftpPass);
                if (resLogin) {
                    ftpClient.enterLocalPassiveMode();
                    // Binary mode keeps the zip bytes from being altered by ASCII line-ending
                    // translation.
                    ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

                    String fileName = "" ;
                    if (ftpPath != null && ftpPath.trim().length() > 0)
                        fileName = "/" + ftpPath + "/";
                    // For example, pass "1234" gives "//TabletRecovery//Backup-1234-" followed by
                    // DateClass.getDateTimeNonSlash(true) and ".zip".
                    fileName = fileName + "/Backup-" + pass + "-" + DateClass.getDateTimeNonSlash(true) + ".zip";

                    InputStream inputStream = null;
                    inputStream = new FileInputStream(sourceFile);

                    boolean result;
                    try {
                        result = ftpClient.storeFile(fileName, inputStream);
                    } finally {
                        inputStream.close();
                    }
                    // Log folders are deleted only after the store succeeds, so a failed upload
                    // keeps them; the database files are never deleted here.
                    if (result == true) {
                        resultMsg = "ارسال با موفقیت انجام شد";
                        deleteFiles(pocketPcOnlineLog);
                        deleteFiles(personalTrackerLog);
                    } else {
                        resultMsg = "خطا در ارسال اطلاعات به FTP";
                    }

                    ftpClient.logout();
                    ftpClient.disconnect();
                } else {
                    resultMsg = "امکان اتصال به FTP وجود ندارد.";
                }
            } catch (Exception ex) {
                AppendLog.appendLogForce(ex);
                resultMsg = "خطا در ارسال اطلاعات: " + ex.getMessage();
            } finally {
                // Disconnects whenever the socket is still open, which covers a failed login and
                // any exception.
                if (ftpClient != null && ftpClient.isConnected()) {
                    try {
                        ftpClient.disconnect();
                    } catch (IOException e) {
                        AppendLog.appendLogForce(e);
                    }
                }
            }
            // The local bundle is deleted whatever the upload outcome.
            sourceFile.delete();
        } else {
            resultMsg = "خطا در فشرده سازی فایل";
        }
		
		// temp is removed on every path, including a failed compression.
		deleteFiles(temp);
		return resultMsg;
	}
	
	// Runs "rm -r" on the path in a separate process. exec returns without waiting and the exit
	// status is not read, so the deletion may still be running when this returns. A path that does
	// not exist is skipped.
	private void deleteFiles(File root) {
		if (root.exists()) {
			String command = "rm -r " + root.getAbsolutePath();
			Runtime runtime = Runtime.getRuntime();
			try {
			    runtime.exec(command);
			} catch (IOException ex) { AppendLog.appendLogForce(ex); }
		}
	}
}
