/*
 * Uploads a bitmap and then texts the buyer a download link for it. onPreExecute builds the SOAP
 * caller, network checker and a spinner that cannot be cancelled. doInBackground compresses the
 * bitmap to PNG, Base64-encodes it and sends it with the file name through "UploadFile", returning
 * null when offline or failing. onPostExecute closes the spinner, and on a non-null result it
 * builds ftpAddress + "/Invoices/" + fileName and passes it to sendSMSLinkDownload. That method
 * looks up the buyer's mobile and sends the link through SendRequestSoap. The setters must be
 * called before execute, because these later steps read the fields they fill.
 */
package printer;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import buyer.adapter.DB.BuyerDBAdapter;

import com.db.visionr.models.BuyerDao;
import com.google.gson.reflect.TypeToken;
import com.telnoria.library.AppendLog;

import connection.SendRequestSoap;

import hold.result.SmSModel;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vision.classes.CallSoap;
import vision.classes.Network;
import vision.classes.Params;
import vision.pocketpconline.R;

public class UploadImage extends AsyncTask<String, String, String> {

    /**
     * Upload operation only; the SMS request uses its own local name.
     */
    protected String METHOD_NAME = "UploadFile";
    public CallSoap callSoap;
    /**
     * Set by the constructor and read in doInBackground.
     */
    Bitmap bitmap;
    /**
     * Created in onPreExecute and used in doInBackground, so a task must be started through
     * execute.
     */
    Network network;
    /**
     * Shown in onPreExecute and dismissed on the failure paths and again in onPostExecute.
     */
    ProgressDialog progress_hru;
    Context context;
    String fileName;
    SendRequestSoap sendRequestSoap;

    //region send sms

    String SMSUrl, SMSServer, SMSServerPass, SMSServerID, customerCode, ftpAddress;

    public String getSMSServer() {
        return SMSServer;
    }

    public void setSMSServer(String SMSServer) {
        this.SMSServer = SMSServer;
    }

    public String getSMSServerID() {
        return SMSServerID;
    }

    public void setSMSServerID(String SMSServerID) {
        this.SMSServerID = SMSServerID;
    }

    public String getSMSServerPass() {
        return SMSServerPass;
    }

    public void setSMSServerPass(String SMSServerPass) {
        this.SMSServerPass = SMSServerPass;
    }

    public String getSMSUrl() {
        return SMSUrl;
    }

    public void setSMSUrl(String SMSUrl) {
        this.SMSUrl = SMSUrl;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getFtpAddress() {
        return ftpAddress;
    }

    public void setFtpAddress(String ftpAddress) {
        this.ftpAddress = ftpAddress;
    }

    /**
     * Does nothing when SMSServer is empty or the buyer has no row or no mobile number. SMSServer
     * must be non-null, since isEmpty is called on it directly.
     */
    public void sendSMSLinkDownload(String Url) {
        if (!SMSServer.isEmpty()) {
            // The buyer is looked up by the code set through setCustomerCode; a missing row ends
            // the send.
            BuyerDao buyerDao = new BuyerDBAdapter(context).getByBuyerCode(customerCode);
            if (buyerDao == null)
                return;
            if (!Url.contains("http"))
                Url = "http://" + Url;

            String message = "دانلود فاکتور:\n" + Url;
            // Sender numbers starting with "1000" get one extra line appended to the text.
            if (SMSServer.startsWith("1000"))
                message = message.concat("\n").concat("لغو11");
            SmSModel model = new SmSModel();
            model.receptor = buyerDao.Mobile;
            model.checkid = "1";
            model.message = message;
            if (buyerDao.Mobile == null || buyerDao.Mobile.isEmpty())
                return;

            // Shadows the "UploadFile" field for this request.
            String METHOD_NAME = "SendSMS";
            Type type = new TypeToken<String>() {
            }.getType();

            // The request sends these keys with the credentials and sender set through the
            // setters.
            HashMap<String, Object> values = new HashMap<String, Object>();
            values.put("username", SMSServerID);
            values.put("password", SMSServerPass);
            values.put("fromnumber", SMSServer);
            values.put("tonumbers", buyerDao.Mobile);
            values.put("message", message);

            sendRequestSoap = SendRequestSoap.newInstance(context,
                    METHOD_NAME, new SendRequestSoap.RunnableAfterRun() {
                        @Override
                        public void AfterRun() {
                            // Any exception from showing the toast is printed and swallowed.
                            try {
                                Toast.makeText(context, "پیامک دانلود فاکتور ارسال شد", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void ErrorRun() {

                        }

                        @Override
                        public void ServerErrorRun() {

                        }
                    },
                    type,
                    values);
            // No dialog is shown, the request goes to SMSUrl, and SMS-server mode is set before
            // execute.
            sendRequestSoap.setShowProgress(false);
            sendRequestSoap.setURL(SMSUrl);
            sendRequestSoap.setSMSServer(true);
            sendRequestSoap.execute();
        }
    }

    //endregion

    public UploadImage(String fileName, Bitmap bitmap, Context context) {
        this.bitmap = bitmap;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, which needs callSoap and network to exist.
        callSoap = new CallSoap(context, METHOD_NAME);
        network = new Network(context);
        progress_hru = new ProgressDialog(context);
        progress_hru.setMessage(context.getString(R.string.sending_link_wait));
        progress_hru.setProgress(0);
        progress_hru.setIndeterminate(true);
        progress_hru.setMax(100);
        progress_hru.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be dismissed by the user; only code closes it.
        progress_hru.setCancelable(false);
        progress_hru.setCanceledOnTouchOutside(false);
        progress_hru.show();

    }

    @Override
    protected String doInBackground(String... uri) {
        // bitmap to String
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 90.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
        byte[] imageBytes = baos.toByteArray();
        // Base64.DEFAULT breaks lines every 76 characters in the encoded text.
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

        try {
            if (network.isOnline()) {
                try {
                    if (network.isOnline()) {
                        List<Params> list = new ArrayList<Params>();
                        list.add(new Params("fileContent", encodedImage));
                        list.add(new Params("FName", fileName));
                        // The server's reply becomes the task result; any non-null reply counts as
                        // success in onPostExecute.
                        return callSoap.SyncData(list);
                    }

                } catch (Exception e) {
                    progress_hru.dismiss();
                    // The exception is logged and control falls through to the null return.
                    AppendLog.appendLogForce(e);

                }
            } else {
                progress_hru.dismiss();
            }

        } catch (Exception e) {
            progress_hru.dismiss();
            AppendLog.appendLogForce(e);

        }
        // Null tells onPostExecute to skip the SMS.
        return null;

    }

    @Override
    protected void onPostExecute(String st) {
        super.onPostExecute(st);
        // Dismisses on every path, including a result that already dismissed it in doInBackground.
        progress_hru.dismiss();
        // Only an upload that returned a reply sends the link.
        if (st != null)
            sendSMSLinkDownload(ftpAddress + "/Invoices/" + fileName);
    }
}
