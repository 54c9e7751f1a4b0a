/*
 * Reads and maintains visit records stored through ActiveAndroid, and builds one combined activity
 * report over several tables. The count, first-time, last-time and duration methods all look only
 * at VisitPointsDao rows whose Date equals DateClass.getDate(true), and both duration methods
 * parse times as HH:mm:ss. FetchReports runs one raw SQL UNION whose type column carries the label
 * constants, which VisitReportListAdapter later matches to pick row colors.
 * updateVisitPersianDateToGregorian rewrites Date values that contain a slash inside one
 * transaction, and deleteSent removes sent rows for every date.
 */
package visit.adapter.DB;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.db.visionw.models.VisitPointsDao;
import com.telnoria.library.AppendLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.DateConverter;
import net.teltator.Utils.UnicodeConvertor;
import net.teltator.Utils.VisionUtil;

import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.classes.RegxClass;
import vision.classes.ReportItem;

public class VisitDbAdapter {

	/**
	 * Supplies the shared preferences and role checks that FetchReports uses; no other method
	 * reads it.
	 */
	private Context context;

	/**
	 * Labels written into the report's type column. VisitReportListAdapter compares item types
	 * against these, so changing one changes both the SQL output and the row coloring. Each is
	 * placed inside single quotes in the SQL, so none may contain a quote character.
	 */
	public static final String visitString = "\u0648\u06cc\u0632\u06cc\u062a \u0645\u0634\u062a\u0631\u06cc";
	public static final String tahvilString = "\u062a\u062d\u0648\u06cc\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631";
	public static final String chequeString = "\u062b\u0628\u062a \u0686\u06a9";
	public static final String newBuyerString = "\u062b\u0628\u062a \u0645\u0634\u062a\u0631\u06cc \u062c\u062f\u06cc\u062f";
	public static final String cynoDorString = "\u062b\u0628\u062a \u0641\u0627\u06a9\u062a\u0648\u0631 \u0628\u0631\u06af\u0634\u062a\u06cc";
	public static final String buyerwString = "\u062f\u0631\u06cc\u0627\u0641\u062a \u0645\u062e\u062a\u0635\u0627\u062a \u0645\u0634\u062a\u0631\u06cc";
	public static final String editVisitString="\u0628\u0631\u0631\u0633\u06cc \u0633\u0641\u0627\u0631\u0634";

	public VisitDbAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Counts today's rows whose Send is anything but 1. Under SQL comparison rules a row with a
	 * NULL Send matches neither Send=1 nor Send!=1, so it is not counted.
	 */
	public int CountUnsentVisits() {
		return new Select().from(VisitPointsDao.class)
				.where("Send!=?", 1)
				.where("Date=?", DateClass.getDate(true)).count();
	}

	/**
	 * Takes today's row with the smallest StartTime by text order, which matches clock order only
	 * for zero-padded HH:mm:ss values. Returns 00:00:00 when there is no row. SQLite sorts NULL
	 * first when ascending, so a row with a null StartTime yields the default instead of the
	 * next-earliest time.
	 */
	public String getFirstVisitTime() {
		String starttime = "00:00:00";

		VisitPointsDao vdao = new Select().from(VisitPointsDao.class)
				.where("Date=?", DateClass.getDate(true))
				.orderBy("StartTime asc").executeSingle();
		if (vdao != null && vdao.StartTime != null)
			starttime = vdao.StartTime;

		return starttime;
	}

	/**
	 * Works like getFirstVisitTime but takes the largest EndTime. Descending order puts NULLs
	 * last, so the default 00:00:00 comes back only when every row's EndTime is null or there are
	 * no rows.
	 */
	public String getLastVisitTime() {
		String endtime = "00:00:00";

		VisitPointsDao vdao = new Select().from(VisitPointsDao.class)
				.where("Date=?", DateClass.getDate(true))
				.orderBy("EndTime desc").executeSingle();

		if (vdao != null && vdao.EndTime != null)
			endtime = vdao.EndTime;

		return endtime;
	}

