/*
 * Sends SOAP calls to an .asmx web service and returns the reply as text or as decoded bytes. The
 * constructors build the endpoint URL from a stored address and port through parsePort, choosing
 * the namespace and service file by the gprs flag. SyncData and SyncByteData send key/value
 * parameters through ksoap2. SyncDataSmS builds the SendSMS envelope by hand, posts it with
 * sendRequest and reads it back with parseResponse. All three share the mutable URL and
 * SOAP_ACTION fields, and any failure whose message contains "LicenseError" resets the stored
 * license to 0.
 */
package vision.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import com.telnoria.library.AppendLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.adapter.DB.VisitorDBAdapter;

import org.apache.commons.net.util.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

import vision.pocketpconline.R;

public class CallSoap {


    /**
     * Used to read settings and header values, and to open the visitor database when a license
     * error arrives.
     */
    private Context context;
    /**
     * Recomputed as NAMESPACE + METHOD_NAME at the start of every call, so it always matches the
     * current method name.
     */
    private String SOAP_ACTION = "";
    private String METHOD_NAME = "";
    private String NAMESPACE = "";
    /**
     * Set by the constructors and setURL, and replaced by a "ServerNameIp" parameter; the
     * replacement stays in effect for later calls on the same instance.
     */
    private String URL = "";
    private String ip = "";
    /**
     * Holds the bare port setting without a colon; when it is empty, SyncData and SyncByteData
     * refuse to send anything.
     */
    private String port="";
    /**
     * Chooses the GPRS namespace and GprsServices.asmx over the default namespace and
     * WebService1.asmx.
     */
    private boolean gprs;

    /**
     * Takes the address from the caller but the port from the login web service setting.
     */
    public CallSoap(Context context, String method, String ip) {
        this.context = context;
        AppSetting appSetting=new AppSetting(context);
        this.ip = ip;
        port=appSetting.getLoginWebservicePort();
        METHOD_NAME = method;
        // gprs is never assigned in this constructor and is still false here, so the default
        // namespace and WebService1.asmx are always chosen.
        NAMESPACE = "http://" + (gprs ? "TeltaTor.org" : "tempuri.org") + "/";
        String[] url_port = parsePort(this.ip, port);
        URL = url_port[0] + url_port[1] + "/" + (gprs ? "GprsServices.asmx" : "WebService1.asmx");
    }

    public CallSoap(Context context, String method) {
        this(context, method, false);
    }

    /**
     * Reads the general web service address and port, and swaps both for the GPRS settings when
     * gprs is true.
     */
    public CallSoap(Context context, String method, boolean gprs) {
        this.context = context;
        this.gprs = gprs;
        AppSetting appSetting = new AppSetting(context);
        ip = appSetting.getWebserviceIp();
        port=appSetting.getWebservicePort();
        if (gprs) {
            ip = appSetting.getGprsIp();
            port=appSetting.getGprsPort();
        }
        String[] url_port = parsePort(ip, port);
        METHOD_NAME = method;
        NAMESPACE = "http://" + (gprs ? "TeltaTor.org" : "tempuri.org") + "/";
        URL = url_port[0] + url_port[1] + "/" + (gprs ? "GprsServices.asmx" : "WebService1.asmx");
    }

    /**
     * A later "ServerNameIp" parameter in SyncData or SyncByteData overwrites this value.
     */
    public void setURL(String URL) {
        this.URL = URL;
    }

    // Returns the address with a scheme and the ":port" suffix, which is empty when the address already holds a port
    private String[] parsePort(String ip, String port_old) {
        String port = ":" + port_old;
        if (!ip.isEmpty())
            if (!ip.startsWith("http")) {
                if (ip.contains(":")) {
                    port = "";
                }
                ip = "http://" + ip;
            } else {
                String str = ip.substring(7, ip.length() - 1);
                if (str != null && !str.isEmpty() && str.contains(":")) {
                    port = "";
                }
            }
        return new String[]{ip, port};
    }

