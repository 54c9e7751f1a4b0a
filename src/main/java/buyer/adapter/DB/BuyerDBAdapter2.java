/*
 * Runs read-only SQLite queries through the ActiveAndroid database held by MyApplication. It
 * returns aggregates as text or numbers, paged lists of Buyer rows, and BuyerOutStandingDao rows
 * grouped per buyer. The search methods build a WHERE string piece by piece from the non-empty
 * fields of a Buyer filter, passing each text value through escapeSql. They then either run raw
 * SQL or hand the clause to an ActiveAndroid Select. search maps each row with
 * convertFromCursorToObject, which calls GetVisitStatus once per row, so each listed buyer adds
 * one count query against VisitPointsDao. searchMande, searchSumMande and searchCountMande repeat
 * the same filter building, so with equal arguments they address the same rows.
 */
package buyer.adapter.DB;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.db.visionr.models.BuyerDao;
import com.db.visionr.models.BuyerOutStandingDao;
import com.db.visionw.models.VisitPointsDao;
import com.telnoria.library.AppendLog;

import hold.SysFields;

import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.UnicodeConvertor;
import net.teltator.model.entity.Buyer;
import net.teltator.model.entity.Path;

import order.adapter.DB.OrdersDBAdapter;
import order.adapter.DB.PathSelectDBAdabter;

import vision.application.MyApplication;
import vision.classes.DateClass;

public class BuyerDBAdapter2 {

	/**
	 * Set once by the constructor; used for SharedPreferences, for SysDBAdaptor and for the
	 * PathSelectDBAdabter created per row in searchMande.
	 */
	Context context;
	/**
	 * Table read by the Mandeh aggregates below; search and GetBuyerSanfHF name their tables
	 * directly in raw SQL instead.
	 */
	private static final String DATABASE_TABLE = "Buyer";

	public BuyerDBAdapter2(Context context) {
		this.context = context;
	}

