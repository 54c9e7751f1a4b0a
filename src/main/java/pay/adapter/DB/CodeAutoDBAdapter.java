/*
 * Reads the CodeAuto table through the application's shared SQLite database. One query looks up
 * Inx values by a substring of Sharh and the other lists every Inx and Sharh pair. Each returns an
 * open Cursor that the caller must close, or null after logging if the query throws.
 */
package pay.adapter.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnoria.library.AppendLog;

import net.teltator.Utils.UnicodeConvertor;

import vision.application.MyApplication;

public class CodeAutoDBAdapter {

    /**
     * برگرداندن مقدار فیلد شی کد حسابداری
     * @param Sharh شرح شی کد حسابداری
     */
    public Cursor fetchInx(String Sharh) {
        Cursor mCursor = null;
        try {
            SQLiteDatabase db = MyApplication.getActiveAndroid();
            // The search text is converted with UnicodeConvertor before it is wrapped in %
            // wildcards, so the LIKE match is a substring match on the converted form of Sharh.
            mCursor = db.rawQuery("select Inx from CodeAuto where Sharh like ?",
                    new String[]{"%" + UnicodeConvertor.convertToUtfString(Sharh) + "%"});
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return mCursor;
    }

    /**
     * تابع دریافت کد حسابداری
     */
    public Cursor getcodeauto() {
        Cursor mCursor = null;
        try {
            SQLiteDatabase db = MyApplication.getActiveAndroid();
            mCursor = db.rawQuery("select Inx,Sharh from CodeAuto ", null);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return mCursor;
    }
}
