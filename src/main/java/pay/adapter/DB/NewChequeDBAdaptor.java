/*
 * Stores and reads cheque records in the NewCheque table of the application's shared SQLite
 * database. Writes go through insert, which either inserts a new row or updates an existing one
 * depending on the id. Reads build NewCheque objects through one cursor-mapping method that
 * depends on the column order in allColumns. The class also keeps the Sent flag (mark, read, count
 * unsent) and exposes two ActiveAndroid lookups for bank and buyer account lists.
 */
package pay.adapter.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.activeandroid.query.Select;
import com.db.visionr.models.BuyerAccountInfoDao;
import com.db.visionr.models.BuyerDefinitionDao;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.UnicodeConvertor;
import net.teltator.model.entity.NewCheque;

import vision.application.MyApplication;

public class NewChequeDBAdaptor {


    private static final String DATABASE_TABLE = "NewCheque";


    /**
     * The order here is a contract with convertFromCursorToObject, which reads columns by index 0
     * to 12. Reordering or inserting a column shifts every later getter. CreateDate is written by
     * insert but is not listed here, so it is never read back.
     */
    private static String allColumns[] = {BaseColumns._ID, "BuyerCode", "BuyerName", "VisitorCode", "NumberCheck", "Price", "DateIn", "DateR", "Bank", "Sharh", "NOV", "Sent", "Time"};

    public NewChequeDBAdaptor(Context context) {
    }

    public long insert(NewCheque newCheque) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("BuyerCode", newCheque.getBuyerCode());
        initialValues.put("VisitorCode", newCheque.getVisitorCode());
        initialValues.put("NumberCheck", newCheque.getNumberCheck());
        initialValues.put("Price", newCheque.getPrice());
        initialValues.put("DateIn", newCheque.getDateIn());
        initialValues.put("Bank", newCheque.getBank());
        initialValues.put("DateR", newCheque.getDateR());
        initialValues.put("Time", newCheque.getTime());
        initialValues.put("Sharh", newCheque.getSharh());
        initialValues.put("NOV", newCheque.getNov());
        initialValues.put("Sent", newCheque.getSent());
        initialValues.put("BuyerName", newCheque.getBuyerName());
        initialValues.put("CreateDate", newCheque.getCreateDate());
        long res = 0;
        try {
            // An id of -1 marks a cheque that is not yet stored. In that case res is the new row
            // id from SQLite insert (-1 if SQLite rejects it). Any other id becomes an update of
            // that _id, and res is the number of rows changed (0 if no row has that id). If an
            // exception is caught, res stays 0.
            if (newCheque.getId() != -1) {
                String whereClause = "_id = ?";
                String[] whereArgs = {String.valueOf(newCheque.getId())};
                res = MyApplication.getActiveAndroid().update(DATABASE_TABLE, initialValues, whereClause, whereArgs);
            } else {
                res = MyApplication.getActiveAndroid().insert(DATABASE_TABLE, null, initialValues);
            }
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }

