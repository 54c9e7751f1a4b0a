/*
 * Runs one SOAP method call off the UI thread and hands the outcome to a RunnableAfterRun
 * listener. onPreExecute builds the progress dialog and the CallSoap client. doInBackground turns
 * the parameter map into Params, or in SMS mode into one JSON data parameter, and returns the
 * reply text. onPostExecute sorts that text into connection error, server error or success,
 * parsing success replies with Gson into objectJsonProcess. setGprs, setShowProgress and
 * setSMSServer must be called before execute, and the result is read through getResponse once
 * AfterRun runs.
 */
package connection;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;
import com.telnoria.mydialog.MyDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import order.classes.SMSItems;

import vision.classes.CallSoap;
import vision.classes.Network;
import vision.classes.Params;
import vision.classes.ToastClass;
import vision.pocketpconline.R;

public class SendRequestSoap extends AsyncTask<Void, Void, String> {
    private HashMap<String, Object> paramss;
    private Network network;
    private String METHOD_NAME = "GetSupplierKalaCustomer";
    private ProgressDialog progressdialog;
    private CallSoap callSoap;
    private Context context;
    private RunnableAfterRun listener;
    /**
     * Holds the raw reply string or the object Gson built; it is set before AfterRun and cleared
     * to null when handling fails.
     */
    private Object response;
    private Type objectJsonProcess;
    public boolean isSMSServer = false;
    private boolean showProgress = true;
    private boolean gprs = false;
    private String URL;
    private ToastClass toastClass;

