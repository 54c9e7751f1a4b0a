/*
 * Stores and reads visit records in the VisitPoints table of the database returned by
 * MyApplication.getActiveAndroid(), and reads two lookup lists: supervisor visit results and
 * reasons for not ordering. insert and update write a visit and then prune older plain visits,
 * while selectAll first deletes incomplete rows and then returns the unsent ones through
 * convertFromCursorToObject. Sending state lives in two columns: update_sending sets Sending = 1
 * on every unsent row, update_sent sets Send = 1 only on unsent rows whose Sending is 1, and
 * update_sending_before sets Sending back to 0. Because of this, in this class update_sending has
 * to run before update_sent can mark anything as sent.
 */
package order.adapter.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.db.visionr.models.PdaSupervisorVizitResult;
import com.db.visionw.models.OrdersMasterDao;
import com.db.visionw.models.PdaNotOrderdReasonDao;
import com.db.visionw.models.VisitPointsDao;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.VisitPoint;

import vision.application.MyApplication;
import vision.classes.DateClass;

public class VisitPointAdapter {

	private static final String DATABASE_TABLE = "VisitPoints";
	/**
	 * Filter for unsent rows, shared by selectAll, update_sent and update_sending. Each caller
	 * appends further conditions with " and ".
	 */
	private String where = " where Send = 0";
	private String Sending_Column = "Sending";
	private String PdaNotOrderdReason_Table = "PdaNotOrdedReason";

	public VisitPointAdapter(Context _context) {

	}

	public void insert(VisitPoint _visit) {
		ContentValues values = new ContentValues();
		// A visit with no date or no buyer code is skipped without any log entry, so the table
		// never gets such a row from here.
		if (_visit.getDate() != null && _visit.getBuyerCode() != null) {
            values.put("Date", _visit.getDate());
            values.put("DateF", _visit.getDateF());
            values.put("EndLat", _visit.getEndVisitLat());
            values.put("EndLng", _visit.getEndVisitLng());
            values.put("EndTime", _visit.getEndTime());
            values.put("Order_Num", _visit.getOrder_Num());
            values.put("Send", _visit.getSend());
            values.put("StartLat", _visit.getStartVisitLat());
            values.put("StartLng", _visit.getStartVisitLng());
            values.put("StartTime", _visit.getStartTime());
            values.put("UserCode", _visit.getUserCode());
            values.put("BuyerCode", _visit.getBuyerCode());
            values.put("ReasonId", _visit.getReasonId());
            values.put("IsNew", _visit.getIsNew()? "1":"0");
            values.put("Masir", _visit.getMasir());
            values.put("Comment", _visit.getComment());
			try {
                // Deletes earlier rows that have the same order number, so an order keeps one
                // visit row. The "!= 0" check keeps visits without an order, which all carry order
                // number 0, from deleting each other.
                MyApplication.getActiveAndroid().execSQL(
                        "DELETE FROM " + DATABASE_TABLE + " WHERE "
                                + "Order_Num" + "="
                                + _visit.getOrder_Num() + " and "
                                + "Order_Num" + "!=0");
                MyApplication.getActiveAndroid()
						.insert(DATABASE_TABLE, null, values);

                // keep only the newest plain visit row per order
                MyApplication.getActiveAndroid().execSQL(
                        "DELETE FROM VisitPoints WHERE isnew = 0 and ReasonId = 0 " +
                                "and _id NOT IN (SELECT MAX(_id) FROM VisitPoints " +
                                "WHERE isnew = 0 and ReasonId = 0 " +
                                "GROUP BY order_num);");


				AppendLog.appendLogForce("Insert Visit Points Ends Success On Date : "+ DateClass.getPersianDate());

			} catch (Exception e) {
				// Each statement in the block is separate, so if a later one throws, the earlier
				// delete has already taken effect. The exception is only logged and the caller is
				// not told.
				AppendLog.appendLogForce(e);
			}
		}
	}

	public ArrayList<VisitPoint> selectAll() {
        // Removes rows that have an empty date or buyer code before reading, so incomplete rows
        // are never returned for sending.
        new Delete().from(VisitPointsDao.class).where("Date=null or BuyerCode=null or Date='' or BuyerCode=''").execute();
        ArrayList<VisitPoint> result = new ArrayList<VisitPoint>();

		Cursor cursor = MyApplication.getActiveAndroid().rawQuery(
				"select * from " + DATABASE_TABLE + where + " and Send = 0 " , null);
		// On an empty result moveToFirst returns false, so the method returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				VisitPoint _geos = new VisitPoint();
				_geos = convertFromCursorToObject(cursor);
				result.add(_geos);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;

	}

