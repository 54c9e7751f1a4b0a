/*
 * Stores visit records in the VisitPoints table through raw SQL on the handle from
 * MyApplication.getActiveAndroid(), and reads not-ordered reasons from a second table. Two integer
 * flags drive uploading: Send 0 marks a row as unsent, and Sending 1 marks it as picked for the
 * current upload. update_sending flags unsent rows, update_sent sets Send to 1 on flagged rows,
 * and update_sending_before clears Sending again. insert and update also prune duplicates, so
 * among rows with IsNew and ReasonId both 0, only the highest _id survives for each order number.
 */
package com.db.visionw.models.Business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.db.visionw.models.OrdersMasterDao;
import com.db.visionw.models.PdaNotOrderdReasonDao;
import com.db.visionw.models.VisitPointsDao;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.VisitPoint;

import vision.application.MyApplication;

public class VisitPointsBiz {

    Context context;
    /**
     * Same text as VisitPointsDao.VisitPoints_Table. Every raw statement below concatenates this
     * string, so the two must stay equal.
     */
    private static final String DATABASE_TABLE = "VisitPoints";

    /**
     * Concatenated into raw SQL; it matches VisitPointsDao.Sending_Column.
     */
    private String Sending_Column = "Sending";
    private String PdaNotOrderdReason_Table = "PdaNotOrdedReason";
    /**
     * The leading space matters: this string is appended straight after the table name, and
     * callers append " and ..." after it.
     */
    private String where = " where Send = 0";

    public VisitPointsBiz(Context context) {
        this.context = context;
    }


    /**
     * Does nothing when Date or BuyerCode is null. IsNew is written as "1" or "0", and Sending is
     * not set, so the new row takes the table's default for it.
     */
    public  void insert(VisitPoint visitPoint) {
        ContentValues xValues = new ContentValues();
        if (visitPoint.getDate() != null && visitPoint.getBuyerCode() != null) {

            xValues.put(VisitPointsDao.Date_Column, visitPoint.getDate());
            xValues.put(VisitPointsDao.DateF_Column, visitPoint.getDateF());
            xValues.put(VisitPointsDao.EndLat_Column, visitPoint.getEndVisitLat());
            xValues.put(VisitPointsDao.EndLng_Column, visitPoint.getEndVisitLng());
            xValues.put(VisitPointsDao.EndTime_Column, visitPoint.getEndTime());
            xValues.put(VisitPointsDao.Order_Num_Column, Long.valueOf(visitPoint.getOrder_Num()));
            xValues.put(VisitPointsDao.Send_Column, visitPoint.getSend());
            xValues.put(VisitPointsDao.StartLat_Column, visitPoint.getStartVisitLat());
            xValues.put(VisitPointsDao.StartLng_Column, visitPoint.getStartVisitLng());
            xValues.put(VisitPointsDao.StartTime_Column, visitPoint.getStartTime());
            xValues.put(VisitPointsDao.UserCode_Column, visitPoint.getUserCode());
            xValues.put(VisitPointsDao.BuyerCode_Column, visitPoint.getBuyerCode());
            xValues.put(VisitPointsDao.ReasonId_Column, visitPoint.getReasonId());
            xValues.put(VisitPointsDao.IsNew_Column, visitPoint.getIsNew() ? "1" : "0");
            xValues.put(VisitPointsDao.Masir_Column, visitPoint.getMasir());
            try {
                // Removes any earlier row for the same non-zero order number, so that order keeps
                // a single row. Rows with order number 0 are left alone.
                MyApplication.getActiveAndroid().execSQL("DELETE FROM " + DATABASE_TABLE + " WHERE Order_Num=" + visitPoint.getOrder_Num()
                        + " and Order_Num!=0");
                MyApplication.getActiveAndroid().insert(DATABASE_TABLE, null, xValues);
                // Keeps only the highest _id per order_num among rows with isnew 0 and ReasonId 0.
                // For example, rows 3 and 5 that both have order 0 leave only row 5. Rows with a
                // reason, or marked as new, are not touched.
                MyApplication.getActiveAndroid().execSQL("DELETE FROM " + DATABASE_TABLE + " WHERE isnew = 0 and ReasonId = 0 and _id NOT IN " +
                        "(SELECT MAX(_id) FROM " + DATABASE_TABLE + " WHERE isnew = 0 and ReasonId = 0 GROUP BY order_num);");

            } catch (Exception e) {
                AppendLog.appendLogForce(e);
            }

        }
    }

    /**
     * First runs a delete aimed at rows with a missing or empty Date or BuyerCode. It then returns
     * the rows that have both Send and Sending at 0. The cursor is closed only when no exception
     * interrupts the loop.
     */
    public ArrayList<VisitPoint> selectAll() {
        new Delete().from(VisitPointsDao.class).where("Date=null or BuyerCode=null or Date='' or BuyerCode=''").execute();
        ArrayList<VisitPoint> list = new ArrayList<>();
        // Expands to "select * from VisitPoints where Send = 0 and Sending = 0 ".
        Cursor xCursor = MyApplication.getActiveAndroid().rawQuery("select * from " + DATABASE_TABLE + where + " and " + Sending_Column + " = 0 " + "", null);
        if (xCursor.moveToFirst()) {
            do {
                VisitPoint t = new VisitPoint();
                t = convertFromCursorToObject(xCursor);
                list.add(t);
            } while (xCursor.moveToNext());
        }
        xCursor.close();
        return list;
    }

