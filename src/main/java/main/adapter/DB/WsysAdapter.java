/*
 * Keeps text settings as key/value rows in the sys table, using the database from
 * MyApplication.getActiveAndroid(). fetchValue reads the Value stored for a SysDesc key. update
 * replaces a key's value by deleting its rows and then inserting one new row. updateIsStarted is
 * update applied to the fixed key "IsStarted".
 */
package main.adapter.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telnoria.library.AppendLog;

import vision.application.MyApplication;

public class WsysAdapter {

    // ===========================================================
    // Constants
    // ===========================================================

    // table columns
    public static final String KEY_SYS_DESC = "SysDesc"; // key
    public static final String KEY_VALUE = "Value";  // value

    // ===========================================================
    // Constructor
    // ===========================================================

    public WsysAdapter(Context context) {
    }

    // ===========================================================
    // Fetch
    // ===========================================================

    public String fetchValue(String SysDesc) {
        // String.valueOf on a null key yields the text "null", so a null key looks up that literal
        // key. SQLite matches table names regardless of case, so "sys" here reads the table that
        // update writes as "Sys".
        Cursor c = MyApplication.getActiveAndroid().rawQuery("SELECT Value FROM sys Where SysDesc = ?", new String[]{String.valueOf(SysDesc)});
        // When no row matches, the result is "", so callers cannot tell a missing key from a
        // stored empty value. The cursor is closed on both paths.
        if (c.moveToFirst()) {
            String res = c.getString(0);
            c.close();
            return res;
        } else {
            c.close();
            return "";
        }
    }

    // ===========================================================
    // Update
    // ===========================================================
    public void updateIsStarted(String isStarted) {
        update("IsStarted", isStarted);
    }


    // ===========================================================
    // Update
    // ===========================================================
    public void update(String sysDesc, String Value) {
        // delete last record
        //-----------------------
        try {

            // Deleting first leaves at most one row per key after an update. If the insert then
            // fails, the key has no row and fetchValue returns "".
            MyApplication.getActiveAndroid().execSQL("Delete from " + DATABASE_TABLE + " where " + KEY_SYS_DESC + " =?", new Object[]{sysDesc});

            // insert
            //-----------------------
            ContentValues args = new ContentValues();
            args.put(KEY_SYS_DESC, sysDesc);
            args.put(KEY_VALUE, Value);
            MyApplication.getActiveAndroid().insert(DATABASE_TABLE, null, args);

        } catch (Exception ex) {
            // Errors are logged and swallowed, so the caller gets no sign that the write failed.
            AppendLog.appendLogForce(ex);
            ex.printStackTrace();
        }
    }


    // ===========================================================
    // DB
    // ===========================================================

    private static final String DATABASE_TABLE = "Sys";

}