        return res;
    }

    public ArrayList<NewCheque> selectAll() {
        ArrayList<NewCheque> newChequeArrayList = new ArrayList<>();
        // No try/catch here, unlike search: a query failure propagates to the caller. An empty
        // table yields an empty list because moveToFirst returns false.
        Cursor cursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE, allColumns, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                NewCheque newCheque = new NewCheque();
                newCheque = convertFromCursorToObject(cursor);
                newChequeArrayList.add(newCheque);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return newChequeArrayList;
    }

    public ArrayList<NewCheque> search(NewCheque newCheque) {
        ArrayList<NewCheque> newChequeArrayList = new ArrayList<>();
        try {
            // The WHERE clause is assembled only from non-empty fields, joined with "and", and
            // args grows in the same order as the ? placeholders. If all three fields are empty,
            // sql stays "", the query runs without a filter and returns every distinct row. A null
            // field throws a NullPointerException, which is caught and logged, and the list
            // returned is empty.
            String sql = "";
            List<String> args = new ArrayList<>();
            int c = 0;
            if (!newCheque.getNumberCheck().equals("")) {
                c = 1;
                sql += "NumberCheck like ?";
                args.add("%" + newCheque.getNumberCheck() + "%");
            }
            if (!newCheque.getBuyerCode().equals("")) {
                if (c == 0) {
                    c = 1;
                    sql += "BuyerCode like ?";
                } else
                    sql += " and BuyerCode like ?";
                args.add("%" + newCheque.getBuyerCode() + "%");
            }
            if (!newCheque.getBuyerName().equals("")) {
                if (sql.length() > 0)
                    sql += " and ";
                sql += "(";
                // Each space-separated word must appear somewhere in BuyerName. For example,
                // NumberCheck "12" and BuyerName "ali reza" give "NumberCheck like ? and
                // (BuyerName like ? and BuyerName like ?)" with args "%12%", then the converted
                // forms of "ali" and "reza", each wrapped in %.
                String[] ss = newCheque.getBuyerName().split(" ");

                for (int i = 0; i < ss.length; i++) {
                    if (ss[i] != null) {
                        String trim = UnicodeConvertor.convertshapedStr(ss[i].trim());
                        sql += "BuyerName like ?";
                        args.add("%" + trim + "%");
                        if (i != ss.length - 1) {
                            sql += " and ";
                        }
                    }
                }
                sql += ")";
            }
            // The first argument, true, makes this a SELECT DISTINCT over the listed columns.
            Cursor cursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE, allColumns, sql, args.toArray(new String[0]), null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    NewCheque new_cheque = new NewCheque();
                    new_cheque = convertFromCursorToObject(cursor);
                    newChequeArrayList.add(new_cheque);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }

        return newChequeArrayList;
    }

    public NewCheque findById(long rowIndex) {
        NewCheque newCheque = new NewCheque();

        // If no row has this id, the freshly constructed NewCheque is returned unchanged instead
        // of null, so callers cannot tell a miss from a stored default object by null checks.
        Cursor cursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE, allColumns, "_id = " + rowIndex,

                null, null, null, null);
        if (cursor.moveToFirst()) {
            newCheque = convertFromCursorToObject(cursor);
        }
        cursor.close();
        return newCheque;
    }

    /**
     * Returns true only when at least one row was removed. A missing id or a caught exception both
     * give false.
     */
    public boolean delete(int newCheque) {
        try {
            if (MyApplication.getActiveAndroid().delete(DATABASE_TABLE, "_id = " + newCheque, null) > 0)
                return true;
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
        return false;
    }

    /**
     * Deletes ids one by one and stops at the first id that fails, returning false. Rows deleted
     * before that failure stay deleted, since no transaction wraps the loop. An empty list returns
     * true.
     */
    public boolean delete(ArrayList<Integer> newCheque) {
        boolean res = true;
        for (int i = 0; i < newCheque.size(); i++) {
            // Integer.valueOf gives an Integer, which is unboxed to pick the delete(int) overload
            // rather than recursing into this list version.
            res = delete(Integer.valueOf(newCheque.get(i)));
            if (!res)
                break;
        }
        return res;
    }

    public void update_sent(int newCheque) {
        MyApplication.getActiveAndroid().execSQL("Update " + DATABASE_TABLE + " set [Sent] = 1 where _id = " + newCheque);
    }

    private NewCheque convertFromCursorToObject(Cursor cursor) {
        NewCheque newCheque = new NewCheque();
        newCheque.setId(cursor.getInt(0));
        newCheque.setBuyerCode(cursor.getString(1));
        newCheque.setBuyerName(cursor.getString(2));
        newCheque.setVisitorCode(cursor.getInt(3));
        newCheque.setNumberCheck(cursor.getString(4));
        newCheque.setPrice(cursor.getInt(5));
        newCheque.setDateIn(cursor.getString(6));
        newCheque.setDateR(cursor.getString(7));
        newCheque.setBank(cursor.getString(8));
        newCheque.setSharh(cursor.getString(9));
        newCheque.setNov(cursor.getString(10));
        newCheque.setSent(cursor.getInt(11));
        newCheque.setTime(cursor.getString(12));

        return newCheque;
    }


    /**
     * The row must exist: on an empty cursor, moveToFirst is false and getInt throws. The combined
     * condition is true only when the sent value is exactly 1.
     */
    public boolean get_satate(int id) {

        Cursor cursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE, new String[]{"sent"}, "_id = " + id,

                null, null, null, null);
        try {
            cursor.moveToFirst();

            if ((cursor.getInt(0) != 0) && (cursor.getInt(0) == 1))
                return true;
            return false;
        } finally {
            cursor.close();
        }
    }

    // Count of cheques not yet sent
    public int getUnsentCount(){
        int count=0;
        // Rows whose sent is NULL are not counted, because "sent != 1" is not true for NULL in
        // SQL.
        Cursor cursor=MyApplication.getActiveAndroid().rawQuery("select count(*) as cnt from "+ DATABASE_TABLE +" where sent != 1",null);
        if(cursor.moveToFirst()) {
            count= cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    public List<BuyerDefinitionDao> getBankList() {
        return new Select().from(BuyerDefinitionDao.class).execute();
    }

    /**
     * The chained where calls are combined with AND. The boolean false argument is bound as a
     * database value, so only rows whose Vaz is not false are returned.
     */
    public List<BuyerAccountInfoDao> getBuyerAccountInfoList(String buyerCode) {
        return new Select().from(BuyerAccountInfoDao.class)
                .where("BuyerCode=?", buyerCode)
                .where("Vaz!=?", false)
                .execute();
    }

}
