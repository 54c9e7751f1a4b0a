/*
 * Reads return reasons (code and name) from TblReturnReason, sorted by code. The list is never
 * empty: when there are no rows, or a failure occurs before any row is read, it holds one
 * placeholder with code 0.
 */
package main.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.ReturnReason;

import vision.application.MyApplication;

public class TBLreturnResonDBAdapter {

	public static final String DATABASE_TABLE = "TblReturnReason";
	public static final String KEY_NAMER = "NameR";
	public static final String KEY_CODER = "CodeR";

	/**
	 * The context argument is not kept.
	 */
	public TBLreturnResonDBAdapter(Context mycontext) {

	}

	public List<ReturnReason> getResonList() {
		List<ReturnReason> list = new ArrayList<>();

		try {
			Cursor cursor = MyApplication.getActiveAndroid().rawQuery("select " + KEY_CODER + "," + KEY_NAMER + " from " + DATABASE_TABLE + " order by CodeR " , null);
			if (cursor.moveToFirst()) {
				do {
					ReturnReason obj = new ReturnReason();
					obj.setCodeR(cursor.getInt(cursor.getColumnIndex(KEY_CODER)));
					obj.setNameR(cursor.getString(cursor.getColumnIndex(KEY_NAMER)));
					list.add(obj);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception ex) {
			AppendLog.appendLogForce(ex);
		}

		// The fallback is added only when nothing was read, so callers can always take the first
		// element.
		if (list.size() <= 0) {
			ReturnReason obj = new ReturnReason();
			obj.setCodeR(0);
			obj.setNameR("نامشخص");
			list.add(obj);
		}
		return list;
	}
}
