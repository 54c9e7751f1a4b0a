/*
 * Reads item rows from the kala table by code and tracks which item images have been sent, through
 * a KalaImagesTransfer table reached under the VisionW alias. The fetch, update and count methods
 * share one join and filter: an item's image key is its ImageCode, or its Code when ImageCode is
 * empty or null, and items count when ImageLastUpdateDate is set and, given a date, is later than
 * it, has no transfer row, or is later than the transfer date. fetch lists those rows, count
 * counts them, and update inserts a transfer row stamped with the current date-time for each.
 * Every raw-SQL method attaches the alias before its query and detaches it after.
 */
package product.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.Select;
import com.db.visionr.models.KalaBFDao;
import com.db.visionr.models.KalaDao;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import vision.application.MyApplication;
import vision.classes.DateClass;

public class KalaDBAdapter {

    public static final String ImageCode = "ImageCode";
    public static final String Code = "Code";

    public KalaDBAdapter(Context ctx) {
    }

    /**
     * Returns the whole KalaDao row for the code, or null when executeSingle finds none.
     */
    public KalaDao getCashDis(long code) {
        return new Select().from(KalaDao.class).where("Code = " + code).executeSingle();
    }

    public KalaBFDao getKalaBFByCode(long code) {

        // The null check returns the value as it is, so the result is the row or null.
        KalaBFDao kala = new Select().from(KalaBFDao.class).where("Code=" + code).executeSingle();
        if (kala != null)
            return kala;
        else
            return null;

    }

    public KalaDao getKalaByCode(long code) {

        KalaDao kala = new Select().from(KalaDao.class).where("Code=" + code).executeSingle();
        if (kala != null)
            return kala;
        else
            return null;
    }

    /**
     * With a null date, returns every item whose ImageLastUpdateDate is non-empty; with a date,
     * only items updated after it, never transferred, or updated after their last transfer. The
     * date goes into the SQL as a quoted literal and is compared as text, so it must use the same
     * format as ImageLastUpdateDate.
     */
    public List<ImageListWithCode> fetchallkalawithdate(String date) {

        Cursor cursor = null;
        List<ImageListWithCode> listWithCodeList = new ArrayList<>();

        String[] mArgs = {MyApplication.getActiveAndroid().getPath()};

        MyApplication.getActiveAndroid().execSQL("attach database ? as VisionW;", mArgs);

        // The case and coalesce give an image key: ImageCode "A7" gives "A7", while an empty or
        // null ImageCode falls back to Code. As a left join, an item with several transfer rows
        // appears once per row.
        String selectQuery = "select k.Code, k.ImageCode as ImageCode from kala as k " +
                "left join VisionW.KalaImagesTransfer as kit on kit.KalaCode = coalesce((case when k.ImageCode = '' then k.Code else k.ImageCode end), k.Code) " +
                "where ImageLastUpdateDate !='' and ImageLastUpdateDate is not null " + (date != null ? "and (k.ImageLastUpdateDate > '" + date + "' or kit.TransferDate is null or cast(k.ImageLastUpdateDate as text) > kit.TransferDate)" : "");


        try {

            cursor = MyApplication.getActiveAndroid().rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String image = cursor.getString((cursor.getColumnIndex(ImageCode)));
                    String code = cursor.getString((cursor.getColumnIndex(Code)));
                    ImageListWithCode obj = new ImageListWithCode();
                    obj.Code = code;
                    obj.ImageCode = image;
                    listWithCodeList.add(obj);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // On failure the exception is logged and the rows read so far are returned.
            AppendLog.appendLogForce(e);
        }

        // The close sits outside the try so the cursor is also closed after a failure.
        if (cursor != null)
            cursor.close();

        MyApplication.getActiveAndroid().execSQL("detach database 'VisionW';");

        return listWithCodeList;
    }

    /**
     * Inserts one transfer row per row that fetchallkalawithdate returns for the same date,
     * stamped with DateClass.getDateTime(true); rows are inserted, not updated, so an item can
     * gain several transfer rows.
     */
    public void updateallkalawithdate(String date) {
        String[] mArgs = {MyApplication.getActiveAndroid().getPath()};
        MyApplication.getActiveAndroid().execSQL("attach database ? as VisionW;", mArgs);
        String insertQuery = "insert into KalaImagesTransfer (KalaCode,TransferDate) " +
                             "select coalesce((case when k.ImageCode = '' then k.Code else k.ImageCode end), k.Code), '" + DateClass.getDateTime(true) + "'" +
                             " from kala as k " +
                             "left join VisionW.KalaImagesTransfer as kit on kit.KalaCode = coalesce((case when k.ImageCode = '' then k.Code else k.ImageCode end), k.Code) " +
                             "where ImageLastUpdateDate !='' and ImageLastUpdateDate is not null " + (date != null ? "and (k.ImageLastUpdateDate > '" + date + "' or kit.TransferDate is null or cast(k.ImageLastUpdateDate as text) > kit.TransferDate)" : "");

        try {
            MyApplication.getActiveAndroid().execSQL(insertQuery);
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }

        MyApplication.getActiveAndroid().execSQL("detach database 'VisionW';");

    }


    /**
     * Counts joined rows with the same filter, so it equals the size of fetchallkalawithdate's
     * list for the same data and date; returns 0 on failure.
     */
    public int countallkalawithdate(String date) {

        Cursor cursor = null;

        String[] mArgs = {MyApplication.getActiveAndroid().getPath()};

        MyApplication.getActiveAndroid().execSQL("attach database ? as VisionW;", mArgs);

        String selectQuery = "select count(*) as count1 from kala as k " +
                "left join VisionW.KalaImagesTransfer as kit on kit.KalaCode = coalesce((case when k.ImageCode = '' then k.Code else k.ImageCode end), k.Code) " +
                "where ImageLastUpdateDate !='' and ImageLastUpdateDate is not null " + (date != null ? "and (k.ImageLastUpdateDate > '" + date + "' or kit.TransferDate is null or cast(k.ImageLastUpdateDate as text) > kit.TransferDate)" : "");

        int res = 0;
        try {
            cursor = MyApplication.getActiveAndroid().rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                res = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }

        MyApplication.getActiveAndroid().execSQL("detach database 'VisionW';");

        return res;
    }

    /**
     * Builds one placeholder per code, so 3 codes give "?,?,?". Null counts every sale item; an
     * empty array matches none.
     */
    public int countallkalawithIsSale(String[] codes) {
        Cursor cursor = null;

        String codesClause = "";
        String[] codeArgs = null;
        String[] mArgs = {MyApplication.getActiveAndroid().getPath()};

        MyApplication.getActiveAndroid().execSQL("attach database ? as VisionW;", mArgs);

        if (codes != null) {
            String placeholders = "";
            for (String c : codes) {
                placeholders += "?,";
            }
            // The substring drops the trailing comma, and Math.max keeps the end index at zero for
            // an empty array, which gives "in ( )".
            codesClause = " and (Code in ( " + placeholders.substring(0, Math.max(0, placeholders.length() - 1)) + " ) )";
            codeArgs = codes;
        }

        String selectQuery = "select count(*) as count1 from kala  where IsSale = 1 " + codesClause;

        int res = 0;
        try {
            // Bind arguments match the placeholders one to one; when codes is null both the clause
            // and the arguments stay empty.
            cursor = MyApplication.getActiveAndroid().rawQuery(selectQuery, codeArgs);
            if (cursor.moveToFirst()) {
                res = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }

        MyApplication.getActiveAndroid().execSQL("detach database 'VisionW';");

        return res;
    }
}
