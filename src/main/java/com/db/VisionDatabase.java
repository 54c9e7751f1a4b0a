/*
 * Refreshes the app's local ActiveAndroid database from a VisionR.db file on external storage.
 * initDatabase decides whether a copy is needed from the local user count and the CHANGE_USER_NAME
 * preference. CopyBase starts a LoadAsyncTask that attaches the chosen file as VisionR, deletes
 * and re-inserts each table's rows, patches Users and some row-number columns, then detaches. The
 * runnable and runnableError fields are shared by both entry points, and the task reads them only
 * when it finishes, so the latest call's callbacks are the ones that run.
 */
package com.db;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.activeandroid.Cache;
import com.activeandroid.TableInfo;
import com.activeandroid.query.Select;
import com.db.visionr.models.UserDao;
import com.solnotec.AlarmReceiver;
import utils.PreferenceHelper;
import com.telnoria.library.AppendLog;
import com.telnoria.library.SafeAsyncTask;
import com.telnoria.mydialog.MyDialog;

import hold.SysFields;

import java.io.File;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.VisionUtil;

import vision.application.MyApplication;
import vision.classes.SettingData;
import vision.pocketpconline.R;

public class VisionDatabase {
	/* public API */

	public VisionDatabase(Activity context) {
		this.context = context;
		sd = new SettingData(context);
	}

	public void initDatabase() {
		// Runs the check with no callbacks, so a failure shows only the recovery toast and a
		// successful copy has no follow-up.
		initDatabase(null, null);
	}

	@SuppressLint("SdCardPath")
	public void initDatabase(Runnable runnable, Runnable runnableError) {
		MyApplication.resetDatabase();
		this.runnable = runnable;
		this.runnableError = runnableError;
		// The reload flag is cleared up front, before any copy is attempted or known to succeed.
		sd.SetData(SettingData.ReLoadDatabase, false);
		try {
			MyApplication.getActiveAndroid();
			File SDCardRoot = Environment.getExternalStorageDirectory();
			File FalterdatabaseN = new File(SDCardRoot.getAbsolutePath() + "/pda-online/VisionR.db");
			File BakFalterdatabaseN = new File(backupVisionDbFilePath);
			File NewFalterdatabaseN = new File(newVisionDbFilePath);

			boolean changeUserName = PreferenceHelper.getPrefernceHelperInstance().getBoolean(context,
					"CHANGE_USER_NAME", false);

			int users = new Select().from(UserDao.class).count();
			// && binds tighter than ||, so the copy is skipped when no source file exists at all,
			// or when users already exist and no user-name change is pending. For example, users =
			// 3 with CHANGE_USER_NAME false skips it even if files exist, while users = 0 with
			// VisionR.db present copies.
			if (!NewFalterdatabaseN.exists() && !BakFalterdatabaseN.exists() && !FalterdatabaseN.exists()
					|| users > 0 && !changeUserName) {
				// Only an empty Users table is reported; the skip with users present runs no
				// callback.
				if (users <= 0) {
					if (runnableError != null)
						runnableError.run();
					else
						Toast.makeText(context, context.getString(R.string.error_recovery), Toast.LENGTH_LONG).show();
				}
			} else {
				CopyBase("all", runnable, runnableError);
			}

		} catch (Exception e) {
			// Errors are logged and swallowed, so callers get no callback when an exception is
			// thrown here.
			AppendLog.appendLogForce(e);
		}
	}

	/* privates */
	private SettingData sd;
	private Activity context;
	private Runnable runnable;
	private Runnable runnableError;
	public LoadAsyncTask loadAsyncTask;

	/**
	 * These paths are built once, when the class loads, from the external storage root at that
	 * moment.
	 */
	public static final String appFilePath = Environment.getExternalStorageDirectory() + "/pda-online/";
	public static final String appBackupFilePath = appFilePath + "new-info/";
	public static final String baseDbFileName = "VisionR.db";
	public static final String zipFileName = "VisionRLite.zip";
	public static final String passFileName = "VisionPass.txt";
	public static final String backupFileName = "VisionR.db_OLD";

	public static final String backupVisionDbFilePath = appBackupFilePath + backupFileName;
	public static final String newVisionDbZipFilePath = appBackupFilePath + zipFileName;
	public static final String newVisionDbFilePath = appBackupFilePath + baseDbFileName;

