/*
 * Posts a JSON array as text to the InsertPdaPointLog SOAP operation on a host:port and returns
 * the reply as a string. The constructor builds the service address, and SendLog wraps the array
 * in a SOAP 1.1 request and sends it. Any failure is returned as the exception's text instead of
 * being thrown, so callers must compare the result text.
 */
package com.solnotec;

import android.os.StrictMode;

import com.telnoria.library.AppendLog;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsertLog {
   String METHOD_NAME = "InsertPdaPointLog";
   String SOAP_ACTION = "http://service.example/InsertPdaPointLog";
   String NAMESPACE = "http://service.example/";

   String URL = "";

   String result = "";

   public InsertLog(String Ip_Host_Port) {
       URL = "http://" + Ip_Host_Port + "/GprsServices.asmx";
   }

   public String SendLog(JSONArray jsonArray, String VarName) {
       try {

           SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

           Request.addProperty(VarName, jsonArray.toString());

           final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                   SoapEnvelope.VER11);
           // dotNet makes ksoap2 encode parameters the way ASMX services expect.
           envelope.dotNet = true;
           envelope.setOutputSoapObject(Request);

           // permitAll lets the network call run even on the main thread without StrictMode
           // throwing; it replaces that thread's policy from here on.
           StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                   .permitAll().build();
           StrictMode.setThreadPolicy(policy);

           // The timeout is 20000 ms, which is 20 seconds.
           HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,20000);
           androidHttpTransport.call(SOAP_ACTION, envelope);

           // If the reply is not a primitive, this cast throws and the exception text is returned.
           SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
           return response.toString();
       } catch (Exception exception) {
           AppendLog.appendLogForce(exception);
           return exception.toString();
       }
   }

}
