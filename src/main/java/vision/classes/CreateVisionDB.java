/*
 * Runs login and database download as AsyncTasks against the server address given to the
 * constructor. Login turns a LoginModel into JSON, sends it as "LoginVisitor" through
 * CallSoap.SyncData, parses the JSON reply and reports it through LoginCallback. LoadDB asks
 * "DownloadFile" for the user's VisionRLite.zip through SyncByteData, writes the bytes to the
 * backup path and reports "Success" or "Error" to an FtpClass.Callback. A successful login stores
 * the license with AppSetting.setLIC, and SyncByteData sends that license as the LicenseKey header
 * for the download.
 */
package vision.classes;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.db.VisionDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import utils.PreferenceHelper;

public class CreateVisionDB {

    private FtpUtils.Callback callback;
    /**
     * failed receives null when there is no reply or it can't be parsed, and receives the parsed
     * model when the server rejects the login.
     */
    public interface LoginCallback {
        void success(LoginModel loginModel);
        void failed(LoginModel loginModel);
    }
    /**
     * The server address both tasks pass to CallSoap and send as the "ServerNameIp" parameter; it
     * stays empty with the one-argument constructor.
     */
    private String ipServer = "";
    private Context context;
    private Network network;

    public CreateVisionDB(Context context) {
        this.context = context;
        network = new Network(this.context);
    }

    public CreateVisionDB(Context context, String ipServer) {
        this(context);
        this.ipServer=ipServer;
    }

    public void login(LoginModel model, LoginCallback callback) {
        Login login = new Login(model, callback);
        login.execute();
    }

    /**
     * An exception thrown by execute is ignored, and in that case the callback is never called.
     */
    public void getVisionDB(LoginModel model, FtpClass.Callback callback){
        LoadDB loadDB=new LoadDB(model,callback);
        try {
            loadDB.execute();
        }
        catch (Exception e){
        }
    }

    /**
     * Its background step returns the raw reply string, and onPostExecute on the UI thread decides
     * between success and failure.
     */
    class Login extends AsyncTask<Void, Void, String> {
        protected String METHOD_NAME = "LoginVisitor";
        private LoginCallback callback;
        private LoginModel loginModel;
        public CallSoap callSoap;


        public Login(LoginModel loginModel, LoginCallback callback) {
            this.callback = callback;
            this.loginModel = loginModel;
        }