    /**
     * Returns the service's primitive reply as a string, "error: server address invalid" when no
     * address or port is configured, or the exception message (possibly null) when the call fails.
     */
    public String SyncData(List<Params> list) {

        if (ip.isEmpty()||port.isEmpty())
        {
            return "error: server address invalid";
        }
        try {
            SOAP_ACTION = NAMESPACE + METHOD_NAME;
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            for (int i = 0; i < list.size(); i++) {
                // The server address travels in the parameter list but is never sent as a
                // property; it only rebuilds URL with the configured port.
                if (list.get(i).getKey().equals("ServerNameIp")) {
                    String[] url_port = parsePort(list.get(i).getValue(), port);
                    URL = url_port[0] + url_port[1] + "/" + (gprs ? "GprsServices.asmx" : "WebService1.asmx");
                } else {
                    Request.addProperty(list.get(i).getKey(), list.get(i).getValue());
                    AppendLog.appendLog(list.get(i).getKey() + "=" + list.get(i).getValue());
                }
            }

            // 110 is ksoap2's SOAP 1.1 version constant, and dotNet switches to the serialization
            // an ASP.NET service expects.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Connection", "close"));
            // The service receives the user id, user type and license key as HTTP headers, not as
            // SOAP parameters.
            headerList.add(new HeaderProperty("UserId", AppSetting.getUserId(context)));
            headerList.add(new HeaderProperty("Type", AppSetting.getUserType(context)));
            headerList.add(new HeaderProperty("LicenseKey", AppSetting.getUserLicenseKey(context)));

            // Allows network access on the calling thread by lifting the StrictMode checks for
            // that thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // The timeout is 300000 ms, which is five minutes.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
            androidHttpTransport.getServiceConnection().setRequestProperty("Connection", "close");
            androidHttpTransport.getServiceConnection().setRequestProperty("keepAlive", "false");
            System.setProperty("http.keepAlive", "false");
            androidHttpTransport.call(SOAP_ACTION, envelope, headerList);
            // Assumes the reply body is one primitive value; any other response type makes the
            // cast throw, and the catch returns its message.
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            return resultsRequestSOAP.toString();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            String error = e.getMessage();
            // Example: the message "Fault: LicenseError:Expired" stores license 0 and returns
            // "error: Expired"; the +1 skips the single separator character after the marker.
            if (error != null && error.contains("LicenseError")) {
                VisitorDBAdapter visitorDBAdapter = new VisitorDBAdapter(context);
                visitorDBAdapter.updateLicense(0);
                error = "error: " + error.substring(error.indexOf("LicenseError") + "LicenseError".length() + 1);
            }
            return error;
        }
    }

    /**
     * Fills the {%password%}, {%message%}, {%username%}, {%fromnumber%} and {%tonumber%}
     * placeholders of a template with the given values.
     */
    public String getFinalString(String dataStrings, String password, String message,
                                 String username, String fromnumber, String tonumber) {
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("password", password);
        m.put("message", message);
        m.put("username", username);
        m.put("fromnumber", fromnumber);
        m.put("tonumber", tonumber);

        try {
            String finalString = null;
            finalString = dataStrings.replace("{%password%}", password);
            finalString = finalString.replace("{%message%}", message);
            finalString = finalString.replace("{%username%}", username);
            finalString = finalString.replace("{%fromnumber%}", fromnumber);
            finalString = finalString.replace("{%tonumber%}", tonumber);

            // The UTF-8 encode and decode round trip returns the same text.
            ByteBuffer bytebuffer = StandardCharsets.UTF_8.encode(finalString);
            return StandardCharsets.UTF_8.decode(bytebuffer).toString();
        } catch (Throwable tx) {
            Log.e("LOG_TAG", "Error parsing template", tx);

        }
        return null;
    }

    /**
     * Reads the raw "sms" resource completely into a string and closes the stream afterwards.
     */
    private String getStringFromRaw(Context context) throws IOException {
        InputStream is = context.getResources().openRawResource(R.raw.sms);
        String result;
        result = convertStreamToString(is);
        is.close();
        return result;
    }

