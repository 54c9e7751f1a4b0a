/*
 * Reads TblNP, a table of CodeN and NameN pairs, from MyApplication's ActiveAndroid database. It
 * offers a raw cursor, a list of Np objects, lookups in both directions, and the rank of a code in
 * ascending order.
 */
package order.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.teltator.model.entity.Np;

import vision.application.MyApplication;

public class NpDBAdaptor {

    private static final String DATABASE_TABLE = "TblNP";
    private static String[] allColumns = {
            "CodeN",
            "NameN"
    };

    public NpDBAdaptor(Context context) {

    }

    /**
     * The columns here are NameN then CodeN, the reverse of allColumns. The caller closes the
     * returned cursor.
     */
    public Cursor fetchAllPayMoney() {

        return MyApplication.getActiveAndroid().query(DATABASE_TABLE, new String[]{
                        "NameN",
                        "CodeN"},
                null, null, null, null, null);
    }
    public ArrayList<Np> selectAll() {
        ArrayList<Np> mArrayList=new ArrayList<>();
        Cursor cursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE,
                allColumns, null, null, null, null, null);
        // allColumns puts CodeN at index 0 and NameN at index 1, which is what
        // convertFromCursorToObject reads.
        if (cursor.moveToFirst()) {
            do {
                Np mNp = new Np();
                mNp = convertFromCursorToObject(cursor);
                mArrayList.add(mNp);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return mArrayList;

    }

    public int getNPIdWithBuyerName(String np) {
        int id = 0;
        if (np == null)
            return id;
        try {

            // The pattern has no wildcards, so the trimmed text must match the whole name;
            // SQLite's LIKE ignores ASCII case. A null name, no match or an exception all return
            // 0. Otherwise the first matching CodeN is returned.
            String sSql = "SELECT CodeN FROM TblNP where NameN like ?";
            Cursor mCursor = MyApplication.getActiveAndroid().rawQuery(sSql, new String[]{np.trim()});
            if (mCursor.moveToFirst()) {
                id = mCursor.getInt(0);
            }
            mCursor.close();
        } catch (Exception e) {
            // a failed lookup falls back to the default id
        }
        return id;
    }
    private Np convertFromCursorToObject(Cursor c) {

        Np mNp = new Np();
        mNp.setCodeN(c.getInt(0));
        mNp.setNameN(c.getString(1));
        return mNp;

    }

    public String getNPNameWithBuyerId(String np) {
        String name = "";
        if (np == null)
            return name;
        try {

            // This is the reverse lookup by CodeN, and a null code, no match or an exception
            // returns "".
            String sSql = "SELECT NameN FROM TblNP where CodeN like ?";
            Cursor mCursor = MyApplication.getActiveAndroid().rawQuery(sSql, new String[]{np.trim()});
            if (mCursor.moveToFirst()) {
                name = mCursor.getString(0);
            }
            mCursor.close();
        } catch (Exception e) {
            // a failed lookup falls back to an empty name
        }
        return name;
    }

    public int fetchPayMoneyWithCoderowNum(int CodeTNP) {


        // row_Num counts the codes at or below CodeTNP, which gives its 1-based position in
        // ascending order. With codes 3, 7 and 9 and CodeTNP 7, the result is 2. A code not in the
        // table returns 0.
        String mSql = "SELECT CodeN, " +
                "      (SELECT COUNT(*) " +
                "       FROM TblNP AS t2 " +
                "       WHERE t2.CodeN <= t1.CodeN) AS row_Num " +
                "FROM TblNP as t1 where CodeN = '" +
                CodeTNP +
                "' ORDER BY CodeN";

        Cursor mCursor = MyApplication.getActiveAndroid().rawQuery(mSql, null);
        int row_Num = 0;
        if (mCursor.moveToFirst()) {
            row_Num = mCursor.getInt(1);
        }
        mCursor.close();
        return row_Num;
    }
}
