/*
 * Bundles on-device log folders and database files into one archive and uploads it to an FTP
 * server, and can also send a license request to a SOAP service. onCreateView reads the FTP
 * server, path, user and password from the system settings table into fields and splits an
 * optional port off the server. onClick starts one of two AsyncTasks, in both cases only after a
 * connectivity check. UploadFileToServer runs uploadFile off the UI thread and toasts the message
 * it returns. GetSyncUpdate sends user and device details and stores a non-blank reply as the
 * license key.
 */
package setting.pages;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.telnoria.library.AppendLog;

import hold.SysFields;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;
import main.adapter.DB.VisitorDBAdapter;

import net.teltator.Utils.VisionUtil;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import vision.application.MyApplication;
import vision.classes.AppSetting;
import vision.classes.CallSoap;
import vision.classes.DateClass;
import vision.classes.Network;
import vision.classes.Params;
import vision.classes.RegxClass;
import vision.classes.ToastClass;
import vision.classes.ZipClass;
import vision.pocketpconline.R;

public class SettingSupportTab extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView and used by onClick and both tasks, so no task may start before the
     * view has been created.
     */
    private ToastClass toastClass;
    private Network network;
    private AppSetting appSetting;

    /**
     * Filled in onCreateView from the system settings table; the port stays as text and is parsed
     * only when connecting.
     */
    private String ftpAddress = "";
    private String ftpPath = "";
    private String ftpUser = "";
    private String ftpPass = "";
    private String ftpPort = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflater = MyApplication.getLayoutInflaterByTheme(getActivity(), inflater);
        View rootView = inflater.inflate(R.layout.setting_support_tab, container, false);

        network = new Network(getActivity());
        toastClass = new ToastClass(getActivity());
        appSetting = new AppSetting(getActivity());

        Button btnSendForSupport = rootView.findViewById(R.id.sendForSupport);
        btnSendForSupport.setOnClickListener(this);

        Button btnRequestLicense = rootView.findViewById(R.id.sendRequestLicense);
        btnRequestLicense.setOnClickListener(this);
        // The license button gets the listener but is hidden, so GetSyncUpdate only runs if this
        // button is made visible again.
        btnRequestLicense.setVisibility(View.GONE);

        SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(getActivity());

        ftpAddress = sysDBAdaptor.fetchValue(SysFields.FTPServer);
        ftpPath = sysDBAdaptor.fetchValue(SysFields.FTPPath);
        ftpUser = sysDBAdaptor.fetchValue(SysFields.FTPUser);
        ftpPass = sysDBAdaptor.fetchValue(SysFields.FTPPass);

        // the server address may carry its port as host:port
        if (ftpAddress.indexOf(":") == -1) {
            // With no colon, the standard FTP control port 21 is used.
            ftpPort = "21";
        } else {
            // Splits at the first colon, so "host:2121" gives port "2121" and address "host". The
            // port must be read before the address is shortened.
            ftpPort = ftpAddress.substring(ftpAddress.indexOf(":") + 1);
            ftpAddress = ftpAddress.substring(0, ftpAddress.indexOf(":"));
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Any view id other than these two buttons is ignored.
        switch (view.getId()) {
            case R.id.sendForSupport:
                if (network.isOnline()) {
                    new UploadFileToServer().execute();
                } else {
                    toastClass.Show(R.string.please_check_internet_connection);
                }
                break;
            case R.id.sendRequestLicense:
                if (network.isOnline()) {
                    new GetSyncUpdate().execute();
                } else {
                    toastClass.Show(R.string.please_check_internet_connection);
                }
                break;
        }
    }

    /**
     * Does blocking file and network work and returns a user-facing message for a toast. It is
     * reached through UploadFileToServer.doInBackground, so it runs on the background worker.
     */
    @SuppressLint("SdCardPath")
    private String uploadFile() {

        // Relaxes the StrictMode policy of the calling thread so the FTP calls below raise no
        // policy penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        VisitorDBAdapter visitorDBAdapter = new VisitorDBAdapter(getActivity());
        String userId = visitorDBAdapter.getUserId();

        // Every path sits under pda-online on the external storage root. The temp folder collects
        // the per-source archives before they are wrapped together.
        File tempFolder = new File(Environment.getExternalStorageDirectory(), "pda-online/temp");
        tempFolder.mkdir();

        File pocketPcOnlineLog = new File(Environment.getExternalStorageDirectory(),
                "pda-online/PocketPcOnlineLog");

        File personalTrackerLog = new File(Environment.getExternalStorageDirectory(),
                "pda-online/PersonalTrackerLog");

        File pocketPcOnlineDB = new File(Environment.getExternalStorageDirectory(),
                "pda-online/VisionPocketPcOnline.db");

        File personalTrackerDB = new File(Environment.getExternalStorageDirectory(),
                "pda-online/VisionPersonalTracker.db");

        File mainDB = new File(Environment.getExternalStorageDirectory(), "pda-online/VisionMainDatabase.db");
        File newVisionDB = new File(Environment.getExternalStorageDirectory(), "pda-online/new-info/VisionR.db");

        String zipFile = Environment.getExternalStorageDirectory() + "/pda-online/BackupData.zip";

        // Each source is archived only if it exists: log folders through zipDir, database files
        // through zipFile. A missing source is skipped without any message.
        if (pocketPcOnlineLog.exists())
            ZipClass.zipDir(pocketPcOnlineLog.getAbsolutePath(),
                    tempFolder.getAbsolutePath() + "/PocketPcOnlineLog.zip");

        if (personalTrackerLog.exists())
            ZipClass.zipDir(personalTrackerLog.getAbsolutePath(),
                    tempFolder.getAbsolutePath() + "/PersonalTrackerLog.zip");

        if (pocketPcOnlineDB.exists())
            ZipClass.zipFile(pocketPcOnlineDB.getAbsolutePath(),
                    tempFolder.getAbsolutePath() + "/VisionPocketPcOnline.zip");

        if (personalTrackerDB.exists())
            ZipClass.zipFile(personalTrackerDB.getAbsolutePath(),
                    tempFolder.getAbsolutePath() + "/VisionPersonalTracker.zip");

        if (mainDB.exists())
            ZipClass.zipFile(mainDB.getAbsolutePath(),
                    tempFolder.getAbsolutePath() + "/VisionMainDatabase.zip");

        if (newVisionDB.exists())
            ZipClass.zipFile(newVisionDB.getAbsolutePath(),
                    tempFolder.getAbsolutePath() + "/VisionR.zip");

        // Wraps the whole temp folder, so the upload is a single zip that holds the smaller zips.
        // Whether this file exists decides if an upload is tried at all.
        ZipClass.zipDir(tempFolder.getAbsolutePath(), zipFile);

        String result;

        File zip = new File(zipFile);

        if (zip.exists()) {
            FTPClient ftpClient = new FTPClient();
            try {


                // 30000 ms, that is 30 seconds, applied both to connecting and as the default
                // socket timeout.
                int TIMEOUT_MILLIS = 30000;
                ftpClient.setConnectTimeout(TIMEOUT_MILLIS);
                ftpClient.setDefaultTimeout(TIMEOUT_MILLIS);

                ftpClient.connect(ftpAddress, RegxClass.parseInt(ftpPort));

                if (ftpClient.login(ftpUser, ftpPass)) {

                    // Passive mode is set after login, so the client opens the data connection for
                    // the transfer.
                    ftpClient.enterLocalPassiveMode();

                    // Binary type sends the zip bytes unchanged rather than converting line
                    // endings.
                    ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

                    InputStream inputStream = new FileInputStream(zip);

                    // With an empty path the remote name is "/Backup-<userId>-<timestamp>.zip".
                    // Otherwise that name is prefixed with "/" plus ftpPath plus "/".
                    String path = "";
                    if (ftpPath != null && ftpPath.trim().length() > 0) {
                        path = "/" + ftpPath + "/";
                    }

                    boolean done;
                    // The finally block closes the local stream whether storeFile returns or
                    // throws.
                    try {
                        done = ftpClient.storeFile(path + "/Backup-" + userId + "-" + DateClass.getDateTimeNonSlash(true) + ".zip", inputStream);
                    } finally {
                        inputStream.close();
                    }

                    // Only a successful store clears the local log folders. The database files are
                    // never deleted here.
                    if (done) {
                        result = "\u0627\u0631\u0633\u0627\u0644 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f";

                        deleteFiles(pocketPcOnlineLog);
                        deleteFiles(personalTrackerLog);
                    } else {
                        result = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0647 FTP";
                    }

                    ftpClient.logout();
                    ftpClient.disconnect();
                } else {
                    // When login is refused, the finally block below still closes the connection.
                    result = "\u0627\u0645\u06a9\u0627\u0646 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 FTP \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.";
                }

            } catch (Exception ex) {
                AppendLog.appendLogForce(ex);
                result = "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u0627\u0637\u0644\u0627\u0639\u0627\u062a: " + ex.getMessage();
            } finally {
                if (ftpClient.isConnected()) {
                    try {
                        ftpClient.disconnect();
                    } catch (IOException e) {
                        AppendLog.appendLogForce(e);
                    }
                }
            }

            // The outer archive is deleted after every upload attempt, whether it succeeded or
            // failed.
            zip.delete();
        } else {
            // Reached when the outer zip was not produced, so no connection is opened.
            result = "\u062e\u0637\u0627 \u062f\u0631 \u0641\u0634\u0631\u062f\u0647 \u0633\u0627\u0632\u06cc \u0641\u0627\u06cc\u0644";
        }

        // The temp folder is removed on every path before the message is returned.
        deleteFiles(tempFolder);

        return result;
    }

    /**
     * Does nothing for a file that does not exist. Otherwise it removes the file or folder
     * recursively with an "rm -r" process that is started and not waited for, so removal may
     * finish after this method returns. A failure to start the process is only logged.
     */
    private void deleteFiles(File file) {
        if (file.exists()) {
            String deleteCmd = "rm -r " + file.getAbsolutePath();
            Runtime runtime = Runtime.getRuntime();
            try{
                runtime.exec(deleteCmd);
            }
            catch (IOException e){
                AppendLog.appendLogForce(e);
            }
        }
    }

    /**
     * Sends the license request and, on a usable reply, marks the license as set and stores the
     * reply as its key.
     */
    private class GetSyncUpdate extends AsyncTask<Void, Void, String> {

        /**
         * The dialog is bound to the host activity when the task is constructed. It cannot be
         * dismissed by the user, so it stays up until onPostExecute.
         */
        private ProgressDialog pb = new ProgressDialog(getActivity());

        public GetSyncUpdate() {
            pb.setMessage(getString(R.string.please_wait_send_to_server));
            pb.setCancelable(false);
            pb.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The connectivity check is repeated on the worker thread. When offline, the
                // "offline" marker is returned and mapped to a toast in onPostExecute.
                if (network.isOnline()) {

                    CallSoap callSoap = new CallSoap(getActivity(), "InsertLogApkUpdate");

                    // The product name defaults to PocketPcOnline. The supervisor check comes
                    // last, so it wins when both checks are true.
                    String name = "PocketPcOnline";

                    if (VisionUtil.isCouldDistributer(getActivity())) {
                        name = "Distributer";
                    }

                    if (VisionUtil.isSuperVisor()) {
                        name = "SuperVisor";
                    }

                    try {
                        if (network.isOnline()) {
                            // The "token" field carries the app version, and "error" carries the
                            // fixed text "Request License".
                            List<Params> data = new ArrayList<Params>();

                            data.add(new Params("tel", appSetting.getPhoneNumber()));

                            data.add(new Params("userId", AppSetting.getUserId(getActivity())));
                            data.add(new Params("userTypeId", AppSetting.getUserSettingType(getActivity())));
                            data.add(new Params("apk", name));
                            data.add(new Params("token", appSetting.getAppVersion()));
                            data.add(new Params("error", "Request License"));
                            data.add(new Params("deviceId", appSetting.getDeviceId()));

                            // The SOAP reply is returned as-is and interpreted in onPostExecute.
                            return callSoap.SyncData(data);
                        }
                    } catch (Exception ex) {
                        // A failure while building or sending the request returns null below,
                        // which leads to the generic error toast.
                        AppendLog.appendLogForce(ex);
                    }
                    return null;
                } else {
                    return "offline";
                }
            } catch (Exception ex) {
                // Returns the exception message, which may be null and then takes the same branch
                // as a null reply.
                AppendLog.appendLogForce(ex);
                return ex.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String data) {
            // The dialog is dismissed before any reply handling, so it closes in every branch.
            pb.dismiss();

            // Order matters: null first, then an "error" prefix, then the "offline" marker, then
            // any non-blank reply. Only a blank reply reaches the final else.
            if (data == null) {
                toastClass.Show(R.string.error_please_checkagain);
            } else if (data.startsWith("error")) {
                toastClass.Show(getString(R.string.error) + "\n" + data);
            } else if (data.equals("offline")) {
                toastClass.Show(R.string.please_check_internet_connection);
            } else if (data.trim().length() > 0) {
                // For example, a reply of "ABC123" sets the license flag to 1 and saves "ABC123"
                // as the license key.
                VisitorDBAdapter visitorDBAdapter = new VisitorDBAdapter(getActivity());
                visitorDBAdapter.updateLicense(1);
                visitorDBAdapter.updateLicenseKey(data);

                toastClass.Show(R.string.request_license_sent);
            } else {
                toastClass.Show(R.string.error_please_checkagain);
            }
        }
    }

    /**
     * Runs uploadFile on the worker thread and shows its message when it finishes.
     */
    private class UploadFileToServer extends AsyncTask<String, Integer, String> {

        private ProgressDialog pb = new ProgressDialog(getActivity());

        public UploadFileToServer() {
            pb.setMessage(getString(R.string.please_wait_send_to_server));
            pb.setIndeterminate(true);
            pb.setCancelable(false);
            pb.setCanceledOnTouchOutside(false);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Switches the dialog to a determinate bar starting at 0 just before it is shown.
            pb.setIndeterminate(false);
            pb.setProgress(0);
            pb.show();
        }

        @Override
        protected void onProgressUpdate(Integer[] values) {
            pb.setProgress(values[0]);
        }

        @Override
        protected String doInBackground(String... args) {

            // The returned text is always a message, never null, and onPostExecute shows it as a
            // toast on the UI thread.
            return uploadFile();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pb.dismiss();

            toastClass.Show(result);
        }

    }
}
