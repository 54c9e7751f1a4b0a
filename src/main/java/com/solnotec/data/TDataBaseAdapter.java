/*
 * Reads, probes and trims the VisionDat table of the database file at a fixed path under external
 * storage. Each method first checks that the file exists and otherwise returns its default (empty
 * list, false, 0, or no action). All of them go through the handle from
 * MyApplication.getActiveAndroid(). The rowid from lastLogRowId is the upper bound that
 * deleteAllLog removes, so the two are used as a pair. deleteAllLog removes every row up to that
 * rowid, including rows that readLogT leaves out because of their reason or date.
 */
package com.solnotec.data;

import android.database.Cursor;
import android.os.Environment;

import com.telnoria.library.AppendLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vision.application.MyApplication;

public class TDataBaseAdapter
{
	/**
	 * Maps matching rows to ManualLocation objects in cursor order. If the query itself throws,
	 * the error is logged and the rows collected so far are returned.
	 */
	public static List<ManualLocation> readLogT(int filter)
	{
		List<ManualLocation> manualLocationList = new ArrayList<>();
		String deviceLocateBD2 = Environment.getExternalStorageDirectory() + "/pda-online/VisionPocketPcOnline.db";
		File dBFile = new File(deviceLocateBD2);
		if (dBFile.exists())
		{
			try
			{
				// only rows dated within the last two days
				String queryString = "SELECT strftime('%Y-%m-%d', date) as format_date, date(date('now'), '-2 day') as valid_date,lat,lng,speed,counter,reason,reasonDesc,date,time,tik,gpsTik,sat,accuracy FROM VisionDat where ";
				// Reason 6 is the key that SaveInvalidState writes for SaveState.Repeated, so
				// repeated points are never returned here.
				queryString += filter != -1 ? "" + " reason!=" + 6 + " " : "" + " reason!=" + 6 + " ";
				// Both aliases are 'YYYY-MM-DD' strings, so comparing them as text matches
				// calendar order. A date that strftime cannot parse yields a null format_date,
				// which removes the row. valid_date comes from date('now'), which SQLite evaluates
				// in UTC.
				queryString += "  and format_date >= valid_date and format_date is not null";
				Cursor cursor = MyApplication.getActiveAndroid().rawQuery(queryString, null);
				if (cursor.moveToFirst())
				{
					do
					{
						// A row that fails to map (for example, a getColumnIndex of -1 making the
						// getter throw) is logged and skipped, and the loop goes on to the next
						// row.
						try
						{
							ManualLocation manualLocation = new ManualLocation();
							manualLocation.setTicks(cursor.getLong(cursor.getColumnIndex("tik")));
							manualLocation.setGpsTicks(cursor.getLong(cursor.getColumnIndex("gpsTik")));
							manualLocation.setLat(cursor.getString(cursor.getColumnIndex("lat")));
							manualLocation.setLng(cursor.getString(cursor.getColumnIndex("lng")));
							manualLocation.setSpeed(cursor.getString(cursor.getColumnIndex("speed")));
							manualLocation.setCount(cursor.getInt(cursor.getColumnIndex("counter")));
							manualLocation.setReasonDate(cursor.getString(cursor.getColumnIndex("date")));
							manualLocation.setReasonTime(cursor.getString(cursor.getColumnIndex("time")));
							manualLocation.setReason(cursor.getInt(cursor.getColumnIndex("reason")));
							manualLocation.setReasonDesc(cursor.getString(cursor.getColumnIndex("reasonDesc")));
							manualLocation.setSat(cursor.getInt(cursor.getColumnIndex("sat")));
							manualLocation.setAccuracy(cursor.getFloat(cursor.getColumnIndex("accuracy")));
							manualLocationList.add(manualLocation);
						}
						catch (Exception e)
						{
							AppendLog.appendLogForce(e);
							e.printStackTrace();
						}

					}
					while (cursor.moveToNext());
				}
				cursor.close();
			}
			catch (Exception e)
			{
				AppendLog.appendLogForce(e);
				e.printStackTrace();
			}
		}
		return manualLocationList;
	}

	/**
	 * Returns true as soon as VisionDat has at least one row, whatever its reason or date. The
	 * loop body runs at most once. Query errors are not caught here and reach the caller.
	 */
	public static boolean CheckLogT()
	{
		boolean log = false;
		String deviceLocateBD2 = Environment.getExternalStorageDirectory() + "/pda-online/VisionPocketPcOnline.db";
		File dBFile = new File(deviceLocateBD2);
		if (dBFile.exists())
		{
			String query = "SELECT lat,lng,speed,counter,reason,reasonDesc,date,time FROM VisionDat";
			Cursor c = MyApplication.getActiveAndroid().rawQuery(query, null);

			while (c.moveToNext())
			{
				log = true;
				break;
			}

			c.close();
		}

		return log;
	}

	/**
	 * The rowid of the newest VisionDat row, or 0 when there is none or the file is missing.
	 */
	public static long lastLogRowId()
	{
		long rowId = 0;
		String deviceLocateBD2 = Environment.getExternalStorageDirectory() + "/pda-online/VisionPocketPcOnline.db";
		if (new File(deviceLocateBD2).exists())
		{
			// max over an empty table is NULL, and ifnull turns it into 0. With automatically
			// assigned positive rowids, deleteAllLog(0) then matches nothing.
			Cursor c = MyApplication.getActiveAndroid().rawQuery("SELECT ifnull(max(rowid), 0) FROM VisionDat", null);
			if (c.moveToFirst())
				rowId = c.getLong(0);
			c.close();
		}
		return rowId;
	}

	/**
	 * Deletes the VisionDat rows up to lastRowId inside a transaction, so rows written after they
	 * were read stay. If the delete throws, the transaction is never marked successful, so
	 * endTransaction rolls it back.
	 */
	public static void deleteAllLog(long lastRowId)
	{
		String deviceLocateBD2 = Environment.getExternalStorageDirectory() + "/pda-online/VisionPocketPcOnline.db";
		File dBFile = new File(deviceLocateBD2);
		if (dBFile.exists())
		{
			try
			{
				MyApplication.getActiveAndroid().beginTransaction();
				try
				{
					// The bound rowid limits the delete to rows that existed when the bound was
					// taken; rows with a higher rowid are kept.
					MyApplication.getActiveAndroid().execSQL("delete from  VisionDat where rowid <= ?", new Object[]{lastRowId});
					MyApplication.getActiveAndroid().setTransactionSuccessful();
				}
				catch (Exception e)
				{
					AppendLog.appendLogForce(e);
					e.printStackTrace();
				}

				// Reached on both paths because the inner catch swallows the error, so the
				// transaction is always closed once it has begun.
				MyApplication.getActiveAndroid().endTransaction();
			}
			catch (Exception e)
			{
				AppendLog.appendLogForce(e);
				e.printStackTrace();
			}
		}
	}
}
