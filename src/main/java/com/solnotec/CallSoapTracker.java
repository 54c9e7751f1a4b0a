/*
 * Sends one ManualLocation to the tracking server through InsertLog as a one-element JSON array,
 * tagged with the configured phone number and this device's id. The fix time is turned into
 * separate date and time fields in Tehran time.
 */
package com.solnotec;

import android.content.Context;

import com.solnotec.data.ManualLocation;
import com.solnotec.data.Setting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vision.classes.AppSetting;

public class CallSoapTracker {
    private final Context context;
    private final String ipPort;
    private final String phone;

    public CallSoapTracker(Context context, String ipPort, String phone) {
        this.context = context;
        this.ipPort = ipPort;
        this.phone = phone;
    }

    public String SendLocation(ManualLocation m) {
        try {
            // getDateTimeByTimeStamp returns "yyyy-MM-dd HH:mm", so splitting on the space gives
            // the date at [0] and the time at [1].
            String[] rcv = Setting.getDateTimeByTimeStamp(m.getTicks()).split(" ");
            JSONObject json = new JSONObject();
            json.put("Lat", m.getLat());
            json.put("Lng", m.getLng());
            json.put("Speed", m.getSpeed());
            json.put("Counter", m.getCount());
            json.put("gpsTicks", m.getGpsTicks());
            json.put("Ticks", m.getTicks());
            json.put("RcvDate", rcv[0]);
            json.put("RcvTime", rcv[1]);
            json.put("Reason", m.getReason());
            // Sat and Accuracy are sent as strings; a fresh instance gives "0" and "0.0".
            json.put("Sat", "" + m.getSat());
            json.put("Accuracy", "" + m.getAccuracy());
            json.put("Tel", phone);
            json.put("DeviceId", new AppSetting(context).getDeviceId());
            // Returns whatever InsertLog.SendLog returns for the array.
            return new InsertLog(ipPort).SendLog(new JSONArray().put(json), "inputStringJson");
        } catch (JSONException e) {
            // A JSON error comes back as text rather than being thrown, so the caller receives it
            // in the same form as a server reply.
            return e.toString();
        }
    }
}
