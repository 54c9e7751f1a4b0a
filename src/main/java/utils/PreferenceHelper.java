/*
 * Wraps the app's default SharedPreferences behind one eagerly created instance, with typed
 * setters and getters that take the Context on every call instead of holding it. Setters write
 * through an editor and apply the change, while getters fall back to the caller's default when a
 * key is absent. The custom methods pin fixed key strings, so each setter and its getter must use
 * the same literal; the first-run, login, path code and visit-started values are stored this way.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    public static final String FIRST_TIME = "FirstTime";
    /**
     * Created at class load and never replaced, so all callers share it; it has no fields, so each
     * call's Context decides which preferences are used.
     */
    private static PreferenceHelper preferenceHelperInstance = new PreferenceHelper();


    private PreferenceHelper() {

    }

    public static PreferenceHelper getPrefernceHelperInstance() {
        return preferenceHelperInstance;
    }

    // ====================== SETTERS METHODS ===========================//
    public void setBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value even before it is saved.
        editor.apply();
    }

    public void setInteger(Context context, String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    // =================== GETTERS METHODS ======================== //
    public boolean getBoolean(Context context, String key, Boolean defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException, and a null
        // defaultValue fails when it is unboxed to boolean.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public int getInteger(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public float getFloat(Context context, String key, float defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defaultValue);
    }

    public String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    //===================== CUSTOM METHODS ====================//

    public void setFirstTimeRunning(boolean firstTime, Context context) {
        setBoolean(context, FIRST_TIME, firstTime);
    }

    public boolean isFirstTimeRunning(Context context) {
        // Defaults to true, so a fresh install counts as a first run until
        // setFirstTimeRunning(false, ...) stores false.
        return getBoolean(context, FIRST_TIME, true);
    }

    public void setLogged(boolean logged, Context context) {
        setBoolean(context, "IS_LOGGED", logged);
    }

    public boolean isLogged(Context context) {
        return getBoolean(context, "IS_LOGGED", false);
    }

    public void setPathCode(Context context, String pathCode) {
        setString(context, "PATH_CODEM_SHARED_KEY", pathCode);
    }

    public String getPathCode(Context context) {
        return getString(context, "PATH_CODEM_SHARED_KEY", "");
    }

    public void setPathVisitStarted(Context context, boolean pathStarted) {
        setBoolean(context, "PATH_CUSTOMER_VISIT_STARTED_SHARED_KEY", pathStarted);
    }

    public Boolean getPathVisitStarted(Context context) {
        return getBoolean(context, "PATH_CUSTOMER_VISIT_STARTED_SHARED_KEY", false);
    }

}