	public List<PdaSupervisorVizitResult> selectAllVizitResult() {
		List<PdaSupervisorVizitResult> result = new ArrayList<PdaSupervisorVizitResult>();

		// No ORDER BY is given, so the rows come back in whatever order the database returns them.
		Cursor cursor = MyApplication.getActiveAndroid().rawQuery("select ResultCode, ResultName from PdaSupervisorVizitResult" , null);
		if (cursor.moveToFirst()) {
			do {
				PdaSupervisorVizitResult _geos = new PdaSupervisorVizitResult();
				_geos.ResultCode = cursor.getInt(cursor.getColumnIndex("ResultCode"));
				_geos.ResultName = cursor.getString(cursor.getColumnIndex("ResultName"));
				result.add(_geos);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	public List<PdaNotOrderdReasonDao> selectAllReason() {
		List<PdaNotOrderdReasonDao> result = new ArrayList<PdaNotOrderdReasonDao>();

		// Reasons are returned in ascending Sequence order, which is the order callers receive
		// them in.
		Cursor cursor = MyApplication.getActiveAndroid().rawQuery("select Id,Name,Sequence from " + PdaNotOrderdReason_Table + " order by Sequence asc" , null);

		if (cursor.moveToFirst()) {
			do {
				PdaNotOrderdReasonDao _geos = new PdaNotOrderdReasonDao();
				_geos.Id = cursor.getInt(cursor.getColumnIndex("Id"));
				_geos.Name = cursor.getString(cursor.getColumnIndex("Name"));
				_geos.Sequence = cursor.getInt(cursor.getColumnIndex("Sequence"));
				result.add(_geos);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;

	}

	/**
	 * When Ordered is not empty, only rows whose order number is among the string forms of its
	 * elements, or is 0, are marked sent. When Ordered is empty, every unsent row with Sending = 1
	 * is marked sent.
	 */
	public void update_sent(List<OrdersMasterDao> Ordered) {
        String dat = "";

        if (Ordered.size() > 0)
            dat = " and (Order_Num in (" + TextUtils.join(",", Ordered) + ")" + " or Order_Num = 0)";

		String query = "Update " + DATABASE_TABLE + " set [Send] = 1" + where + " and Sending = 1 " + dat;
        MyApplication.getActiveAndroid().execSQL(query);

	}

    /**
     * Sets Sending back to 0 for the orders listed. With an empty list there is no WHERE clause,
     * so Sending is cleared on every row, including rows already sent.
     */
    public void update_sending_before(List<OrdersMasterDao> Ordered) {
        String dat = "";

        if (Ordered.size() > 0)
            dat = " where Order_Num in (" + TextUtils.join(",", Ordered) + ")";

        String query = "Update " + DATABASE_TABLE + " set " + Sending_Column + " = 0 " + dat;
        MyApplication.getActiveAndroid().execSQL(query);
    }

	/**
	 * Flags every row that is unsent at this moment. Rows inserted later get no Sending value from
	 * insert, so update_sent will not mark them sent until they are flagged.
	 */
	public void update_sending() {
		String query = "Update " + DATABASE_TABLE + " set " + Sending_Column
				+ " = 1" + where;
        MyApplication.getActiveAndroid().execSQL(query);
	}

	/**
	 * Copies one cursor row into a new VisitPoint. It reads the columns by name, so the query must
	 * select all of them, as selectAll does with "select *".
	 */
	private VisitPoint convertFromCursorToObject(Cursor cursor) {
		VisitPoint visit = new VisitPoint();
        visit.Set_id(cursor.getInt(cursor
                .getColumnIndex("_id")));
        visit.SetBuyerCode(cursor.getString(cursor
				.getColumnIndex("BuyerCode")));
        visit.setMasir(cursor.getString(cursor.getColumnIndex("Masir")));
        visit.SetOrder_Num(cursor.getInt(cursor
				.getColumnIndex("Order_Num")));
        visit.SetStartVisitLat(cursor.getString(cursor
				.getColumnIndex("StartLat")));
        visit.SetstartVisitLng(cursor.getString(cursor
				.getColumnIndex("StartLng")));
        visit.SetendVisitLat(cursor.getString(cursor
                .getColumnIndex("EndLat")));
        visit.SetendVisitLng(cursor.getString(cursor
                .getColumnIndex("EndLng")));
        visit.SetDate(cursor.getString(cursor.getColumnIndex("Date")));
        visit.SetStartTime(cursor.getString(cursor
				.getColumnIndex("StartTime")));
        visit.SetEndTime(cursor.getString(cursor
                .getColumnIndex("EndTime")));
        visit.SetOrder_Num(cursor.getInt(cursor
				.getColumnIndex("Order_Num")));
        visit.SetSend(cursor.getInt(cursor.getColumnIndex("Send")));
        visit.SetUserCode(cursor.getString(cursor
				.getColumnIndex("UserCode")));
        visit.setReasonId(cursor.getInt(cursor.getColumnIndex("ReasonId")));
        // insert stores IsNew as "1" or "0", so any positive stored value reads back as true.
        visit.SetIsNew(cursor.getInt(cursor.getColumnIndex("IsNew")) > 0);
        visit.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
		return visit;
	}


    /**
     * Only the end coordinates are written. All other columns keep their stored values.
     */
    public void update(VisitPoint _visit) {
        ContentValues values = new ContentValues();
        values.put("EndLat", _visit.getEndVisitLat());
        values.put("EndLng", _visit.getEndVisitLng());

        try {
            String whereClause_GeosPoint = "Order_Num" + "=" + _visit.getOrder_Num();
            // Visits without an order all share order number 0, so such a visit is matched by its row.
            String[] whereArgs = null;
            if (_visit.getOrder_Num() == 0) {
                whereClause_GeosPoint += " and _id=?";
                whereArgs = new String[]{String.valueOf(_visit.get_id())};
            }

            // For a nonzero order number, every row with that number is updated and whereArgs
            // stays null. For order 0, only the row with this visit's _id is updated.
            MyApplication.getActiveAndroid().update(DATABASE_TABLE, values, whereClause_GeosPoint, whereArgs);

            // Same pruning as in insert: for each order number only the highest _id among rows
            // with isnew = 0 and ReasonId = 0 is kept. Rows with IsNew set or a nonzero ReasonId
            // are never deleted here.
            MyApplication.getActiveAndroid().execSQL(
                    "DELETE FROM VisitPoints WHERE isnew = 0 and ReasonId = 0 " +
                            "and _id NOT IN (SELECT MAX(_id) FROM VisitPoints " +
                            "WHERE isnew = 0 and ReasonId = 0 " +
                            "GROUP BY order_num);");
        }
        catch (Exception e){
            AppendLog.appendLogForce(e);
        }
    }

}