	private static String quoteIdentifier(String name) {
		// Wraps a name in double quotes and doubles any inner quote, so a"b becomes "a""b"; names
		// containing spaces or keywords then work in the generated SQL.
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static String quoteIdentifiers(String[] names) {
		String[] quoted = new String[names.length];
		for (int i = 0; i < names.length; i++)
			quoted[i] = quoteIdentifier(names[i]);
		return TextUtils.join(",", quoted);
	}

	/**
	 * Returns " group by <id>" when a registered model maps to this table and uses an id column
	 * other than Id, so the copy keeps one row per id value. No match, the default Id column, or a
	 * failing lookup gives an empty suffix, and exceptions from single models are ignored while
	 * the search moves on.
	 */
	private String findInModels(String table) {

		String f = "";
		for (Class m : MyApplication.dbModels) {

			try {

				TableInfo tInfo = Cache.getTableInfo(m);

				if (tInfo.getTableName().equals(table)) {

					String id = tInfo.getIdName();

					if (!id.equals("Id"))
						return " group by " + id;

				}

			} catch (Exception error) {

			}

		}

		return f;
	}

	public void CopyBase(String copytype, Runnable runnable, Runnable runnableError) {
		this.runnable = runnable;
		this.runnableError = runnableError;
		// Cancelling the previous task first leaves at most one copy task from this instance
		// running.
		if (loadAsyncTask != null)
			loadAsyncTask.cancel(true);
		loadAsyncTask = new LoadAsyncTask(copytype);
		loadAsyncTask.execute();
	}

	private class LoadAsyncTask extends SafeAsyncTask<String> {

		ProgressDialog pb;
		String copytype;

		public LoadAsyncTask(String copytype) {
			this.copytype = copytype;
			pb = new ProgressDialog(context);
			pb.setMessage(context.getString(R.string.working_to_copy_please_wait));
			pb.setIndeterminate(true);
			// Neither Back nor a touch outside can dismiss the dialog, so it stays up until
			// onSuccess closes it.
			pb.setCancelable(false);// onBackPressed
			pb.setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onPreExecute() throws Exception {
			super.onPreExecute();
			// The alarm is stopped before the copy starts.
			AlarmReceiver.stopAlarm(context.getApplicationContext());
			pb.show();
		};

		@Override
		public String call() throws Exception {

			try {

				File SDCardRoot = Environment.getExternalStorageDirectory();
				File FalterdatabaseN = new File(SDCardRoot.getAbsolutePath() + "/pda-online/VisionR.db");
				File BakFalterdatabaseN = new File(backupVisionDbFilePath);
				File NewFalterdatabaseN = new File(newVisionDbFilePath);

				String[] af;
				af = new String[] { FalterdatabaseN.getAbsolutePath() };
				// Later checks override earlier ones, so the source priority is
				// new-info/VisionR.db, then the VisionR.db_OLD backup, then pda-online/VisionR.db.
				if (BakFalterdatabaseN.exists())
					af = new String[] { BakFalterdatabaseN.getAbsolutePath() };
				if (NewFalterdatabaseN.exists())
					af = new String[] { NewFalterdatabaseN.getAbsolutePath() };
				SQLiteDatabase db = MyApplication.getActiveAndroid();
				// The path is passed as a bound argument, and every later VisionR.* reference
				// depends on this alias.
				db.execSQL("attach database ? as VisionR;", af);
				AppendLog.appendLogForce("attach VisionR");

				db = MyApplication.getActiveAndroid();

				// Removes duplicate users by phone in the attached file: for each tel only the row
				// with the smallest userid||type string survives, so "12A" is kept over "12B".
				db.execSQL(
						"delete from VisionR.users where (userid||type) not in (select min((userid||type)) from VisionR.users group by tel)");

				Cursor cursor = db.query("VisionR.Kala", null, null, null, null, null, null);
				String[] s = cursor.getColumnNames();
				String col;
				for (String s1 : s) {
					col = s1;

					// Any source Kala column named Pricef plus a suffix, such as Pricef3, is added
					// to the local Kala as text defaulting to '0'. The ALTER fails when the column
					// already exists, and that exception is ignored.
					if (col.startsWith("Pricef") && col.length() > 6) {

						try {
							db.execSQL("ALTER TABLE Kala ADD COLUMN " + quoteIdentifier(col) + " Text DEFAULT '0'");
							AppendLog.appendLogForce("add column " + col);
						} catch (Exception error) {
						}

					}

				}
				cursor.close();

				SysDBAdaptor dbHelper = new SysDBAdaptor(context);

				String MustVisitAll = dbHelper.fetchValue(SysFields.MustVisitAll);

				Cursor cur;
				// When copytype is not "all", it is appended as raw SQL after LOWER(name), so it
				// must be a complete comparison such as = 'buyer'.
				cur = db.rawQuery("SELECT * FROM [VisionR].sqlite_master WHERE type='table' "
						+ (!copytype.equals("all") ? "and LOWER(name) " + copytype : "") + ";", null);
				if (cur.moveToFirst()) {
					while (!cur.isAfterLast()) {
						// Column 1 of sqlite_master holds the table name.
						String tableName = cur.getString(1);
						if (!tableName.equals("android_metadata") && !tableName.equals("sqlite_sequence")) {
							try {
								String andFiter = "";
								// For Buyer, in a partial copy by a non-admin with MustVisitAll
								// set to "1", local rows are kept. The insert then adds rows only
								// while the local Buyer table is empty, and only buyers whose
								// Masir is among the local masir codes.
								if (tableName.equals("Buyer") && !VisionUtil.isAdmin() && MustVisitAll.equals("1")
										&& !copytype.equals("all")) {
									andFiter = " where Masir in (select codem from masir) and not exists(select BuyerCode from Buyer)";
								} else {
									// Every other table is emptied before reinsertion, so it ends
									// up mirroring the source.
									db.execSQL("DELETE FROM " + quoteIdentifier(tableName));
								}

								String quotedTable = quoteIdentifier(tableName);
								Cursor cx = db.query("[VisionR]." + quotedTable, null, null, null, null, null, null);
								// Column names come from the source table, so the local table must
								// have each of them or the insert fails and is logged.
								String[] ss = cx.getColumnNames();
								cx.close();
								String columns = quoteIdentifiers(ss);
								StringBuilder sb = new StringBuilder("INSERT INTO " + quotedTable + " (" + columns + ")");
								sb.append(" SELECT " + columns + " FROM [VisionR]." + quotedTable + findInModels(tableName) + andFiter);

								db.execSQL(sb.toString());
								AppendLog.appendLogForce("DELETE INSERT " + tableName);

							} catch (Exception error) {
								// A failing table is logged and skipped, and the loop continues
								// with the next table.
								AppendLog.appendLogForce("DELETE INSERT " + tableName + " error > " + error.getMessage());
							}
						}

						cur.moveToNext();
					}
				}
				cur.close();

				try {
					// Users with no phone are saved as an AdminPassword entry in Sys before the
					// next step deletes them; this order keeps their UserId.
					db.execSQL("insert into Sys (SysDesc, `Value`) select 'AdminPassword', UserId from Users where Tel = '' or Tel is null");
				} catch (Exception error) {
					AppendLog.appendLogForce(error);
				}

				try {
					db.execSQL("delete from Users where Tel = '' or Tel is null");
				} catch (Exception error) {
					AppendLog.appendLogForce(error);
				}

				try {
					db.execSQL("update Users set `Key` = UserId where `Key` = '' or `Key` is null");
				} catch (Exception error) {
					AppendLog.appendLogForce(error);
				}

				try {
					// HotSale falls back to the source Sys HotSale value, or 0 when that value is
					// null, which is why this runs before the detach.
					db.execSQL(
							"update Users set HotSale = (select ifnull(`Value`,0) from VisionR.Sys where SysDesc = 'HotSale' limit 1) where HotSale = '' or HotSale is null");
				} catch (Exception error) {
					AppendLog.appendLogForce(error);
				}

				try {
					// RadifRow is filled from Radif in NHF, BankD and CheckD. Each update has its
					// own try, so a missing table does not stop the rest.
					MyApplication.getActiveAndroid().execSQL("update NHF set RadifRow=Radif where RadifRow is null");
				} catch (Exception error) {
					AppendLog.appendLogForce(error);
				}

				try {
					MyApplication.getActiveAndroid().execSQL("update BankD set RadifRow=Radif where RadifRow is null");
				} catch (Exception error) {
					AppendLog.appendLogForce(error);
				}

				try {
					MyApplication.getActiveAndroid().execSQL("update CheckD set RadifRow=Radif where RadifRow is null");
				} catch (Exception error) {
					AppendLog.appendLogForce(error);
				}

				try {
					VisionUtil.openRealUser(context);
					VisionUtil.isSuperVisor();
					VisionUtil.closeRealUser();
				} catch (Exception error) {
					AppendLog.appendLogForce(error);
				}

				// Detaching frees the VisionR alias so the next copy can attach again.
				MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';");
				AppendLog.appendLogForce("detach VisionR");

				return "success";
			} catch (Exception error) {
				AppendLog.appendLogForce(error);
				try {
					// On failure the detach is still attempted, and its own error is ignored
					// because the attach may never have happened.
					MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';");
				} catch (Exception detachError) {
				}
				// The "error: " prefix marks failure for onSuccess, which compares the result with
				// "success".
				return "error: " + error.getMessage();
			}

		}

		@Override
		protected void onSuccess(String result) throws Exception {
			super.onSuccess(result);
			if (result.equals("success")) {
				pb.dismiss();
				PreferenceHelper.getPrefernceHelperInstance().setBoolean(context, "CHANGE_USER_NAME", false);
				// Callbacks are considered only when a success runnable was supplied. A copy that
				// leaves Users empty is treated as a failed recovery.
				if (runnable != null) {
					int users = new Select().from(UserDao.class).count();
					if (users <= 0) {
						if (runnableError != null)
							runnableError.run();
						else
							Toast.makeText(context, context.getString(R.string.error_recovery), Toast.LENGTH_LONG)
									.show();
					} else {
						runnable.run();
					}
				}
			} else {
				pb.dismiss();
				// The failure text, including the exception message, is shown to the user.
				new MyDialog.Builder(context).setTitle(R.string.error).setContent(result).setPositiveText(R.string.close)
						.show();
			}

		};

	}

}
