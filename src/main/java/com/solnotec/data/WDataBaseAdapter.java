/*
 * Writes location points into the VisionDat table that TDataBaseAdapter reads and trims.
 * SaveInvalidState turns a SaveState value into a numeric reason key from 1 to 7 plus a fixed
 * description string. It then passes everything to writeToVisionDatPoint, which stamps the row
 * with the current date and time and inserts it. Nothing is written when the database file is
 * missing. Insert and formatting failures are logged rather than thrown.
 */
package com.solnotec.data;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Environment;

import com.solnotec.SaveState;
import com.telnoria.library.AppendLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import vision.application.MyApplication;

public class WDataBaseAdapter
{
	/**
	 * The same table name that TDataBaseAdapter queries as a literal.
	 */
	private String tableName = "VisionDat";

	/**
	 * A constant not listed in the switch leaves key 0 and an empty description but is still
	 * written. A null reason throws NullPointerException at the switch, before anything is stored.
	 */
	public void SaveInvalidState(SaveState reason, String tick, String gpsTick, String lat, String lng, String speed, int count, int sat, float accuracy)
	{
		int reasonKey = 0;
		String reasonDesc = "";
		switch (reason)
		{
			case NoGps:
				reasonDesc = "\u062c\u06cc \u067e\u06cc \u0627\u0633 \u062e\u0627\u0645\u0648\u0634 \u0645\u06cc \u0628\u0627\u0634\u062f";
				reasonKey = 1;
				break;
			case NoSat:
				reasonDesc = "\u0645\u0627\u0647\u0648\u0627\u0631\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a";
				reasonKey = 2;
				break;
			case NotValid:
				reasonDesc = "\u0645\u06a9\u0627\u0646 \u062f\u0631\u06cc\u0627\u0641\u062a\u06cc \u0645\u0639\u062a\u0628\u0631 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f";
				reasonKey = 3;
				break;
			case NoConnect:
				reasonDesc = "\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0642\u0637\u0639 \u0645\u06cc \u0628\u0627\u0634\u062f";
				reasonKey = 4;
				break;
			case NoService:
				reasonDesc = "\u0633\u0631\u0648\u06cc\u0633 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f";
				reasonKey = 5;
				break;
			// Key 6 is the value readLogT filters out.
			case Repeated:
				reasonDesc = "\u0645\u06a9\u0627\u0646 \u062f\u0631\u06cc\u0627\u0641\u062a\u06cc \u062a\u06a9\u0631\u0627\u0631\u06cc \u0627\u0633\u062a";
				reasonKey = 6;
				break;
			case FromAnotherApp:
				reasonDesc = "\u0645\u06a9\u0627\u0646 \u062f\u0631\u06cc\u0627\u0641\u062a\u06cc \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u06cc\u06af\u0631\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0634\u062f\u0647 \u0627\u0633\u062a";
				reasonKey = 7;
				break;

		}

		writeToVisionDatPoint(tick, gpsTick, lat, lng, speed, count, reasonKey, reasonDesc, sat, accuracy);
	}

	@SuppressLint("SimpleDateFormat")
	public void writeToVisionDatPoint(String tick, String gpsTick, String lat, String lng, String speed, int count, int reason, String reasonDesc, int sat, float accuracy)
	{
		String deviceLocateBD2 = Environment.getExternalStorageDirectory() + "/pda-online/VisionPocketPcOnline.db";
		File dBFile = new File(deviceLocateBD2);
		if (dBFile.exists())
		{
			// Every point is logged with its raw values before the insert is attempted.
			AppendLog.appendLog("writeToVisionDatPoint > " + tick + "," + lat + "," + lng + "," + speed + "," + count + "," + reason + "," + reasonDesc + "," + sat + "," + accuracy);
			try
			{
				Date date = new Date();
				// Locale.US keeps the digits ASCII whatever the device locale. Splitting the
				// single space in "yyyy-MM-dd HH:mm" gives the date part in index 0 and the
				// hour:minute part in index 1.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
				format.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
				String currentDateTime = format.format(date);
				String[] dateTime = currentDateTime.split(" ");

				ContentValues newData = new ContentValues();
				// tik holds the device tick and gpsTik the GPS tick
				newData.put("tik", tick);
				newData.put("gpsTik", gpsTick);
				newData.put("lat", lat);
				newData.put("lng", lng);
				newData.put("inter", 1);
				newData.put("speed", speed);
				newData.put("counter", count);
				newData.put("reason", reason);
				newData.put("date", dateTime[0]);
				newData.put("time", dateTime[1]);
				newData.put("reasonDesc", reasonDesc);
				newData.put("sat", sat);
				newData.put("accuracy", accuracy);

				// The inner catch covers only the insert; the outer one covers date formatting and
				// building the values.
				try
				{
					MyApplication.getActiveAndroid().insert(tableName, null, newData);
					AppendLog.appendLog("writeToVisionDatPoint > success save to db");
				}
				catch (Exception e)
				{
					AppendLog.appendLogForce(e);
					AppendLog.appendLog("writeToVisionDatPoint > error:" + e.getMessage());
					e.printStackTrace();
				}
			}
			catch (Exception e)
			{
				AppendLog.appendLogForce(e);
				AppendLog.appendLog("writeToVisionDatPoint > Exception:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
