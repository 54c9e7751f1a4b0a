/*
 * Reads ReturnLicense rows for a given FactorNumber: the full item list, the RefrenceFNumber of
 * one row, or the FactorNumber itself as an int. Each method binds the factor number as the only
 * query argument. On any exception it logs the error and returns what it has so far: a list,
 * possibly empty, or 0.
 */
package order.adapter.DB;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.telnoria.library.AppendLog;

import java.util.ArrayList;

import net.teltator.model.ReturnLicense;

import vision.application.MyApplication;

public class ReturnLicense_DB_Adapter {

    private String tag = "ReturnLicense_DB_Adapter";

    public ReturnLicense_DB_Adapter(Context _context) {

    }

    /**
     * Returns one ReturnLicense per matching row. The literal names in the select list must equal
     * the ReturnLicense.mapp_* constants used to read them; otherwise getColumnIndex finds no
     * column and the read ends in the catch.
     */
    public ArrayList<ReturnLicense> get_List(String _factorNumber) {
        ArrayList<ReturnLicense> result = new ArrayList<ReturnLicense>();
        try {
            String query = "select "
                    + "RtnJustificationId," + "FactorNumber," + "RefrenceFNumber," + "KalaCode," + "KalaName," + "MasterT," + "SlaveT," + "AllT," + "Price"
                    + " from ReturnLicense where "
                    + ReturnLicense.mapp_FactorNumber + "=? ";

            Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query, new String[]{String.valueOf(_factorNumber)});

            if (cursor.moveToFirst()) {
                do {
                    ReturnLicense lic_ = new ReturnLicense();
                    // RtnJustificationId is read as a long and the three quantities MasterT,
                    // SlaveT and AllT as doubles; the other fields are read as text.
                    lic_.RtnJustificationId = cursor.getLong(cursor.getColumnIndex(ReturnLicense.mapp_RtnJustificationId));
                    lic_.FactorNumber = cursor.getString(cursor.getColumnIndex(ReturnLicense.mapp_FactorNumber));
                    lic_.RefrenceFNumber = cursor.getString(cursor.getColumnIndex(ReturnLicense.mapp_RefrenceFNumber));
                    lic_.KalaCode = cursor.getString(cursor.getColumnIndex(ReturnLicense.mapp_KalaCode));
                    lic_.KalaName = cursor.getString(cursor.getColumnIndex(ReturnLicense.mapp_KalaName));
                    lic_.MasterT = cursor.getDouble(cursor.getColumnIndex(ReturnLicense.mapp_MasterT));
                    lic_.SlaveT = cursor.getDouble(cursor.getColumnIndex(ReturnLicense.mapp_SlaveT));
                    lic_.AllT = cursor.getDouble(cursor.getColumnIndex(ReturnLicense.mapp_AllT));

                    result.add(lic_);
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            AppendLog.appendLogForce(e);

            Log.i(tag, "get_Day_List");
        }
        return result;
    }

    /**
     * Returns the RefrenceFNumber of the first row for this factor number as an int, or 0 when no
     * row exists; because of limit 1 the loop body runs at most once.
     */
    public int getFactor(String factorNumber) {
        int result = 0;
        try {
            String query = "select " + ReturnLicense.mapp_RefrenceFNumber
                    + " from ReturnLicense where " + ReturnLicense.mapp_FactorNumber
                    + "=? limit 1";
            Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query, new String[]{String.valueOf(factorNumber)});

            if (cursor.moveToFirst()) {
                do {
                    result = cursor.getInt(cursor
                            .getColumnIndex(ReturnLicense.mapp_RefrenceFNumber));
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            AppendLog.appendLogForce(e);

            Log.i(tag, "get_Day_List");
        }
        return result;
    }

    /**
     * Returns the factor number itself, read back from the table as an int, when a row has it, and
     * 0 otherwise. For a numeric, non-zero factor number, a non-zero result therefore means a row
     * exists: "1005" with a row gives 1005.
     */
    public int getFactorR(String factorNumber) {
        int result = 0;
        try {
            String query = "select " + ReturnLicense.mapp_FactorNumber
                    + " from ReturnLicense where "
                    + ReturnLicense.mapp_FactorNumber + "=?"
                    + " limit 1";
            Cursor cursor = MyApplication.getActiveAndroid().rawQuery(query, new String[]{String.valueOf(factorNumber)});

            if (cursor.moveToFirst()) {
                do {
                    result = cursor.getInt(cursor
                            .getColumnIndex(ReturnLicense.mapp_FactorNumber));
                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {
            AppendLog.appendLogForce(e);

            Log.i(tag, "get_Day_List");
        }
        return result;
    }
}
