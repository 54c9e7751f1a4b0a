/*
 * Wraps one private SharedPreferences file for app settings. The public static strings are key
 * names that callers pass to the typed SetData overloads and the Get...Data readers; the user id,
 * user name, auth token and font size also have named accessors. Each write commits synchronously.
 * Each read returns a default of an empty string, 0 or false when the key is absent or was stored
 * with another type.
 */
package vision.classes;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingData {

    /**
     * Opened in the constructor; every instance opens the same file name, so all instances see the
     * same data.
     */
    SharedPreferences myPrefs;
    /**
     * Key names for location tracking and service control; each value equals its field name.
     */
    public static String
            locationgetSend = "locationgetSend",
            locationgetCount = "locationgetCount",
            locationgetSat = "locationgetSat",
            locationgetTime = "locationgetTime",
            locationgetSpeed = "locationgetSpeed",
            locationgetAccuracy = "locationgetAccuracy",
            locationgetLongitude = "locationgetLongitude",
            locationgetLatitude = "locationgetLatitude",
            locationgetGpsTime = "locationgetGpsTime",
            lastTicks = "lastTicks",
            lastGpsTicks = "lastGpsTicks",
            lastLat = "lastLat",
            lastLng = "lastLng",
            lastStarted = "lastStarted",
            stopService = "stopService",
            sendFromAnotherApp = "sendFromAnotherApp",
            checkAllt = "checkAllt";

    public static String UnableToLoadDatabase = "UnableToLoadDatabase";

    public static String FirstTime = "FirstTime";
    public static String AppVersion = "AppVersion";
    public static String FontSize = "FontSize";
    public static String FirstTimeRecovery = "FirstTimeRecovery";
    public static String FirstGetDataNotLoginAgain = "FirstGetDataNotLoginAgain";
    public static String ReLoadDatabase = "ReLoadDatabase";
    public static String ReLoadCounts = "ReLoadCounts";
    public static String PocketPcLastVersion = "PocketPcLastVersion";
    public static String PersonalTrackerLastVersion = "PersonalTrackerLastVersion";

    public static String ForceUpdateData = "ForceUpdateData";
    public static String ForceCloseError = "ForceCloseError";
    public static String ForceSendApkLog = "ForceSendApkLog";
    public static String UserId = "UserId";
    public static String UserName = "UserName";
    public static String AuthToken = "AuthToken";

    public SettingData(Context ctx) {
        myPrefs = ctx.getSharedPreferences("vision.merchandising.settings", Context.MODE_PRIVATE);
    }

    public void SetData(String key, String value) {
        // commit writes to disk before returning and blocks the calling thread, unlike apply. Each
        // setter makes a fresh editor, so one call stores one key.
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    public void SetData(String key, Long value) {
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        // value must not be null here or in the Integer, Float and Boolean overloads, because it
        // is unboxed for the put call.
        prefsEditor.putLong(key, value);
        prefsEditor.commit();
    }

    public void SetData(String key, Integer value) {
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
    }

    public void SetData(String key, Float value) {
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putFloat(key, value);
        prefsEditor.commit();
    }

    public void SetData(String key, Boolean value) {
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    public String GetStringData(String key) {
        String data = "";
        try {
            // Returns "" for a missing key or for one stored as another type; the exception is
            // printed, not thrown.
            data = myPrefs.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public Long GetLongData(String key) {
        long data = 0;
        try {
            // The Long, Integer, Float and Boolean readers return 0 or false on a type mismatch
            // without logging, so a missing key and a stored zero look the same.
            data = myPrefs.getLong(key, 0);
        } catch (Exception e) {
        }
        return data;
    }

    public Integer GetIntData(String key) {
        int data = 0;
        try {
            data = myPrefs.getInt(key, 0);
        } catch (Exception e) {
        }
        return data;
    }

    public Float GetFloatData(String key) {
        float data = 0;
        try {
            data = myPrefs.getFloat(key, 0);
        } catch (Exception e) {
        }
        return data;
    }

    public Double GetDoubleData(String key) {
        double data = 0;
        try {
            // Reads a string entry, so a double must be stored with the String overload of
            // SetData. RegxClass.parseDouble strips commas, so "1,250.5" reads as 1250.5, and
            // unparseable text reads as 0.0.
            data = RegxClass.parseDouble(myPrefs.getString(key, "0.0"));
        } catch (Exception e) {
        }
        return data;
    }

    public Boolean GetBooleanData(String key) {
        boolean data = false;
        try {
            data = myPrefs.getBoolean(key, false);
        } catch (Exception e) {
        }
        return data;
    }

    public Long getUserId() {
        // Returns 0 when no user id has been stored.
        return GetLongData(SettingData.UserId);
    }

    public void setUserId(Long userId) {
        SetData(SettingData.UserId, (userId));
    }

    public String getAuthToken() {
        return GetStringData(SettingData.AuthToken);
    }

    public void setAuthToken(String authToken) {
        SetData(SettingData.AuthToken, (authToken));
    }

    public String getUserName() {
        return GetStringData(SettingData.UserName);
    }

    public void setUserName(String userName) {
        SetData(SettingData.UserName, (userName));
    }

    public Integer getFontSize() {
        // Returns 0 until a font size is saved.
        return GetIntData(SettingData.FontSize);
    }

    public void setFontSize(Integer fontSize) {
        SetData(SettingData.FontSize, (fontSize));
    }
}