    public void setGprs(boolean gprs) {
        this.gprs = gprs;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setSMSServer(boolean SMSServer) {
        isSMSServer = SMSServer;
    }

    /**
     * The progress dialog starts hidden, so setShowProgress must run before execute to show it.
     */
    public SendRequestSoap(Context context, String METHOD_NAME, RunnableAfterRun listener, Type objectJsonProcess, HashMap<String, Object> paramss) {
        this.showProgress = false;
        this.context = context;
        this.METHOD_NAME = METHOD_NAME;
        this.listener = listener;
        this.objectJsonProcess = objectJsonProcess;
        this.network = new Network(context);
        this.paramss = paramss;
    }

    /**
     * Adapts two Runnables to the listener; ServerErrorRun and ErrorRun both run ErrorRun, so the
     * caller cannot tell a server-reported error from a connection failure.
     */
    public SendRequestSoap(Context context, String METHOD_NAME, Runnable listenerThreadAfterRun, Runnable ErrorRun, Type objectJsonProcess, HashMap<String, Object> paramss, boolean showProgress) {
        this.showProgress = showProgress;
        this.context = context;
        this.METHOD_NAME = METHOD_NAME;
        this.listener = new RunnableAfterRun() {
            @Override
            public void AfterRun() {
                listenerThreadAfterRun.run();
            }

            @Override
            public void ServerErrorRun() {
                ErrorRun.run();
            }

            @Override
            public void ErrorRun() {
                ErrorRun.run();
            }
        };
        this.objectJsonProcess = objectJsonProcess;
        this.network = new Network(context);
        this.paramss = paramss;
    }

    public static SendRequestSoap newInstance(Context context, String METHOD_NAME, RunnableAfterRun listener, Type objectJsonProcess, HashMap<String, Object> paramss) {
        return new SendRequestSoap(context, METHOD_NAME, listener, objectJsonProcess, paramss);
    }

    /**
     * The listener is null here, so setListener is needed before execute, since onPostExecute
     * calls the listener in each outcome.
     */
    public static SendRequestSoap newInstance(Context context, String METHOD_NAME, Type objectJsonProcess, HashMap<String, Object> paramss) {
        return new SendRequestSoap(context, METHOD_NAME, null, objectJsonProcess, paramss);
    }

    public void setListener(RunnableAfterRun listener) {
        this.listener = listener;
    }

    public Object getResponse() {
        return response;
    }

    /**
     * The dialog is always created, so onPostExecute can dismiss it whether or not it was shown.
     */
    @Override
    protected void onPreExecute() {
        toastClass = new ToastClass(context);
        progressdialog = new ProgressDialog(context);
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.setCancelable(false);
        progressdialog.setMessage(context.getString(R.string.please_wait_get_from_server));
        if (showProgress) {
            progressdialog.show();
        }
        callSoap = new CallSoap(context, METHOD_NAME, gprs);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // When offline the server is not called, and onPostExecute treats the text offline
            // like a failed call.
            if (network.isOnline()) {
                // Parameter order follows HashMap iteration, and each value becomes text by string
                // concatenation, so a null value is sent as the text null.
                Iterator ITERATOR = paramss.entrySet().iterator();
                List<Params> param = new ArrayList<>();
                while (ITERATOR.hasNext()) {
                    Map.Entry pair = (Map.Entry) ITERATOR.next();
                    param.add(new Params(pair.getKey().toString(), "" + pair.getValue()));
                }

                // SMS mode reads only password, message, username, fromnumber and tonumbers; other
                // keys are ignored and missing ones stay empty strings.
                if (isSMSServer) {
                    showProgress = false;
                    SMSItems sms = new SMSItems();


                    String password = "";
                    String message = "";
                    String username = "";
                    String fromNumber = "";
                    String toNumber = "";

                    for (int i = 0; i < param.size(); i++) {
                        if (param.get(i).getKey().equals("password")) {
                            password = param.get(i).getValue();
                        }
                        if (param.get(i).getKey().equals("message")) {
                            message = param.get(i).getValue();
                            Log.i("MESSAGE IS:  ", message);
                        }
                        if (param.get(i).getKey().equals("username")) {
                            username = param.get(i).getValue();
                        }
                        if (param.get(i).getKey().equals("fromnumber")) {
                            fromNumber = param.get(i).getValue();
                        }
                        if (param.get(i).getKey().equals("tonumbers")) {
                            toNumber = param.get(i).getValue();
                        }
                    }

                    sms.message = message;
                    sms.fromnumber = fromNumber;
                    sms.password = password;
                    sms.tonumbers = toNumber;
                    sms.username = username;

                    // the SMS server takes all fields as one JSON "data" parameter
                    List<Params> paramss = new ArrayList<>();
                    Type smsJsonProcess = new TypeToken<SMSItems>() {
                    }.getType();
                    Gson gson = new GsonBuilder().create();
                    String json = gson.toJson(sms, smsJsonProcess).toString();

                    paramss.add(new Params("data", json));

                    // Only the single data parameter is sent in this mode, not the per-key list.
                    return callSoap.SyncData(paramss);
                } else {
                    return callSoap.SyncData(param);
                }
            } else {
                return "offline";
            }
        } catch (Exception e) {
            // Any exception maps to null, which onPostExecute reports as a connection error.
            AppendLog.appendLogForce(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            if (response == null || response.equals("offline") || response.equals("null")) {
                listener.ErrorRun();
                toastClass.Show(R.string.please_check_internet_connection);
            } else {
                if (response.startsWith("error")) {
                    new MyDialog.Builder(context)
                            .setTitle(R.string.system_message)
                            .setContent(response)
                            .setPositiveText(R.string.OK)
                            .show();
                    listener.ServerErrorRun();
                } else {
                    try {
                        if (response.equals(objectJsonProcess == null) || objectJsonProcess == null) {
                            this.response = response;
                        } else {
                            Gson gson = new GsonBuilder().setLenient().create();
                            this.response = gson.fromJson(response, objectJsonProcess);
                        }
                        listener.AfterRun();
                    } catch (Exception e) {
                        // A parse failure clears response and runs ErrorRun; an exception thrown
                        // inside AfterRun also lands here.
                        this.response = null;
                        listener.ErrorRun();
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the error callbacks, dialog or toast end here with no further
            // callback.
            this.response = null;
            e.printStackTrace();
        }
        // Dismissed outside both try blocks so the dialog closes in every outcome.
        progressdialog.dismiss();
    }

    /**
     * Called on the UI thread from onPostExecute: AfterRun on success, ServerErrorRun for replies
     * starting with error, and ErrorRun for connection or parse failures.
     */
    public interface RunnableAfterRun {
        void AfterRun();

        void ServerErrorRun();

        void ErrorRun();
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the dialog must
        // be closed here as well, and the SOAP call is told to stop.
        super.onCancelled();
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
        if (callSoap != null) {
            callSoap.cancel();
        }
    }

}
