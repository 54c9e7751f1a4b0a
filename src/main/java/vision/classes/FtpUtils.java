package vision.classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import com.telnoria.library.AppendLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import vision.pocketpconline.R;

public class FtpUtils {
    /**
     * Recreated by every ftpConnect call and used afterwards by the task, getFileSize,
     * retrieveFileStream, retrieveFile and uploadFile.
     */
    public FTPClient mFTPClient;
    Activity context;
    /**
     * Current download task, kept so a dialog cancel can stop it.
     */
    DownloadFileFromURL downloadFileFromURL;
    Network network;
    private ProgressDialog progress_cr;
    private ProgressDialog progress_hr;
    private ToastClass toastClass;
    public FtpUtils(Activity context) {
        this.context = context;
        network = new Network(context);
        toastClass = new ToastClass(context);
        progress_hr = new ProgressDialog(context);
        progress_hr.setMessage(context.getString(R.string.downloadFilePleaseWait));
        progress_hr.setProgress(0);
        progress_hr.setIndeterminate(true);
        progress_hr.setMax(100);
        progress_hr.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back cancels the dialog and the transfer; touching outside it does nothing.
        progress_hr.setCancelable(true);
        progress_hr.setCanceledOnTouchOutside(false);
        progress_hr.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (downloadFileFromURL != null) {
                    // Interrupts the worker and sets isCancelled(), ending the read loop;
                    // AsyncTask then runs onCancelled rather than onPostExecute.
                    downloadFileFromURL.cancel(true);
                    downloadFileFromURL = null;
                }
            }
        });
        progress_cr = new ProgressDialog(context);
        progress_cr.setMessage(context.getString(R.string.conectingToFtp));
        progress_cr.setCancelable(false);
    }
    /**
     * String codes delivered to Callback; each value equals the constant's name, next to the other
     * strings ftpDownload and doInBackground can report.
     */
    public enum FtpResult{
        Success("Success"),
        FileSizeError("FileSizeError"),ConnectToFtpError("ConnectToFtpError"),
        Offline("Offline"),Cancelled("Cancelled");
        private String value;
        FtpResult(String value){
            this.value=value;
        }
        public String getValue() {
            return value;
        }
    }
    /**
     * True only after a positive completion greeting and a successful login, leaving the client in
     * binary, passive mode; any exception becomes false after appendLogForce receives it.
     */
    public boolean ftpConnect(String host, String username, String password, int port) {
        try {
            // Relaxes StrictMode for the calling thread so the blocking calls below do not trip a
            // StrictMode violation on the UI thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            mFTPClient = new FTPClient();
            // The download loop allocates its read buffer from this size, so 1 MiB is also the
            // largest chunk one read returns.
            mFTPClient.setBufferSize(1024*1024);
            mFTPClient.setConnectTimeout(30000);
            mFTPClient.setDefaultTimeout(30000);
            mFTPClient.setDataTimeout(30000);
            mFTPClient.connect(host, port);
            // now check the reply code, if positive mean connection success
            if (FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
                boolean status = mFTPClient.login(username, password);
                if (!status) {
                    mFTPClient.logout();mFTPClient.disconnect();return false;
                }
                mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                mFTPClient.enterLocalPassiveMode();
            } else {
                mFTPClient.disconnect();return false;
            }
            return true;
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            return false;
        }
    }
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        final Callback callback;
        String host, username, password;
        int port;String desFileFolder, desFileName, srcFilePath;
        public DownloadFileFromURL(String host, String username, String password, int port, String desFileFolder,
                                   String desFileName, String srcFilePath, Callback callback) {
            this.host=host;
            this.username=username;
            this.password=password;
            this.port=port;
            this.desFileFolder=desFileFolder;
            this.desFileName=desFileName;
            this.srcFilePath=srcFilePath;
            this.callback=callback;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress_hr.setProgress(0);
            progress_hr.setIndeterminate(true);
            progress_hr.show();
        }
        @Override
        protected String doInBackground(String... params) {
            if (network.isOnline()) {
                    try {
                        if (ftpConnect(host, username, password, port)) {
                            try {
                                // 0 stands both for a path that is not exactly one regular file
                                // and for an empty file; either gives FileSizeError and avoids a
                                // zero divisor below.
                                long remoteFileSize = getFileSize(srcFilePath);
                                if (remoteFileSize != 0) {
                                    // Streams are closed automatically; the local path is folder
                                    // and name joined with no separator added.
                                    try (InputStream inputStream = retrieveFileStream(srcFilePath);
                                         FileOutputStream fos = new FileOutputStream(desFileFolder + desFileName)) {

                                        int count = -1;long total = 0;int progress = 0;
                                        byte[] buffer = new byte[mFTPClient.getBufferSize()];
                                        // Ends at end of stream or after cancellation, testing
                                        // isCancelled before each read.
                                        while (!isCancelled() && (count = inputStream.read(buffer)) > 0) {
                                            total += count;
                                            // Computed in long: 750,000 of 3,000,000 bytes gives
                                            // 75,000,000 / 3,000,000 = 25 percent.
                                            progress = (int) ((total * 100) / remoteFileSize);
                                            if (progress % 1 == 0) publishProgress("" + progress);
                                            fos.write(buffer, 0, count);
                                        }
                                        fos.flush();
                                    }
                                } else return FtpResult.FileSizeError.getValue();
                                // A cancelled task never delivers this; onCancelled reports
                                // Cancelled instead.
                                return FtpResult.Success.getValue();
                            } catch (Exception e) {
                                return e.getMessage();
                            } finally {
                                if (mFTPClient.isConnected()) try {mFTPClient.disconnect();} catch (IOException ioe) {ioe.printStackTrace();}
                            }
                        } else return FtpResult.ConnectToFtpError.getValue();
                    } catch (Exception e) {
                        return e.getMessage();
                    }
            }
            // Checked again in the background, since connectivity may change after ftpDownload's
            // own check.
            return FtpResult.Offline.getValue();
        }
        protected void onProgressUpdate(String... progress) {
            // The first update turns the indeterminate dialog into a determinate bar.
            progress_hr.setIndeterminate(false);
            progress_hr.setProgress(RegxClass.parseInt(progress[0]));
        }
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread; failures in dismissing or in the callback are logged and not
            // rethrown.
            try {
                progress_hr.dismiss();
                callback.onDownloadFinished(result);
            }catch (Exception e){
                AppendLog.appendLogForce(e);
            }
        }
        // Cancelling the dialog stops the transfer; the caller still hears how it ended.
        @Override
        protected void onCancelled() {
            onPostExecute(FtpResult.Cancelled.getValue());
        }
    }
    /**
     * srcFilePath precedes desFileFolder here, unlike the task constructor. Failures found before
     * the task starts reach the callback synchronously; otherwise the result arrives later on the
     * UI thread.
     */
    public void ftpDownload(String host, String username, String password, int port, String srcFilePath,
            String desFileFolder, String desFileName, Callback callback) {
        if (network.isOnline()) {
            if (!isExternalStoragePresent()) {callback.onDownloadFinished("externalStorageError");return;}
            else {if (!makeFolderOnStorage(desFileFolder)) {callback.onDownloadFinished("cannotMakeDirectory");return;}}
            downloadFileFromURL = new DownloadFileFromURL(host, username, password, port, desFileFolder,
                    desFileName, srcFilePath, callback);
            // Replacing the field means a dialog cancel reaches only the newest task.
            downloadFileFromURL.execute();
        } else callback.onDownloadFinished(FtpResult.Offline.getValue());
    }
    public interface Callback {
        void onDownloadFinished(String result);
    }
    /**
     * Requires an earlier ftpConnect; local is closed only when retrieveFile returns without
     * throwing.
     */
    public boolean retrieveFile(String remote, OutputStream local) throws IOException {
            boolean ret = mFTPClient.retrieveFile(remote, local);
            local.close();
            return ret;
    }
    public InputStream retrieveFileStream(String remote) throws Exception {
        InputStream is = mFTPClient.retrieveFileStream(remote);
        int reply = mFTPClient.getReplyCode();
            // Missing stream or a reply outside 1xx and 2xx throws with the server's reply text as
            // the message.
            if (is == null || (!FTPReply.isPositivePreliminary(reply) && !FTPReply.isPositiveCompletion(reply))) {
                throw new Exception(mFTPClient.getReplyString());
            }
        return is;
    }
    /**
     * Uploads to /Invoices/ plus FileName, preferring Pictue when it is non-null over the file at
     * FilePath; false on a failed connect or any exception.
     */
    public boolean uploadFile(String FilePath, String FileName, File Pictue, String host, String username, String password, int port) {
        FileInputStream srcFileStream = null;
        try {
            if (ftpConnect(host, username, password, port)) {
                mFTPClient.enterLocalPassiveMode();
                boolean status = false;
                mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                if (Pictue!=null){
                    srcFileStream = new FileInputStream(Pictue);
                    status = mFTPClient.storeFile("/Invoices/"+FileName, srcFileStream);
                }else {
                    srcFileStream = new FileInputStream(new File(FilePath));
                    status = mFTPClient.storeFile("/Invoices/"+FileName, srcFileStream);
                }

                srcFileStream.close();
                if (status) {//Upload Succeeded
                    Log.v("upload result", "succeeded");
                }
                // Success path logs out before disconnecting; the catch path only disconnects.
                mFTPClient.logout();mFTPClient.disconnect();
                return status;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (srcFileStream != null) try {srcFileStream.close();} catch (IOException ioe) {ioe.printStackTrace();}
            if (mFTPClient.isConnected()) try {mFTPClient.disconnect();} catch (IOException ioe) {ioe.printStackTrace();}
        }
        return false;
    }
    public void upload(String host, String username, String password, String path, File file) throws MalformedURLException,
            IOException {
        if (host == null || path == null || file == null) {
            System.out.println("Input not available.");
            return;
        }

        // Build the URL string.
        StringBuffer sb = new StringBuffer("ftp://");
        // check for username.
        if (username != null && password != null) {
            sb.append(username);sb.append(':');sb.append(password);sb.append('@');
        }
        sb.append(host);sb.append('/');
        sb.append(path);sb.append(";type=i");   // ;type=i == binary transfer

        BufferedOutputStream bos = null;
        BufferedInputStream fis = null;
        try {
            // Create the URL.
            URL url = new URL(sb.toString());
            // Open the URL connection.
            URLConnection urlc = url.openConnection();
            // Get the output stream to write file
            bos = new BufferedOutputStream(urlc.getOutputStream());
            // open input stream from the source file.
            fis = new BufferedInputStream(new FileInputStream(file));

            int i;
            // read byte by byte until end of stream
            while ((i = fis.read()) != -1) {
                bos.write(i);
            }
        } finally {
            if (fis != null) {
                try {fis.close();} catch (IOException ioe) {ioe.printStackTrace();}
            }
            // Closing bos flushes what is still buffered; close errors are only printed.
            if (bos != null) {
                try {bos.close();} catch (IOException ioe) {ioe.printStackTrace();}
            }
        }
    }
    /**
     * Writable only in MEDIA_MOUNTED; read-only and every other state yield false, together with a
     * toast.
     */
    public boolean isExternalStoragePresent() {
        boolean externalStorageAvailable = false;boolean externalStorageWriteable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalStorageAvailable = externalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalStorageAvailable = true;
        }
        if ((!externalStorageAvailable)||(!externalStorageWriteable)) {
            toastClass.Show(context.getResources().getString(R.string.externalStorageNotAvailable));
        }
        return externalStorageAvailable && externalStorageWriteable;
    }
    /**
     * Creates missing parent folders too; an existing path returns true without changes, and a
     * failed mkdirs shows a toast.
     */
    public boolean makeFolderOnStorage(String path){
        boolean success=true;
        File folder = new File(path);
        if (!folder.exists()) {
            success = folder.mkdirs();
            if (!success) {
                toastClass.Show(context.getResources().getString(R.string.externalStorageMakeDirErr));
            }
        }return success;
    }
    /**
     * Returns the size only for a listing of exactly one regular file, else 0; needs a connected
     * mFTPClient.
     */
    public long getFileSize(String strDir) throws Exception {
        FTPFile[] files = mFTPClient.listFiles(strDir);
        if (files.length == 1 && files[0].isFile()) {
            return files[0].getSize();
        }return 0;
    }
}