	/**
	 * Sums EndTime minus StartTime over today's sent visits, skipping rows that lack either time.
	 * Returns {hours, minutes, seconds, total seconds}.
	 */
	public int[] getDiffVisitTimes() {
		int hours, minutes, seconds;
		hours = minutes = seconds = 0;
		try {
			List<VisitPointsDao> vpList = new Select()
					.from(VisitPointsDao.class)
					.where("Date=?", DateClass.getDate(true))
					.where("Send=1").execute();

			long diff = 0;
			for (VisitPointsDao vpDao : vpList) {
				if (vpDao.StartTime == null || vpDao.EndTime == null)
					continue;
				SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss",
						Locale.US);
				Date date1 = dateFormat.parse(vpDao.StartTime);
				Date date2 = dateFormat.parse(vpDao.EndTime);
				diff += date2.getTime() - date1.getTime();
			}
			// The absolute value is taken of the total, not of each visit, so a row whose EndTime
			// is earlier than its StartTime reduces the sum.
			diff = Math.abs(diff);

			// Example: a total of 5,025,000 ms gives 1 hour, 83 % 60 = 23 minutes, 5025 % 60 = 45
			// seconds, and 5025 as the fourth element.
			hours = (int) (diff / (1000 * 60 * 60));
			minutes = (int) (diff / (1000 * 60)) % 60;
			seconds = (int) (diff / 1000) % 60;
		} catch (ParseException e) {
			// A ParseException on any row skips the split above, so the result is all zeros rather
			// than a partial sum.
			e.printStackTrace();
		}
		return new int[] { hours, minutes, seconds,
				hours * 60 * 60 + minutes * 60 + seconds };
	}

	/**
	 * Measures the span from today's earliest StartTime to today's latest EndTime across all
	 * visits, sent or not. Returns {hours, minutes, seconds, total minutes}; unlike
	 * getDiffVisitTimes, the fourth element counts minutes. Each call to getFirstVisitTime or
	 * getLastVisitTime runs its query again.
	 */
	public int[] getDiffVisitTime() {

		// The defaults are 00:00:00, so this early return happens only when a stored time is an
		// empty string.
		if (getFirstVisitTime() == null || getFirstVisitTime().isEmpty()
				|| getLastVisitTime() == null || getLastVisitTime().isEmpty())
			return new int[] { 0, 0, 0, 0 };

		int hours, minutes, seconds;
		hours = minutes = seconds = 0;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"HH:mm:ss", Locale.US);
			java.util.Date one, two;
			one = simpleDateFormat.parse(getFirstVisitTime());
			two = simpleDateFormat.parse(getLastVisitTime());
			long diff = two.getTime() - one.getTime();
			diff = Math.abs(diff);
			hours = (int) (diff / (1000 * 60 * 60));
			minutes = (int) (diff / (1000 * 60)) % 60;
			seconds = (int) (diff / 1000) % 60;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: 08:15:00 to 17:40:30 gives 9, 25, 30 and 9*60+25 = 565. Any exception leaves
		// all four values at zero.
		return new int[] { hours, minutes, seconds, (hours * 60) + minutes };

	}

	/**
	 * Returns report rows dated on or after UpdateTime, sorted by date and then time. Any failure
	 * is logged, and the rows already read are still returned.
	 */
	public ArrayList<ReportItem> FetchReports() {
		ArrayList<ReportItem> reports = new ArrayList<ReportItem>();
		try {
			new SysDBAdaptor(context);
			SharedPreferences pref = context.getSharedPreferences(
					context.getPackageName(), 0);
			// UpdateTime is read from the preferences file named after the package. A value
			// without a slash is reformatted by DateConverter.convertLongdateToShortDate, parsed
			// as yyyy-MM-dd and passed to getCurrentShamsidate. An empty value falls back to
			// getCurrentShamsidate() with no argument.
			String UpdateTime = pref.getString("UpdateTime", "");
			if (!UpdateTime.isEmpty() && !UpdateTime.equals("")) {
				if (!UpdateTime.contains("/"))
					UpdateTime = DateConverter
							.getCurrentShamsidate(new SimpleDateFormat(
									"yyyy-MM-dd").parse(DateConverter
									.convertLongdateToShortDate(UpdateTime)));
			} else
				UpdateTime = DateConverter.getCurrentShamsidate();

			// Combines visits, cheques, new customers, returned invoices and buyer locations into one report
            String rawQuery = "select date, time, send, type from (" +
                    "select visitpoints.[DateF] as Date " +
                    " ,visitpoints.[StartTime] as Time," +
                    "visitpoints.[Send] as Send , "+
                    (VisionUtil.isCouldDistributer(context) ?
                    "('" + tahvilString + " \u0634\u0645\u0627\u0631\u0647 ' || visitpoints.[Order_Num])"
                    : (VisionUtil.isSuperVisor() ?
                            "('" + editVisitString + " ' || visitpoints.[Order_Num])"
                            : "('" + visitString + " ' || visitpoints.[BuyerCode])"))+" as type"
                    +
                    " from [VisitPoints]" +
					" UNION " +
					"select NewCheque.[CreateDate] as Date," +
					"NewCheque.[Time] as Time," +
					"NewCheque.[Sent] as Send,'" + chequeString + "' as type" +
					" from [NewCheque]" +
					" UNION " +
					"select NewCustomer.[Date] as Date," +
					"NewCustomer.[Time] as Time," +
					"NewCustomer.[Sent] as Send,'" + newBuyerString + "' as type" +
					" from [NewCustomer]" +
					" UNION " +
					"select CynoDor.[DateF] as Date," +
					"CynoDor.[Time] as Time," +
					"CynoDor.[Send] as Send,'" + cynoDorString + "' as type" +
					" from [CynoDor]" +
					" UNION " +
					"select BuyerW.[DateF] as Date," +
					"BuyerW.[Time] as Time," +
					"BuyerW.[Send] as Send,'" + buyerwString + "' as type" +
					" from [BuyerW] ";
			// The VisitPoints label depends on role. A distributor gets tahvilString, a fixed
			// literal and Order_Num; a supervisor gets editVisitString and Order_Num; anyone else
			// gets visitString and BuyerCode. UNION also drops rows that are identical in all four
			// columns.
			rawQuery += ") as x " +
					" where Date >= ?" +
					" order by date,time";

			// The one cutoff parameter filters all five sources at once. Date and time are
			// compared as stored values, so the cutoff and the ordering are right only if every
			// table stores them in the same sortable format as UpdateTime.
			Cursor cursor = MyApplication.getActiveAndroid().rawQuery(rawQuery,
					new String[] { UpdateTime });
			try {

			// Columns are read by position: 0 is date, 1 is time, 2 is send (stored as status) and
			// 3 is the type label.
			if (cursor.moveToFirst()) {
				do {
					ReportItem item = new ReportItem();
					item.setDate(UnicodeConvertor.convertToUtfString(cursor.getString(0)));
					item.setStartTime(UnicodeConvertor.convertToUtfString(cursor.getString(1)));
					item.setType(UnicodeConvertor.convertToUtfString(cursor.getString(3)));
					item.setStatus(cursor.getInt(2));
					reports.add(item);
				} while (cursor.moveToNext());
			}

			} finally {
				cursor.close();
			}

		} catch (Exception e) {
			AppendLog.appendLogForce(e);
		}

		return reports;
	}

	/**
	 * Finds visit rows whose Date contains a slash, replaces each Date with the MtoG result and
	 * saves all of them in one transaction. If any row throws, setTransactionSuccessful is
	 * skipped, endTransaction rolls back every change, and the exception is only printed.
	 */
	public void updateVisitPersianDateToGregorian() {
		try {
			List<VisitPointsDao> visitPointsDaoList = new Select().from(VisitPointsDao.class)
					.where("Date like ?", "%/%").execute();
			if (visitPointsDaoList.size() > 0) {
				ActiveAndroid.beginTransaction();
				try {
					for (VisitPointsDao visitPointsDao : visitPointsDaoList) {
						visitPointsDao.Date = MtoG(visitPointsDao.Date);
						visitPointsDao.save();
					}

					ActiveAndroid.setTransactionSuccessful();
				} finally {
					ActiveAndroid.endTransaction();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits on slashes and passes three ints from RegxClass.parseInt to DateClass.getPersianDate.
	 * Only the first two characters of the third part are kept, so trailing text is dropped; for
	 * example, 12/3/45xyz gives 12, 3 and 45. A value with fewer than three parts, or with a third
	 * part shorter than two characters, throws.
	 */
	private String MtoG(String date) {
		String[] arr = date.split("/");
		return DateClass.getPersianDate(RegxClass.parseInt(arr[0]), RegxClass.parseInt(arr[1]), RegxClass.parseInt(arr[2].substring(0, 2)));
	}

	/**
	 * Removes every VisitPoints row whose Send equals 1, across all dates. Rows with any other
	 * Send value remain.
	 */
	public void deleteSent() {
		new Delete().from(VisitPointsDao.class)
				.where("Send=?", 1).execute();
	}
}
