/*
 * Uploads stored location log rows to a web service, and can also send a single location. run
 * checks the local log table, reads its rows, and hands them to CallSendToweb. CallSendToweb turns
 * each row into a JSON object, adding the first user's pass value, all user roles and the device
 * id, and posts the whole array through InsertLog. Only an exact "Success" reply makes run delete
 * the rows and set GPSTracker.finalresult. The setting field is shared with sendNowLocationAsync,
 * which creates it and a CallSoapTracker on first use.
 */
package com.solnotec;

import android.content.Context;
import android.text.TextUtils;

import com.solnotec.data.ManualLocation;
import com.solnotec.data.RDataBaseAdapter;
import com.solnotec.data.Setting;
import com.solnotec.data.TDataBaseAdapter;
import com.solnotec.data.Users;
import com.solnotec.endless.MainActivity;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vision.classes.AppSetting;
import vision.classes.Network;

public class Caller extends Thread {
    CallSoapTracker callSoap;
    public InsertLog insert;
    private Context myContext;
    private Setting setting;

    public Caller(Context context) {
        myContext = context;
    }


    @Override
    public void run() {
        try{
            AppendLog.appendLog("Callerrun NOW");
            if (TDataBaseAdapter.CheckLogT()) {
                // The last row id is read before readLogT and is passed to deleteAllLog only after
                // a successful upload.
                long lastRowId = TDataBaseAdapter.lastLogRowId();
                // If the upload fails, the rows stay in the table for the next run.
                if (CallSendToweb(TDataBaseAdapter.readLogT(-1))) {
                    AppendLog.appendLog("deleteAllLog");
                    TDataBaseAdapter.deleteAllLog(lastRowId);
                    GPSTracker.finalresult = "sendLog";
                }
            }
        }catch (Exception e){
            // Any exception is logged and its text is stored in finalresult in place of "sendLog".
            AppendLog.appendLogForce(e);
            GPSTracker.finalresult = e.toString();
        }
    }

    private boolean CallSendToweb(List<ManualLocation> models) {
        try {

            AppendLog.appendLog("CallSendToweb Start");
            org.json.JSONArray jsonArray = new JSONArray();
            AppSetting appSetting = new AppSetting(myContext);
            List<Users> users = RDataBaseAdapter.fetchAllUsers();
            // An empty user list makes get(0) throw; the generic catch below logs it and the
            // method returns false.
            String CodeV = users.get(0).getPass();

            List<String> roles = new ArrayList<>();
            for (Users user : users) {
                roles.add(user.getRole());
            }
            // All roles are joined with commas, so roles "2" and "5" give "2,5", and the same
            // string goes on every record.
            String role = TextUtils.join(",", roles);
            for (ManualLocation m : models) {
                JSONObject jsonValues = new JSONObject();
                jsonValues.put("Lat", "" + m.getLat());
                jsonValues.put("Lng", "" + m.getLng());
                jsonValues.put("Speed", "" + m.getSpeed());
                jsonValues.put("Counter", m.getCount());
                jsonValues.put("gpsTicks", m.getGpsTicks());
                jsonValues.put("Ticks", m.getTicks());
                // The receive date and time come from the ticks only when ticks and both
                // coordinates are positive; otherwise the row's reason date and time are used.
                if (m.getTicks() > 0 && m.getLatDouble() > 0 && m.getLngDouble() > 0) {
                    // This relies on a space between date and time; with no space, rcv[1] throws
                    // and the whole batch returns false.
                    String rcv[] = Setting.getDateTimeByTimeStamp(m.getTicks()).split(" ");
                    jsonValues.put("RcvDate", rcv[0]);
                    jsonValues.put("RcvTime", rcv[1]);
                } else {
                    jsonValues.put("RcvDate", m.getReasonDate());
                    jsonValues.put("RcvTime", m.getReasonTime());
                }

                jsonValues.put("Reason", m.getReason());
                jsonValues.put("CodeV", CodeV);
                jsonValues.put("RoleTypeId", role);
                jsonValues.put("Sat", "" + m.getSat());
                jsonValues.put("Accuracy", "" + m.getAccuracy());
                jsonValues.put("DeviceId", appSetting.getDeviceId());
                jsonArray.put(jsonValues);
            }
            // An empty model list sends nothing and returns false, so run deletes nothing.
            if (jsonArray.length() > 0) {
                setting = Setting.Create(myContext);
                AppendLog.appendLog("CallSendToweb Information" + setting.getGpsIpAddress() + ":" + setting.getGpsPort());
                insert = new InsertLog(setting.getGpsIpAddress() + ":" + setting.getGpsPort());
                // The whole array travels as one string parameter named inputStringJson.
                String results = insert.SendLog(jsonArray, "inputStringJson");
                AppendLog.appendLog("CallSendToweb END: " + results + ";" + jsonArray.toString());
                // SendLog returns exception text on failure, and that text never equals "Success".
                if (results.equals("Success"))
                    return true;
            } else {
                AppendLog.appendLog("CallSendToweb END: Empty");
            }
        } catch (JSONException e1) {
            AppendLog.appendLogForce(e1);
            AppendLog.appendLog("CallSendToweb JSONException:" + e1.getMessage());
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            AppendLog.appendLog("CallSendToweb Exception:" + ex.getMessage());
        }
        return false;
    }

    private boolean isOnline() {
        return new Network(myContext).isOnline();
    }

    /**
     * Writes the server answer, or "offline", into sruct; on an exception the response is left as
     * it was.
     */
    private void sendNowLocationAsync(MainActivity.SendSruct sruct) {
        AppendLog.appendLog("async onPreExecute");

        try {
            // Both objects are created once and reused, so callSoap keeps the address and phone
            // number read on the first call.
            if (setting == null)
                setting = Setting.Create(myContext);
            if (callSoap == null)
                callSoap = new CallSoapTracker(myContext,setting.getGpsIpAddress() + ":" + setting.getGpsPort(),setting.getPhoneNumber());
            ManualLocation m = sruct.getLocation();
            if (isOnline()) {

                String answer = callSoap.SendLocation(m);
                sruct.setResponse(answer);
            } else {
                sruct.setResponse("offline");
            }
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            AppendLog.appendLog("error > 248" + ex.getMessage());
        }

        AppendLog.appendLog("async onPostExecute: "+sruct.getResponse());
        sruct.getResponse();
    }
}