    /**
     * Builds PdaNotOrderdReasonDao objects by hand from the Id, Name and Sequence columns, sorted
     * by Sequence ascending.
     */
    public List<PdaNotOrderdReasonDao> selectAllReason() {
        List<PdaNotOrderdReasonDao> notOrderdReasonList = new ArrayList<>();
        Cursor xCursor = MyApplication.getActiveAndroid().rawQuery("select Id,Name,Sequence from " + PdaNotOrderdReason_Table + " order by Sequence asc", null);

        if (xCursor.moveToFirst()) {
            do {
                PdaNotOrderdReasonDao notOrderdReason = new PdaNotOrderdReasonDao();
                notOrderdReason.Id = xCursor.getInt(xCursor.getColumnIndex("Id"));
                notOrderdReason.Name = xCursor.getString(xCursor.getColumnIndex("Name"));
                notOrderdReason.Sequence = xCursor.getInt(xCursor.getColumnIndex("Sequence"));
                notOrderdReasonList.add(notOrderdReason);
            } while (xCursor.moveToNext());
        }
        xCursor.close();
        return notOrderdReasonList;
    }

    /**
     * Sets Send to 1 on rows that are still unsent and flagged as Sending. A non-empty list limits
     * this to those orders; an empty list applies it to every flagged row. The IN list joins each
     * element's toString() with commas.
     */
    public void update_sent(List<OrdersMasterDao> ordernums) {
        String OrderNumList = ordernums.size() > 0 ? "and Order_Num in (" + TextUtils.join(",", ordernums) + ")" : "";
        MyApplication.getActiveAndroid().execSQL("Update " + DATABASE_TABLE + " set [" + VisitPointsDao.Send_Column + "] = 1" + where + " and " + Sending_Column + " = 1 " + OrderNumList);
    }

    /**
     * Clears Sending on the given orders, or on every row of the table when the list is empty.
     * Rows that are still unsent then become visible to selectAll again.
     */
    public void update_sending_before(List<OrdersMasterDao> ordernums) {
        String OrderNumList = ordernums.size() > 0 ? "where Order_Num in (" + TextUtils.join(",", ordernums) + ")" : "";
        MyApplication.getActiveAndroid().execSQL("Update " + DATABASE_TABLE + " set "+Sending_Column+" = 0 " + OrderNumList);
    }

    /**
     * Flags every unsent row as part of the current upload. This also hides those rows from
     * selectAll until Sending is cleared.
     */
    public void update_sending() {
        MyApplication.getActiveAndroid().execSQL("Update " + DATABASE_TABLE + " set "+Sending_Column+" = 1" + where);
    }

    /**
     * Looks up every column by name. IsNew becomes true for any stored value above 0.
     */
    private VisitPoint convertFromCursorToObject(Cursor xCursor) {
        VisitPoint x = new VisitPoint();
        x.Set_id(xCursor.getInt(xCursor.getColumnIndex(VisitPointsDao.ID_Column)));
        x.SetBuyerCode(xCursor.getString(xCursor.getColumnIndex(VisitPointsDao.BuyerCode_Column)));
        x.setMasir(xCursor.getString(xCursor.getColumnIndex(VisitPointsDao.Masir_Column)));
        x.SetOrder_Num(xCursor.getInt(xCursor.getColumnIndex(VisitPointsDao.Order_Num_Column)));
        x.SetStartVisitLat(xCursor.getString(xCursor.getColumnIndex(VisitPointsDao.StartLat_Column)));
        x.SetstartVisitLng(xCursor.getString(xCursor.getColumnIndex(VisitPointsDao.StartLng_Column)));
        x.SetendVisitLat(xCursor.getString(xCursor.getColumnIndex(VisitPointsDao.EndLat_Column)));
        x.SetendVisitLng(xCursor.getString(xCursor.getColumnIndex(VisitPointsDao.EndLng_Column)));
        x.SetDate(xCursor.getString(xCursor.getColumnIndex(VisitPointsDao.Date_Column)));
        x.SetStartTime(xCursor.getString(xCursor.getColumnIndex(VisitPointsDao.StartTime_Column)));
        x.SetEndTime(xCursor.getString(xCursor.getColumnIndex(VisitPointsDao.EndTime_Column)));
        x.SetOrder_Num(xCursor.getInt(xCursor.getColumnIndex(VisitPointsDao.Order_Num_Column)));
        x.SetSend(xCursor.getInt(xCursor.getColumnIndex(VisitPointsDao.Send_Column)));
        x.SetUserCode(xCursor.getString(xCursor.getColumnIndex(VisitPointsDao.UserCode_Column)));
        x.setReasonId(xCursor.getInt(xCursor.getColumnIndex(VisitPointsDao.ReasonId_Column)));
        x.SetIsNew(xCursor.getInt(xCursor.getColumnIndex(VisitPointsDao.IsNew_Column)) > 0);
        return x;
    }

    /**
     * Overwrites only the end coordinates, on every row with this order number, so an order number
     * of 0 updates every row with 0. It then runs the same prune as insert.
     */
    public void update(VisitPoint visitPoint) {
        ContentValues xValues = new ContentValues();
        xValues.put(VisitPointsDao.EndLat_Column, visitPoint.getEndVisitLat());
        xValues.put(VisitPointsDao.EndLng_Column, visitPoint.getEndVisitLng());
        try {
            MyApplication.getActiveAndroid().update(DATABASE_TABLE, xValues, VisitPointsDao.Order_Num_Column + "=" + visitPoint.getOrder_Num(), null);
            MyApplication.getActiveAndroid().execSQL("DELETE FROM " + DATABASE_TABLE + " WHERE isnew = 0 and ReasonId = 0 and _id NOT IN " +
                    "(SELECT MAX(_id) FROM " + DATABASE_TABLE + " WHERE isnew = 0 and ReasonId = 0 GROUP BY order_num);");
        } catch (Exception e) {
            AppendLog.appendLogForce(e);
        }
    }
}