        @Override
        protected void onPreExecute() {
            AppendLog.appendLog("async onPreExecute " + METHOD_NAME);
            // Created in onPreExecute, so it is ready before doInBackground uses it; this
            // constructor combines ipServer with the login web service port.
            callSoap = new CallSoap(context, METHOD_NAME,ipServer);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Offline, the method returns null, which onPostExecute reports as a failure.
                if (network.isOnline()) {
                    try {
                        if (network.isOnline()) {
                            List<Params> list = new ArrayList<Params>();
                            Type type = new TypeToken<LoginModel>() {
                            }.getType();
                            Gson gson = new GsonBuilder().create();
                            String visitorJson = gson.toJson(loginModel, type).toString();
                            // "ServerNameIp" makes SyncData rebuild its URL from ipServer, and the
                            // model JSON goes to the service as "inputStringJson".
                            list.add(new Params("ServerNameIp", ipServer));
                            list.add(new Params("inputStringJson", visitorJson));
                            return callSoap.SyncData(list);
                        }
                    } catch (Exception ex) {
                        AppendLog.appendLogForce(ex);
                    }
                }
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
                if (callback != null) {
                    callback.failed(null);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Null (offline or failed) and the literal "NOT-VALID" both report failed(null).
                // Error strings from SyncData such as "error: ..." are not JSON, so lenient
                // parsing throws and the inner catch also reports failed(null).
                if (s == null) {
                    if (callback != null) {
                        callback.failed(null);
                    }

                } else if (s.equals("NOT-VALID")) {
                    callback.failed(null);
                } else {
                    try {
                        Log.e("result", s);
                        LoginModel loginModelInner = new GsonBuilder()
                                .setLenient()
                                .create()
                                .fromJson(s, new TypeToken<LoginModel>() {
                                }.getType());
                        if (loginModelInner != null) {
                            // Only a message of exactly "VALID" counts as success; a null message
                            // throws here and is reported as failed(null) by the catch.
                            if (loginModelInner.message.equals("VALID")) {
                                // The license is saved before success runs, so a download started
                                // from the callback already sends the new license.
                                AppSetting.setLIC(context, loginModelInner.lic);
                                callback.success(loginModelInner);
                            } else {
                                callback.failed(loginModelInner);
                            }
                        } else {
                            callback.failed(loginModelInner);
                        }
                    } catch (Exception ex) {
                        AppendLog.appendLogForce(ex);
                        if (callback != null) {
                            callback.failed(null);
                        }
                    }
                }
            } catch (Exception ex) {
                // Reports the failure, then throws and catches its own exception only to print a
                // stack trace.
                try {
                    if (callback != null) {
                        callback.failed(null);
                    }
                    throw new Exception("error");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Downloads the user's database archive as bytes in the background and writes it to a file on
     * the UI thread in onPostExecute.
     */
    class LoadDB extends AsyncTask<Void, Void, byte[]> {
        protected String METHOD_NAME = "DownloadFile";
        private FtpClass.Callback callback;
        private LoginModel loginModel;
        public CallSoap callSoap;
        public LoadDB(LoginModel loginModel, FtpClass.Callback callback) {
            this.callback = callback;
            this.loginModel=loginModel;
        }


        @Override
        protected void onPreExecute() {
            AppendLog.appendLog("async onPreExecute " + METHOD_NAME);
            callSoap = new CallSoap(context,METHOD_NAME, ipServer);
        }
        @Override
        protected byte[] doInBackground(Void... voids) {
            try {
                if (network.isOnline()) {
                    try {
                        if (network.isOnline()) {
                            List<Params> list = new ArrayList<Params>();
                            list.add(new Params("ServerNameIp", ipServer));
                            list.add(new Params("User", loginModel.user));
                            // The requested file name is the user name followed by
                            // "/VisionRLite.zip".
                            list.add(new Params("FName", loginModel.user+"/VisionRLite.zip"));
                            return callSoap.SyncByteData(list);
                        }
                    } catch (Exception ex) {
                        AppendLog.appendLogForce(ex);
                    }
                }
            } catch (Exception e) {
                AppendLog.appendLogForce(e);
                if (callback != null) {
                    callback.onDownloadFinished("Error");
                }
            }
            // Null here, like a null result from SyncByteData, leads onPostExecute to report
            // "Error".
            return null;
        }

        @Override
        protected void onPostExecute(byte[] point) {
            super.onPostExecute(point);
            try {
                if (point != null) {
                    try {
                        // Makes sure the pda-online folder exists on external storage before the
                        // database file in it is checked.
                        File f = Environment.getExternalStorageDirectory();
                        File d = new File(f.getAbsolutePath() + "/pda-online/");
                        if (!d.exists()) {
                            d.mkdirs();
                        }
                        // When the CHANGE_USER_NAME preference is set, VisionPocketPcOnline.db in
                        // that folder is deleted so the previous user's database does not stay
                        // behind.
                        boolean isChangeUser = PreferenceHelper.getPrefernceHelperInstance().getBoolean(context, "CHANGE_USER_NAME", false);
                        if (isChangeUser) {
                            File destinationFile = new File(d, "VisionPocketPcOnline.db");
                            if (destinationFile.exists())
                                destinationFile.delete();
                        }
                        String pathDB = VisionDatabase.appBackupFilePath;
                        File fd = new File(pathDB);
                        if (!fd.exists()) {
                            fd.mkdirs();
                        }


                        // The file name is appended straight to appBackupFilePath, so that path
                        // has to end with a separator; an existing archive is overwritten.
                        FileOutputStream fos = new FileOutputStream(pathDB + "VisionRLite.zip");
                        try {
                            fos.write(point, 0, point.length);
                        } finally {
                            fos.close();
                        }
                        // Success is reported only after the whole archive has been written and
                        // the stream closed.
                        if (callback != null)
                            callback.onDownloadFinished("Success");

                    } catch (Exception ex) {
                        Log.e("ERROR-DOWNLOAD-DB", "error: " + ex.getMessage());
                        if (callback != null) {
                            callback.onDownloadFinished("Error");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onDownloadFinished("Error");
                    }
                }
            } catch (Exception e) {
                // Reports "Error", then throws and catches its own exception only to print a stack
                // trace.
                try {
                    if (callback != null) {
                        callback.onDownloadFinished("Error");
                    }
                    throw new Exception("error");
                } catch (Exception exs) {
                    exs.printStackTrace();
                }
            }
        }
    }


}