	/**
	 * An aggregate with no group always yields one row. SQLite's sum over an empty table is NULL,
	 * so the result is then null rather than the empty default.
	 */
	public String GetSumCountMande() {
		Cursor cursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE, new String[]{"sum(Mandeh)"}, null, null, null, null, null, null);
		String resault = "";
		if (cursor.moveToFirst()) {
			resault = cursor.getString(0);
		}
		cursor.close();
		return resault;
	}

	/**
	 * Counts rows whose Mandeh is non-zero; count never yields NULL, so an empty table gives "0".
	 */
	public String GetCountMande() {
		Cursor cursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE, new String[]{"count(Mandeh)"}, "mandeh <> 0", null, null, null, null, null);
		String resault = "";
		if (cursor.moveToFirst()) {
			resault = cursor.getString(0);
		}
		cursor.close();
		return resault;
	}

	/**
	 * Counts rows of the Masir table with a non-null CodeM, returned as text.
	 */
	public String GetCountMasir() {
		Cursor cursor = MyApplication.getActiveAndroid().query("Masir", new String[]{"count(CodeM)"}, null, null, null, null, null, null);
		String resault = "";
		if (cursor.moveToFirst()) {
			resault = cursor.getString(0);
		}
		cursor.close();
		return resault;
	}

	/**
	 * offSet is the number of rows to skip and pageNumber is the page size; with a pageNumber of
	 * zero or less every matching row is returned.
	 */
	public List<Buyer> search(Buyer buyer, int offSet, int pageNumber) {
		List<Buyer> list = new ArrayList<>();

		String where = "";
		String order = "";

		try {
			if (buyer.getBuyerCode() != null && !buyer.getBuyerCode().equals("")) {
				where = where + " where " + "BuyerCode like '%" + escapeSql(buyer.getBuyerCode()) + "%'";
			}

			if (buyer.getName() != null && !buyer.getName().equals("")) {
				where = where.length() > 0 ? where + " and (" : where + " where (";
				// Each space-separated word must appear somewhere in Name, in any order: "ab cd"
				// gives (Name like'%ab%' and Name like'%cd%'). Two adjacent spaces give an empty
				// word whose pattern '%%' matches any non-null Name.
				String[] splits = buyer.getName().split(" ");
				String tWhere = "";
				for (int i = 0; i < splits.length; i++) {
					if (splits[i] != null) {
						tWhere = tWhere + "Name like'%" + escapeSql(UnicodeConvertor.convertshapedStr(splits[i].trim())) + "%'";
						if (i != splits.length - 1) {
							tWhere = tWhere + " and ";
						}
					}
				}
				where = where + tWhere + ")";
			}

			// Same word-by-word matching as Name, applied to AddB.
			if (buyer.getAddB() != null && !buyer.getAddB().equals("")) {
				String tWhere = "";
				where = where.length() > 0 ? where + " and (" : where + " where (";
				String[] splits = buyer.getAddB().split(" ");
				for (int i = 0; i < splits.length; i++) {
					if (splits[i] != null) {
						tWhere += "AddB like'%" + escapeSql(UnicodeConvertor.convertshapedStr(splits[i].trim())) + "%'";
						if (i != splits.length - 1) {
							tWhere = tWhere + " and ";
						}
					}
				}
				where += tWhere + ")";
			}

			String masir = buyer.getMasir();
			// With a Masir filter the rows are pinned to that exact value; without one, the rows
			// are grouped by BuyerCode so each code appears once, ordered by code.
			if (masir != null && !masir.equals("")) {
				where = where.length() > 0 ? where + " and " : where + " where ";
				where = where + "Masir='" + escapeSql(buyer.getMasir()) + "'";
			} else {
				// Kept apart from where and appended last, so the Tel and Tblo conditions added
				// below still come before group by.
				order = " group by BuyerCode order by BuyerCode";
			}
			// One text is matched against either Tel or Mobile, so a number stored in either
			// column is found.
			if (buyer.getTel() != null && !buyer.getTel().equals("")) {
				where = where.length() > 0 ? where + " and " : where + " where ";
				where = where + "(Tel like '%" + escapeSql(buyer.getTel()) + "%' or Mobile like '%" + escapeSql(buyer.getTel()) + "%')";
			}
			// The select list must contain every column convertFromCursorToObject reads by name. A
			// missing one gives index -1, reading it fails, and the catch returns only the rows
			// mapped before.
			String patern = "select BuyerCode,Atbar,AddB,Tel,CityCode,CityName,Tblo,NP,Name,Vazk,TozeH,Ghk,Mandeh,Masir,Tozehp,Id,ChkPrice,ReturnChkPrice,DateF,ChkNum,ReturnChkNum,OutNum,Outdate,Long,Lat,CodeSF,Changed,Send,CodeAg,ComNo,Fax,FirstName,SurName,Mobile,PostalCode,KindM,SKH,Maliat,GhkName,KindName,ClassName from buyer ";
			if (buyer.getTblo() != null && !buyer.getTblo().equals("")) {
				where = where.length() > 0 ? where + " and " : where + " where ";
				where = where + "Tblo like '%" + escapeSql(UnicodeConvertor.convertshapedStr(buyer.getTblo())) + "%'";
			}
			String Qwhere = patern + where + order;
			// SQLite's "limit offset,count" form: offSet 20 and pageNumber 10 return the 21st to
			// 30th matching rows.
			if (pageNumber > 0) {
				Qwhere += " limit " + offSet + "," + pageNumber;
			}
			Log.e("Select", Qwhere);
			Cursor czr = MyApplication.getActiveAndroid().rawQuery(Qwhere, null);
			if (czr.moveToFirst()) {
				do {
					Buyer tempBuyer = new Buyer();
					// The filter's masir, not the row's, is passed on, so the visit check is
					// scoped to the searched Masir only when one was given.
					tempBuyer = convertFromCursorToObject(czr, masir);
					list.add(tempBuyer);
				}
				while (czr.moveToNext());
			}
			czr.close();
		} catch (Exception ex) {
			// Any failure is logged and the rows gathered so far are returned.
			AppendLog.appendLogForce(ex);
		}
		return list;
	}


	/**
	 * Returns MD summed per BuyerCode. getBuyerCode, getName and masirNameFilter must be non-null,
	 * since equals is called on them directly; a null throws, is logged and yields an empty list.
	 */
	public List<Path> searchMande(Buyer buyer, int offSet, int pageNumber, boolean isRotbeMasir, String masirNameFilter, int showStateFilter) {
		List<Path> list = new ArrayList<>();
		try {
			String where = "";
			if (!buyer.getBuyerCode().equals("")) {
				where = "BuyerCode like '%" + escapeSql(buyer.getBuyerCode()) + "%'";
			}
			if (!buyer.getName().equals("")) {
				if (where.length() > 0) {
					where = where + " and ";
				}
				String[] splits = buyer.getName().split(" ");
				for (int i = 0; i < splits.length; i++) {
					if (splits[i] != null) {
						where = where + "BuyerName like'%" + escapeSql(UnicodeConvertor.convertshapedStr(splits[i].trim())) + "%'";
						if (i != splits.length - 1) {
							where = where + " and ";
						}
					}
				}
			}

			String masir = buyer.getMasir();
			if (masir != null && !masir.equals("")) {
				if (where.length() > 0) {
					where = where + " and ";
				}
				where = where + "CodeM='" + escapeSql(buyer.getMasir()) + "'";
			}
			// MD!= 0 is always added, so where is never empty from here on. Rows with zero MD are
			// dropped before summing.
			if (where.length() > 0) {
				where = where + " and ";
			}
			where = where + "MD!= 0";

			if (!masirNameFilter.equals("")) {
				if (where.length() > 0) {
					where = where + " and ";
				}
				where = where + "NameM like '%" + escapeSql(masirNameFilter) + "%'";
			}

			// 0 keeps rows with MD >= 0, which together with MD!= 0 means positive only. 1 keeps
			// negative rows, and any other value keeps both signs. The sign test applies to each
			// row before grouping, not to the buyer's total.
			switch (showStateFilter) {
				case 0:
					if (where.length() > 0) {
						where = where + " and MD >= 0 ";
					} else {
						where = where + " MD >= 0 ";
					}
					break;
				case 1:
					if (where.length() > 0) {
						where = where + " and MD < 0 ";
					} else {
						where = where + " MD < 0 ";
					}
					break;
				default:
					break;
			}
			// The alias Sum(MD) AS MD lets the per-buyer total be read back under the column name
			// MD. Groups come ordered by CodeM, and offset and limit page through the grouped
			// result.
			From from = new Select("CodeM", "NameM", "BuyerCode", "BuyerName", "Sum(MD) AS MD").from(BuyerOutStandingDao.class).where(where).groupBy("BuyerCode").orderBy("CodeM").offset(offSet).limit(pageNumber);
			String SQl = from.toSql();

			Cursor czr = MyApplication.getActiveAndroid().rawQuery(SQl, null);
			if (czr.moveToFirst()) {
				do {
					Path tempBuyer = new Path();
					// A new PathSelectDBAdabter is created for each row to map the five selected
					// columns.
					tempBuyer = new PathSelectDBAdabter(context).convertFromCursorToObject(czr);
					list.add(tempBuyer);
				} while (czr.moveToNext());
			}

			czr.close();
		} catch (Exception ex) {
			AppendLog.appendLogForce(ex);
		}
		return list;
	}


	/**
	 * Same filters as searchMande but returns the total of MD over all matching rows in one
	 * aggregate, with no grouping; offSet and pageNumber do not enter the query.
	 */
	public long searchSumMande(Buyer buyer, int offSet, int pageNumber, boolean isRotbeMasir, String masirNameFilter, int showStateFilter) {
		long count = 0;
		try {
			String where = "";
			if (!buyer.getBuyerCode().equals("")) {
				where = "BuyerCode like '%" + escapeSql(buyer.getBuyerCode()) + "%'";
			}
			if (!buyer.getName().equals("")) {
				if (where.length() > 0) {
					where = where + " and ";
				}
				String[] splits = buyer.getName().split(" ");
				for (int i = 0; i < splits.length; i++) {
					if (splits[i] != null) {
						where = where + "BuyerName like'%" + escapeSql(UnicodeConvertor.convertshapedStr(splits[i].trim())) + "%'";
						if (i != splits.length - 1) {
							where = where + " and ";
						}
					}
				}
			}

			String masir = buyer.getMasir();
			if (masir != null && !masir.equals("")) {
				if (where.length() > 0) {
					where = where + " and ";
				}
				where = where + "CodeM='" + escapeSql(buyer.getMasir()) + "'";
			}
			if (where.length() > 0) {
				where = where + " and ";
			}
			where = where + "MD!= 0";

			if (!masirNameFilter.equals("")) {
				if (where.length() > 0) {
					where = where + " and ";
				}
				where = where + "NameM like '%" + escapeSql(masirNameFilter) + "%'";
			}

			switch (showStateFilter) {
				case 0:
					if (where.length() > 0) {
						where = where + " and MD >= 0 ";
					} else {
						where = where + " MD >= 0 ";
					}
					break;
				case 1:
					if (where.length() > 0) {
						where = where + " and MD < 0 ";
					} else {
						where = where + " MD < 0 ";
					}
					break;
				default:
					break;
			}
			From from = new Select("Sum(MD) AS MD").from(BuyerOutStandingDao.class).where(where);
			String SQl = from.toSql();

			Cursor czr = MyApplication.getActiveAndroid().rawQuery(SQl, null);
			if (czr.moveToFirst()) {
				// The single aggregate row is read through the alias MD; an exception here is
				// logged and leaves count at 0.
				count += czr.getLong(czr.getColumnIndex("MD"));
			}
			czr.close();
		} catch (Exception ex) {
			AppendLog.appendLogForce(ex);
		}
		return count;
	}

	/**
	 * Counts distinct BuyerCode values among the matching rows, which is the row count searchMande
	 * reaches without paging. It loads one model per group and takes the list size.
	 */
	public int searchCountMande(Buyer buyer, int offSet, int pageNumber, boolean isRotbeMasir, String masirNameFilter, int showStateFilter) {
		int count = 0;
		try {
			String where = "";
			if (!buyer.getBuyerCode().equals("")) {
				where = "BuyerCode like '%" + escapeSql(buyer.getBuyerCode()) + "%'";
			}
			if (!buyer.getName().equals("")) {
				if (where.length() > 0) {
					where = where + " and ";
				}
				String[] splits = buyer.getName().split(" ");
				for (int i = 0; i < splits.length; i++) {
					if (splits[i] != null) {
						where = where + "BuyerName like'%" + escapeSql(UnicodeConvertor.convertshapedStr(splits[i].trim())) + "%'";
						if (i != splits.length - 1) {
							where = where + " and ";
						}
					}
				}
			}

			String masir = buyer.getMasir();
			if (masir != null && !masir.equals("")) {
				if (where.length() > 0) {
					where = where + " and ";
				}
				where = where + "CodeM='" + escapeSql(buyer.getMasir()) + "'";
			}
			if (where.length() > 0) {
				where = where + " and ";
			}
			where = where + "MD!= 0";

			if (!masirNameFilter.equals("")) {
				if (where.length() > 0) {
					where = where + " and ";
				}
				where = where + "NameM like '%" + escapeSql(masirNameFilter) + "%'";
			}

			switch (showStateFilter) {
				case 0:
					if (where.length() > 0) {
						where = where + " and MD >= 0 ";
					} else {
						where = where + " MD >= 0 ";
					}
					break;
				case 1:
					if (where.length() > 0) {
						where = where + " and MD < 0 ";
					} else {
						where = where + " MD < 0 ";
					}
					break;
				default:
					break;
			}
			// Every group is loaded into memory, so the cost grows with the number of distinct
			// buyers.
			List<BuyerOutStandingDao> sumQuery = new Select("BuyerCode").from(BuyerOutStandingDao.class).where(where).groupBy("BuyerCode").execute();
			count = sumQuery.size();
		} catch (Exception ex) {
			AppendLog.appendLogForce(ex);
		}
		return count;
	}

	/**
	 * Totals MD over every BuyerOutStandingDao row, with no filter and no exception handling.
	 */
	public static long sumMandehAll() {
		String SQl = new Select("Sum(MD) AS MD").from(BuyerOutStandingDao.class).toSql();
		Cursor czr = MyApplication.getActiveAndroid().rawQuery(SQl, null);
		long sum = 0;
		if (czr.moveToFirst()) {
			sum = czr.getLong(0);
		}
		czr.close();
		return sum;
	}

	/**
	 * Counts distinct NameM values by loading one model per group.
	 */
	public static int countBuyerOutStandingByMasir() {
		List<BuyerOutStandingDao> list = new Select().from(BuyerOutStandingDao.class).groupBy("NameM").execute();
		return list.size();
	}

	/**
	 * Counts distinct BuyerCode values the same way.
	 */
	public static int countBuyerOutStandingByBuyer() {
		List<BuyerOutStandingDao> list = new Select().from(BuyerOutStandingDao.class).groupBy("BuyerCode").execute();
		return list.size();
	}

	/**
	 * Counts all rows by loading each of them as a model.
	 */
	public static int countBuyerOutStandingByAll() {
		List<BuyerOutStandingDao> list = new Select().from(BuyerOutStandingDao.class).execute();
		return list.size();
	}

	/**
	 * Values are read by column name, so the order of the select list in search does not matter.
	 * Atbar is read as a number and stored as its decimal text. CityCode and the other selected
	 * columns not read here are left unset on the Buyer.
	 */
	private Buyer convertFromCursorToObject(Cursor cursor, String masir) {
		Buyer buyer = new Buyer();
		buyer.setAddB(cursor.getString(cursor.getColumnIndex("AddB")));
		buyer.setAtbar(String.valueOf(cursor.getLong(cursor.getColumnIndex("Atbar"))));
		buyer.setBuyerCode(cursor.getString(cursor.getColumnIndex("BuyerCode")));
		buyer.setChkNum(cursor.getInt(cursor.getColumnIndex("ChkNum")));
		buyer.setChkPrice(cursor.getString(cursor.getColumnIndex("ChkPrice")));
		buyer.setCityName(cursor.getString(cursor.getColumnIndex("CityName")));
		buyer.setDateF(cursor.getString(cursor.getColumnIndex("DateF")));
		buyer.setGhk(cursor.getString(cursor.getColumnIndex("Ghk")));
		buyer.setId(cursor.getLong(cursor.getColumnIndex("Id")));
		buyer.setMandeh(cursor.getString(cursor.getColumnIndex("Mandeh")));
		buyer.setMasir(cursor.getString(cursor.getColumnIndex("Masir")));
		buyer.setName(cursor.getString(cursor.getColumnIndex("Name")));
		buyer.setNp(cursor.getString(cursor.getColumnIndex("NP")));
		buyer.setOutdate(cursor.getString(cursor.getColumnIndex("Outdate")));
		buyer.setOutNum(cursor.getInt(cursor.getColumnIndex("OutNum")));
		buyer.setReturnChkNum(cursor.getInt(cursor.getColumnIndex("ReturnChkNum")));
		buyer.setReturnChkPrice(cursor.getString(cursor.getColumnIndex("ReturnChkPrice")));
		buyer.setTblo(cursor.getString(cursor.getColumnIndex("Tblo")));
		buyer.setTel(cursor.getString(cursor.getColumnIndex("Tel")));
		buyer.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
		buyer.setTozeH(cursor.getString(cursor.getColumnIndex("TozeH")));
		buyer.setTozehp(cursor.getString(cursor.getColumnIndex("Tozehp")));
		buyer.setVazk(cursor.getString(cursor.getColumnIndex("Vazk")));
		buyer.setLong(cursor.getString(cursor.getColumnIndex("Long")));
		buyer.setLat(cursor.getString(cursor.getColumnIndex("Lat")));
		// One count query per mapped row; a failure inside it is logged and reported as not
		// visited rather than ending the search.
		buyer.setVisitStatus(GetVisitStatus(cursor.getString(cursor.getColumnIndex("BuyerCode")), masir));
		return buyer;
	}

	/**
	 * True when VisitPointsDao holds at least one row for the buyer. If the PDAVizitorTour system
	 * value is anything but "1", only visits dated on or after the stored UpdateTime count. A
	 * non-empty masir narrows the count to that Masir.
	 */
	public boolean GetVisitStatus(String BuyerCode, String masir) {
		int res = 0;
		From from = null;
		try {
			SysDBAdaptor sys = new SysDBAdaptor(context);
			String pdaVizitorTour = sys.fetchValue(SysFields.PDAVizitorTour);
			from = new Select().from(VisitPointsDao.class).where("BuyerCode=?", BuyerCode);
			if (!pdaVizitorTour.equals("1")) {
				OrdersDBAdapter order_ = new OrdersDBAdapter(MyApplication.myApplication.getBaseContext());
				SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
				// UpdateTime is stored as a number in text form and formatted by
				// DateClass.getDate. A non-numeric value makes parseLong throw, which is logged
				// and gives false.
				String date = sp.getString("UpdateTime", "");
				String mDate = "";
				if (!date.isEmpty()) {
					mDate = DateClass.getDate(Long.parseLong(date));
				} else {
					mDate = date;
				}
				// The date is compared as text, so this relies on DateClass.getDate producing the
				// same sortable format as the Date column.
				from.where("Date>='" + mDate + "'");
			}
			if (masir != null && !masir.equals("")) {
				from = from.where("Masir=?", masir);
			}
			// count() runs the query; any exception leaves res at 0, and zero rows or a failure
			// both give false.
			res = from.count();
		} catch (Exception ex) {
			AppendLog.appendLogForce(ex);
		}
		return res <= 0 ? false : true;

	}

	/**
	 * Performs the same check as GetVisitStatus, step for step.
	 */
	public boolean GetVisitStatusByMasir(String BuyerCode, String masir) {
		int res = 0;
		From from = null;
		try {
			SysDBAdaptor sys = new SysDBAdaptor(context);
			String pdaVizitorTour = sys.fetchValue(SysFields.PDAVizitorTour);
			from = new Select().from(VisitPointsDao.class).where("BuyerCode=?", BuyerCode);
			if (!pdaVizitorTour.equals("1")) {
				OrdersDBAdapter order_ = new OrdersDBAdapter(MyApplication.myApplication.getBaseContext());
				SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
				String date = sp.getString("UpdateTime", "");
				String mDate = "";
				if (!date.isEmpty()) {
					mDate = DateClass.getDate(Long.parseLong(date));
				} else {
					mDate = date;
				}
				from.where("Date>='" + mDate + "'");
			}
			if (masir != null && !masir.equals("")) {
				from = from.where("Masir=?", masir);
			}
			res = from.count();
		} catch (

				Exception ex

				) {
			AppendLog.appendLogForce(ex);
		}
		return res <= 0 ? false : true;
	}

	/**
	 * Reads hf from the Sanf row joined on the buyer's CodeSF. A buyer without a matching Sanf
	 * row, a NULL hf or a failed query all give an empty string.
	 */
	public String GetBuyerSanfHF(String buyerCode) {
		String hf = "";
		try {
			Cursor czr = MyApplication.getActiveAndroid().rawQuery("select [sanf].hf from buyer INNER JOIN sanf on buyer.[CodeSF]=Sanf.CodeSF where [Buyer].[buyercode]='" + escapeSql(buyerCode) + "'", null);
			if (czr.moveToFirst()) {
				hf = czr.getString(0);
			}
			czr.close();
		} catch (Exception ex) {
			AppendLog.appendLogForce(ex);
		}

		return hf == null ? "" : hf;
	}

	/**
	 * Loads every BuyerDao row with no filter or ordering.
	 */
	public static List<BuyerDao> getBuyresList() {
		List<BuyerDao> boyreList = new Select().from(BuyerDao.class).execute();
		return boyreList;
	}

	// Doubles single quotes so the value stays inside a quoted SQL literal
	private static String escapeSql(String value) {
		// Returns null for null; "a'b" becomes "a''b", which SQLite reads back as a'b inside
		// quotes. Percent and underscore pass through unchanged and keep their like-pattern
		// meaning.
		return value == null ? null : value.replace("'", "''");
	}

}