    /**
     * Copies one byte at a time until read returns -1, then decodes the bytes with the platform
     * default charset.
     */
    private String convertStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i = inputStream.read();
        while (i != -1) {
            byteArrayOutputStream.write(i);
            i = inputStream.read();
        }
        return byteArrayOutputStream.toString();
    }

    /**
     * Posts the XML with the SOAP action and the user id, user type and license headers, and
     * returns the response body as an in-memory stream.
     */
    private InputStream sendRequest(String xml, String url, String soapAction) throws Exception {
        HttpPost httppost = null;
        final String LOG_TAG = "LOG_TAG";
        try {
            httppost = new HttpPost(url);
            httppost.addHeader("Content-Type", "text/xml;charset=UTF-8");
            httppost.addHeader("Accept-Content", "text/xml;charset=UTF-8");
            httppost.addHeader("SOAPAction", soapAction);
            httppost.addHeader("Connection", "close");

            httppost.addHeader("UserId", AppSetting.getUserId(context));
            httppost.addHeader("Type", AppSetting.getUserType(context));
            httppost.addHeader("LicenseKey", AppSetting.getUserLicenseKey(context));

        } catch (Throwable tx) {
            Log.e(LOG_TAG, "Error initializing HTTP post for SOAP request", tx);
            throw tx;
        }
        try {
            StringEntity se = new StringEntity(xml, "utf-8");
            httppost.setEntity(se);
        } catch (UnsupportedEncodingException ex) {
            Log.e(LOG_TAG, "Unsupported ensoding of content for SOAP request", ex);
            throw ex;
        }
        // A fresh client is made for every request and its connection manager is shut down on
        // every exit path.
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = null;
        try {
            response = httpclient.execute(httppost);
        } catch (Throwable tx) {
            Log.e(LOG_TAG, "Error sending SOAP request", tx);
            httpclient.getConnectionManager().shutdown();
            throw tx;
        }
        try {
            int responseStatus = response.getStatusLine().getStatusCode();
            String answerMessage;
            // Status 500 is accepted along with 200 because SOAP faults arrive with 500, and their
            // body must still be parsed; any other status throws and is turned into a null return
            // by the catch below.
            if (responseStatus == 200 || responseStatus == 500) {
                answerMessage = "";
            } else {
                answerMessage = "Got SOAP response code " + responseStatus + " " + response.getStatusLine().getReasonPhrase();
                throw new IOException(answerMessage);
            }
            // The body is copied into memory before the finally block shuts down the connection
            // that backs it.
            return new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
        } catch (Throwable tx) {
            Log.e(LOG_TAG, "Error getting SOAP response", tx);
            return null;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Parses the stream with namespace processing on, so envelope.bodyIn holds either a SoapObject
     * or a SoapFault; errors are logged and rethrown.
     */
    private void parseResponse(InputStream inputStream, SoapEnvelope envelope) throws Exception {
        try {

            XmlPullParser parser = new KXmlParser();

            parser.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(inputStream, "UTF-8");
            envelope.parse(parser);
        } catch (Throwable tx) {
            final String LOG_TAG = "LOG_TAG";
            Log.e(LOG_TAG, "Error reading/parsing SOAP response", tx);
            throw tx;
        }
    }

    /**
     * '&' is replaced first so the '&' of the entities added afterwards is not escaped again;
     * "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escapeXml(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Sends one SendSMS request to the given Url instead of the URL field, and returns the first
     * property of the reply, "" when the reply can't be parsed, or the error message on failure.
     */
    @SuppressLint("LongLogTag")
    public String SyncDataSmS(String Url, List<Params> list) {
        try {
            SOAP_ACTION = NAMESPACE + METHOD_NAME;
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            String tonumbers = "";
            String fromnumber = "";
            String username = "";
            String message = "";
            String password = "";
            for (int i = 0; i < list.size(); i++) {
                // Only the keys password, message, username, fromnumber and tonumbers are picked
                // up; a repeated key keeps its last value and other keys are only logged.
                if (list.get(i).getKey().equals("password")) {
                    password = list.get(i).getValue();
                }
                if (list.get(i).getKey().equals("message")) {
                    message = list.get(i).getValue();
                    Log.i("MESSAGE IS:  ", message);
                }
                if (list.get(i).getKey().equals("username")) {
                    username = list.get(i).getValue();
                }
                if (list.get(i).getKey().equals("fromnumber")) {
                    fromnumber = list.get(i).getValue();
                }
                if (list.get(i).getKey().equals("tonumbers")) {
                    tonumbers = list.get(i).getValue();
                }
                // The password value is written to the log as "***".
                AppendLog.appendLog(list.get(i).getKey() + "=" + (list.get(i).getKey().equals("password") ? "***" : list.get(i).getValue()));

            }
            // The envelope is written by hand in SOAP 1.1 form, with every value XML-escaped, and
            // the whole tonumbers value goes into a single string array element.
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Header /><v:Body><SendSMS xmlns=\"http://tempuri.org/\" id=\"o0\" c:root=\"1\"><password i:type=\"d:string\">";
            xml = xml.concat(escapeXml(password)).concat("</password><message i:type=\"d:string\">").concat(escapeXml(message))
                    .concat("</message><username i:type=\"d:string\">").concat(escapeXml(username))
                    .concat("</username><fromnumber i:type=\"d:string\">").concat(escapeXml(fromnumber))
                    .concat("</fromnumber><tonumbers i:type=\"d:string\"><string>").concat(escapeXml(tonumbers))
                    .concat("</string></tonumbers></SendSMS></v:Body></v:Envelope>");

            InputStream response = sendRequest(xml, Url, SOAP_ACTION);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            try {

                // Any parse failure, including one on a null stream from a failed sendRequest,
                // makes the method return an empty string.
                parseResponse(response, envelope);
            } catch (Exception ex) {
                return "";
            }

            Object result = envelope.bodyIn;

            // Throwing the fault sends its message through the same LicenseError handling as the
            // other methods.
            if (result instanceof SoapFault) {
                SoapFault fault = (SoapFault) result;
                throw fault;
            }

            SoapObject o = (SoapObject) envelope.bodyIn;

            String finalResult = o.getProperty(0).toString();

            finalResult.toString();
            return finalResult.toString();

        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            String error = e.getMessage();
            if (error != null && error.contains("LicenseError")) {
                VisitorDBAdapter visitorDBAdapter = new VisitorDBAdapter(context);
                visitorDBAdapter.updateLicense(0);
                error = "error: " + error.substring(error.indexOf("LicenseError") + "LicenseError".length() + 1);
            }
            return error;
        }
    }

    /**
     * Works like SyncData, but uses the download user's credentials and the license saved by
     * AppSetting.setLIC, and returns the reply decoded from Base64.
     */
    public byte[] SyncByteData(List<Params> list) {
        if (ip.isEmpty() || port.isEmpty()) {
            return null;
        }
        try {
            SOAP_ACTION = NAMESPACE + METHOD_NAME;
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getKey().equals("ServerNameIp")) {
                    String[] url_port = parsePort(list.get(i).getValue(), port);
                    URL = url_port[0] + url_port[1] + "/" + (gprs ? "GprsServices.asmx" : "WebService1.asmx");
                } else {
                    Request.addProperty(list.get(i).getKey(), list.get(i).getValue());
                    AppendLog.appendLog(list.get(i).getKey() + "=" + list.get(i).getValue());
                }
            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
            headerList.add(new HeaderProperty("Connection", "close"));
            headerList.add(new HeaderProperty("UserId", AppSetting.getDownloadUserId(context)));
            headerList.add(new HeaderProperty("Type", AppSetting.getDownloadUserType(context)));
            headerList.add(new HeaderProperty("LicenseKey", AppSetting.getLIC(context)));

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
            androidHttpTransport.getServiceConnection().setRequestProperty("Connection", "close");
            androidHttpTransport.getServiceConnection().setRequestProperty("keepAlive", "false");
            System.setProperty("http.keepAlive", "false");
            androidHttpTransport.call(SOAP_ACTION, envelope, headerList);
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            // A missing response or an empty value gives null, the same result as a missing
            // address or a failed call.
            if (resultsRequestSOAP != null && resultsRequestSOAP.getValue() != null) {
                String res = resultsRequestSOAP.getValue().toString();
                return Base64.decodeBase64(res);
            } else {
                return null;
            }
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
            String error = e.getMessage();
            if (error != null && error.contains("LicenseError")) {
                VisitorDBAdapter visitorDBAdapter = new VisitorDBAdapter(context);
                visitorDBAdapter.updateLicense(0);
                error = "error: " + error.substring(error.indexOf("LicenseError") + "LicenseError".length() + 1);
            }

            // The license reset still happens, but the caller only receives null and cannot tell a
            // license error from other failures.
            return null;
        }
    }

    public void cancel() {

    }
}
