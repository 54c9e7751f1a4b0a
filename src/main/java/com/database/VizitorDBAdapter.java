/*
 * Returns a user's phone number from the Users table, but only when
 * pda-online/VisionPocketPcOnline.db exists on external storage. The query runs on the handle from
 * MyApplication.getActiveAndroid2(), and the constructor keeps no state.
 */
package com.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

import vision.application.MyApplication;

public class VizitorDBAdapter {
	public static final String KEY_NAME_F = "Name";
	public static final String KEY_NO_F = "UserId";
	public static final String KEY_ROWID = "_id";

	public VizitorDBAdapter(Context ctx) {
	}

	public String getTelOfUser() {
		String Tel = "";

		String path = "" + Environment.getExternalStorageDirectory();

		File FalterdatabaseN = new File(path + "/pda-online/VisionPocketPcOnline.db");
		if (FalterdatabaseN.exists()) {

			SQLiteDatabase db = MyApplication.getActiveAndroid2();
			Cursor C = db.rawQuery("Select Tel from Users where name <>''", null);

			// Takes the Tel of the first row whose name is not empty; with no such row, or no
			// file, the empty string is returned.
			if (C.moveToFirst()) {
				Tel = C.getString(0);
			}

			C.close();
		}
		return Tel;
	}

}
