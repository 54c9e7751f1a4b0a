/*
 * Reads and updates the product table (Kala) and turns its rows into ProductListEntity objects for
 * the ordering screens. Single-value lookups use ActiveAndroid Select on KalaDao, or Android
 * query/rawQuery on Kala, and return a default (empty string, 0, "0" or null) when no row matches.
 * The two search methods build a WHERE clause from the filled-in fields of a Product, attach the
 * open database under the alias VisionR, run a nested select and map each row with
 * convertFromCursorToObj. They detach the alias on success and after a failure. getProduct reuses
 * searchByCount for one code, and several methods hand back a Cursor already moved to its first
 * row for the caller to read and close.
 */
package product.adapter.DB;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.Select;
import com.db.visionr.models.KalaDao;
import com.db.visionr.models.PersonnelDao;
import com.telnoria.library.AppendLog;

import hold.SysFields;

import java.util.ArrayList;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.UnicodeConvertor;
import net.teltator.Utils.VisionUtil;
import net.teltator.model.entity.Product;
import net.teltator.model.entity.ProductListEntity;

import order.pages.OrderNewActivity_Base;

import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.classes.RegxClass;

public class ProductDBAdapter {


	/**
	 * Column names of Kala, used in projections, WHERE text and getColumnIndex lookups; each must
	 * match the schema exactly, or the by-name reads in the mappers fail.
	 */
	public static final String KEY_NAME = "Name";
	public static final String KEY_CODE = "Code";

	public static final String KEY_AvarezPerc = "AvarezPerc";
	public static final String KEY_MaliatPerc = "MaliatPerc";

	public static final String KEY_MASTER_T = "MasterT";
	public static final String KEY_SLAVE_T = "SlaveT";
	public static final String KEY_AIIT = "AIIT";
	//priceF
	public static final String KEY_PRICE_F = "PriceF";
	public static final String KEY_DESC = "Description";
	public static final String KEY_MODAT_KHORDE = "ModatKhorde";
	public static final String KEY_MODAT_OMDE = "ModatOmde";
	public static final String KEY_MUSTENTERDETAIL = "MustEnterDetail";
	public static final String KEY_MBNA = "Mbna";
	public static final String KEY_MBNA2 = "mbna2";
 
	/**
	 * Table name used by the Android query and rawQuery helpers; the KalaDao lookups reach the
	 * same table through ActiveAndroid.
	 */
	private static final String DATABASE_TABLE = "Kala";
	/**
	 * Passed on to SysDBAdaptor, KalaDBAdapter and the VisionUtil visitor checks.
	 */
	private Context context;

	public ProductDBAdapter(Context ctx) {
		this.context = ctx;
	}


	/**
	 * executeSingle gives null when no row has this Code, so an unknown code yields "" rather than
	 * an exception.
	 */
	public String getKalaName(String kalaCode) {
		KalaDao kala = new Select().from(KalaDao.class).where("Code=?", kalaCode).executeSingle();
		if (kala != null)
			return kala.Name;
		return "";

	}

	/**
	 * This and the next two getters share the lookup pattern and return 0 for an unknown code, so
	 * a missing product reads the same as one with zero stock.
	 */
	public long getKalaMasterT(String kalaCode) {
		KalaDao kala = new Select().from(KalaDao.class).where("Code=?", kalaCode).executeSingle();
		if (kala != null)
			return kala.MasterT;
		return 0;

	}

	public long getKalaAllT(String kalaCode) {
		KalaDao kala = new Select().from(KalaDao.class).where("Code=?", kalaCode).executeSingle();
		if (kala != null)
			return kala.AllT;
		return 0;

	}

	public long getKalaSlaveT(String kalaCode) {
		KalaDao kala = new Select().from(KalaDao.class).where("Code=?", kalaCode).executeSingle();
		if (kala != null)
			return kala.SlaveT;
		return 0;

	}

	public long getSumKalaAllT() {

		// An aggregate with no GROUP BY always returns exactly one row, so moveToFirst succeeds
		// even on an empty table.
		Cursor cursor = MyApplication.getActiveAndroid().rawQuery("select sum(AllT) as cnt from Kala as d", null);
		long sumAllT = 0;
		if (cursor.moveToFirst()) {
			sumAllT = cursor.getLong(0);

		}
		cursor.close();
		return sumAllT;
	}


	/**
	 * This reset runs for every user: CynoDor rows pointing at order numbers no longer in Orders
	 * get 0. Only cold and hot visitors go on to purge old orders.
	 */
	public void deleteOldOrder() {
		MyApplication.getActiveAndroid().execSQL("update CynoDor set PrintedWithOrderNum = 0 where PrintedWithOrderNum is not null and PrintedWithOrderNum != 0 and PrintedWithOrderNum not in (select OrderNum from Orders)");
		if (VisionUtil.isCouldVisitor(context) || VisionUtil.isHotVisitor(context)) {
			AppendLog.appendLogForce("deleteOldOrder");
			// The cutoff is built from today's date moved by a signed day offset.
			DateClass date = new DateClass();

			String duration = new SysDBAdaptor().fetchValue(SysFields.PDABuyerFactorDuration);

			// A positive setting is negated so addDate moves backwards: a setting of 30 gives -30.
			// A result of zero or less from parseInt falls back to -20.
			if (RegxClass.parseInt(duration) > 0) {
				duration = String.valueOf(RegxClass.parseInt(duration) * -1);
			} else {
				duration = "-20";
			}

			// DateF is compared with this value as text in the delete below, so the delete only
			// works when addDate's output and the stored DateF values use a format that sorts in
			// date order.
			String dateAdd = date.addDate(RegxClass.parseInt(duration));

			// Orders go first so the grorders statement also drops lines of the orders just
			// removed. The CynoDor reset above ran before this delete, so it reaches these orders
			// on a later call.
			String sql = "delete from orders where DateF <= '" + dateAdd + "'";
			MyApplication.getActiveAndroid().execSQL(sql);
			String sql2 = "delete from grorders where OrderNum not in (select OrderNum from orders)";
			MyApplication.getActiveAndroid().execSQL(sql2);
		}

	}


	/**
	 * Applies the same filters as searchByCount, but splices the values into the SQL text, adds no
	 * ORDER BY and always takes AlltTotal as plain AllT, so the hot quantities come from AllT
	 * alone.
	 */
	public ArrayList<ProductListEntity> searchByCountForSortList(Product product, String priceLevel, String sort, String viewType, String searchForAll, int StartId, int endId, boolean refreshData, boolean ignoreVisitor, boolean useCustomerFactore, boolean dispatchReturn) {

		if (sort.equals("") || sort.equals(null)) {
			sort = "CAST([Code] AS int)";
		}
		// The price level is zero-based, while the columns are one-based: "0" selects Pricef1 with
		// alias PF1, and "2" selects Pricef3 with alias PF3.
		int pL = 0;
		try {
			pL = RegxClass.parseInt(priceLevel);
		} catch (NumberFormatException e) {
			pL = 0;
		}

		pL++;

		priceLevel = "Pricef" + pL;
		String priceF = "PF" + pL;
		ArrayList<ProductListEntity> productLists = new ArrayList<>();

		try {

			String where = "";
			if (sort.equals("expensive")) {
				sort = priceF + " desc";
			} else if (sort.equals("cheap")) {
				sort = priceF + " asc";
			} else if (sort.equals("sud")) {
				sort = "( Cast(PriceF as INT) - " + priceF + " )  desc ";
			}


			// Substring match: a code of "12" also matches 112 and 120.
			if (product != null && !product.getCode().equals("")) {

				where += " where Code like '%" + product.getCode() + "%'";
			}

			// The separator check is repeated before each filter so the first one present opens
			// with "where" and each later one joins with "and".
			if (dispatchReturn) {
				if (where.length() > 0) {
					where += " and DispatchReturn = 1";
				} else
					where += "where DispatchReturn = 1";
			}

			// Every space-separated word must appear somewhere in Name: "red tea" becomes Name
			// like '%red%' and Name like '%tea%'. Two spaces in a row give an empty word, and '%%'
			// matches any non-null name.
			if (product != null && !product.getName().equals("")) {

				if (where.length() > 0)
					where += " and (";
				else
					where += " where (";

				String[] splitedStr = product.getName().split(" ");
				String sql = "";
				for (int i = 0; i < splitedStr.length; i++) {
					if (splitedStr[i] != null) {
						sql += KEY_NAME + " like'%" + UnicodeConvertor.convertshapedStr(splitedStr[i].trim()) + "%'";
						if (i != splitedStr.length - 1)
							sql += " and ";
					}
				}
				where += sql + ")";


			}

			// The CodeMoen filter is added only when the text is non-blank and parses to a
			// non-zero number.
			if (product != null && product.getCodeMoen().trim().length() > 0) {
				if (RegxClass.parseInt(product.getCodeMoen()) != 0) {
					if (where.length() > 0)
						where += " and ";
					else
						where += " where ";

					where += "CodeMoen like'%" + product.getCodeMoen() + "%'";
				}
			}

			// Appending a comma to the column and matching the prefix "g," admits a Gorohk equal
			// to g or starting with g followed by a comma. For "5" this matches "5" and "5,12" but
			// not "52".
			if (product != null && !product.getGorohk().equals("") && !product.getGorohk().equals("0")) {

				if (where.length() > 0)
					where += " and ";
				else
					where += " where ";
				where += "(Gorohk||',') like '" + product.getGorohk() + ",%'";
			}


			// In-stock rows only; the refreshData flag turns this off, otherwise viewType "2" or a
			// Product with AllT set to 1 turns it on.
			if (!refreshData && (viewType.equals("2") || (product != null && product.getAllT() == 1))) {//AllT

				if (where.length() > 0)
					where += " and ";
				else
					where += " where ";

				where += "AllT > 0";

			}

			// For supervisors, when no Personnel row has Channel 0, the rows are limited to
			// channels listed in Personnel plus Channel '0'. The Personnel list narrows to
			// VISITOR_CODE when one is set and ignoreVisitor is false. When a Channel-0 row
			// exists, the clause is 1=1 and no channel limit applies.
			if (VisionUtil.isSuperVisor()) {
				where += (where.length() > 0 ? " and " : " where ") + " ( ";

				String strCode = "";


				if (!ignoreVisitor && OrderNewActivity_Base.VISITOR_CODE > 0)
					strCode = "where VisitorCode = '" + OrderNewActivity_Base.VISITOR_CODE + "'";

				if (VisionUtil.isSuperVisor())
					if (getCountChannelZero() == 0)
						where += "Channel in (select Channel from Personnel " + strCode + ") OR Channel = '0' ) ";
					else
						where += " 1=1 )";
				else
					where += "Channel in (select Channel from Personnel " + strCode + ") OR Channel = '0' ) ";
			}


			// The path of the database already open is bound as the attach argument, so VisionR
			// names the same file.
			String mPath = MyApplication.getActiveAndroid().getPath();


			String[] args = {mPath};

			// the query reads the Kala table through the VisionR alias
			MyApplication.getActiveAndroid().execSQL("attach database ? as VisionR;", args);

			// convertFromCursorToObj reads positions 0 to 10 by index: Code, Name, price level,
			// PriceF, ColdMasterT, ColdSlaveT, HotMasterT, HotSlaveT, ExpireDate, AllT, Mbna. Here
			// AlltTotal equals AllT, so AllT 30 with Mbna 12 gives HotMasterT 2 and HotSlaveT 6.
			String sql = "select Code ,Name ," + priceLevel
					+ ",PriceF , MasterT as ColdMasterT , SlaveT as ColdSlaveT, (AlltTotal / Mbna) as HotMasterT , (AlltTotal % Mbna) as HotSlaveT, ExpireDate,AllT,Mbna, ModatKhorde, ModatOmde, CashDis ,Cast("
					+ priceLevel + " as INT) as " + priceF + " , MaliatPerc, AvarezPerc  from (select Code ,Name ," + priceLevel
					+ ",PriceF,Mbna,MasterT , SlaveT,ExpireDate,AllT,Mbna, AllT as AlltTotal, ModatKhorde, ModatOmde, CashDis, Cast("
					+ priceLevel + " as INT) as " + priceF + " , MaliatPerc, AvarezPerc  from VisionR.[kala] as k  " + where + ")";
			// SQLite reads "limit a,b" as offset a and row count b, so 20,10 skips 20 rows and
			// returns up to 10. An endId of 0 or less returns every row.
			if (endId > 0) {
				sql += " limit " + StartId + "," + endId;
			}
			Cursor cursor = MyApplication.getActiveAndroid().rawQuery(sql, null);

			if (cursor.moveToFirst()) {
				do {
					productLists.add(convertFromCursorToObj(cursor, viewType, useCustomerFactore));
				} while (cursor.moveToNext());
			}
			cursor.close();
			// The alias is dropped after the cursor is closed, so the next call can attach VisionR
			// again.
			MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';");
		} catch (Exception e) {
			// Any failure is logged and the detach is retried. The list is still returned with
			// whatever rows were mapped before the failure.
			AppendLog.appendLogForce(e);
			try {
				MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';");
			} catch (Exception e2) {
				AppendLog.appendLogForce(e2);
			}
		}

		if (productLists.size() <= 0) {
			// An empty result only writes an empty log line; the caller still receives an empty
			// list, not null.
			AppendLog.appendLog("");
		}

		return productLists;

	}

	/**
	 * Builds one entity from the current cursor row, using the column positions laid out by the
	 * search selects.
	 */
	private ProductListEntity convertFromCursorToObj(Cursor cursor, String viewType, boolean useCustomerFactore) {

		ProductListEntity product = new ProductListEntity();
		KalaDBAdapter kalaDBAdapter = new KalaDBAdapter(context);

		// viewType "1" takes the hot quantities (positions 6 and 7), which are derived from stock
		// minus pending orders; any other view takes the stored MasterT and SlaveT (positions 4
		// and 5).
		if (viewType.equals("1")) {
			try {
				product.setCode(cursor.getString(0));
				product.setName(cursor.getString(1));
				product.setMasterT(cursor.getLong(6));
				product.setSlaveT(cursor.getLong(7));
				SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(context);

				// When the system setting selects the BF price kind and the caller asks for the
				// customer factor, the price comes from the BF record of this code instead of the
				// selected price-level column.
				if (sysDBAdaptor.checkPriceKindFactoreBF()) {
					if (useCustomerFactore)
						product.setPrice(kalaDBAdapter.getKalaBFByCode(RegxClass.parseLong(cursor.getString(0))).PriceF);
					else
						product.setPrice(cursor.getString(2));
				} else {
					product.setPrice(cursor.getString(2));
				}

				product.setPriceM(cursor.getString(3));
				String mString = cursor.getString(8);

				// A null or empty expiry date is stored as "".
				mString = (mString == null || mString.equals("") ? "" : mString);
				product.setExpireDate(mString);
				product.setAllt(cursor.getInt(9));

				product.setMbna(cursor.getInt(10));

				// These columns are read by name, so their position in the select may vary between
				// the query variants.
				product.setModatKhorde(cursor.getInt(cursor.getColumnIndex(KEY_MODAT_KHORDE)));
				product.setModatOmde(cursor.getInt(cursor.getColumnIndex(KEY_MODAT_OMDE)));
				product.setCashDis(cursor.getInt(cursor.getColumnIndex("CashDis")));
				product.setMaliatPerc(cursor.getString(cursor.getColumnIndex(KEY_MaliatPerc)));
				product.setAvarezPerc(cursor.getString(cursor.getColumnIndex(KEY_AvarezPerc)));

			} catch (Exception e) {
				// A failed read is logged and the partly filled entity is still returned, so one
				// bad row does not stop the list.
				AppendLog.appendLogForce(e);
			}
		} else {
			try {
				product.setCode(cursor.getString(0));
				product.setName(cursor.getString(1));
				product.setMasterT(cursor.getLong(4));
				product.setSlaveT(cursor.getLong(5));
				product.setPrice(cursor.getString(2));
				product.setPriceM(cursor.getString(3));
				String mString = cursor.getString(8);

				// Only null is mapped to "" here; an empty string passes through as it is.
				mString = (mString == null ? "" : mString);
				product.setExpireDate(mString);
				product.setAllt(cursor.getInt(9));
				product.setMbna(cursor.getInt(10));

				product.setModatKhorde(cursor.getInt(cursor.getColumnIndex(KEY_MODAT_KHORDE)));
				product.setModatOmde(cursor.getInt(cursor.getColumnIndex(KEY_MODAT_OMDE)));
				product.setCashDis(cursor.getInt(cursor.getColumnIndex("CashDis")));
				product.setMaliatPerc(cursor.getString(cursor.getColumnIndex(KEY_MaliatPerc)));
				product.setAvarezPerc(cursor.getString(cursor.getColumnIndex(KEY_AvarezPerc)));

			} catch (Exception e) {
				// As in the branch above, the entity is returned even if a read fails.
				AppendLog.appendLogForce(e);
			}
		}

		return product;
	}

	@SuppressLint("SdCardPath")
	public ArrayList<ProductListEntity> searchByCount(Product product, String priceLevel, String sort, String viewType, String searchForAll, int StartId, int endId, boolean refreshData, boolean ignoreVisitor, boolean useCustomerFactor, boolean dispatchReturn) {

		if (sort.equals("") || sort.equals(null)) {
			sort = "CAST([Code] AS int)";
		}
		int pL = 0;
		try {
			pL = RegxClass.parseInt(priceLevel);
		} catch (NumberFormatException e) {
			pL = 0;
		}

		pL++;

		priceLevel = "Pricef" + pL;
		String priceF = "PF" + pL;
		ArrayList<ProductListEntity> productLists = new ArrayList<>();

		try {

			String where = "";
			// Values are added in the same order as their ? placeholders appear in the WHERE text;
			// reordering the filter blocks without keeping this pairing binds values to the wrong
			// columns.
			ArrayList<String> whereArgs = new ArrayList<>();
			// "expensive" and "cheap" order by the selected price level. "sud" orders by PriceF
			// minus that level, largest gap first: PriceF 120 with level price 100 ranks above a
			// gap of 5. Any other text is used as the ORDER BY as given, and an empty sort orders
			// by the code as an integer.
			if (sort.equals("expensive")) {
				sort = priceF + " desc";
			} else if (sort.equals("cheap")) {
				sort = priceF + " asc";
			} else if (sort.equals("sud")) {
				sort = "( Cast(PriceF as INT) - " + priceF + " )  desc ";
			}


			// The wildcards go into the bound value, so the code is still matched as a substring.
			if (product != null && !product.getCode().equals("")) {

				where += " where Code like ?";
				whereArgs.add("%" + product.getCode() + "%");
			}


			if (dispatchReturn) {
				if (where.length() > 0) {
					where += " and DispatchReturn = 1";
				} else
					where += "where DispatchReturn = 1";
			}
			// Each word gets its own placeholder and bound value, in word order.
			if (product != null && !product.getName().equals("")) {

				if (where.length() > 0)
					where += " and (";
				else
					where += " where (";

				String[] splitedStr = product.getName().split(" ");
				String sql = "";
				for (int i = 0; i < splitedStr.length; i++) {
					if (splitedStr[i] != null) {
						sql += KEY_NAME + " like ?";
						whereArgs.add("%" + UnicodeConvertor.convertshapedStr(splitedStr[i].trim()) + "%");
						if (i != splitedStr.length - 1)
							sql += " and ";
					}
				}
				where += sql + ")";

			}

			if (product != null && product.getCodeMoen().trim().length() > 0) {
				if (RegxClass.parseInt(product.getCodeMoen()) != 0) {
					if (where.length() > 0)
						where += " and ";
					else
						where += " where ";

					where += "CodeMoen like ?";
					whereArgs.add("%" + product.getCodeMoen() + "%");
				}
			}

			if (product != null && !product.getGorohk().equals("") && !product.getGorohk().equals("0")) {

				if (where.length() > 0)
					where += " and ";
				else
					where += " where ";
				where += "(Gorohk||',') like ?";
				// Bound as "g,%" against Gorohk with a comma appended, so "5" matches "5" and
				// "5,12" but not "52".
				whereArgs.add(product.getGorohk() + ",%");
			}


			if (!refreshData && (viewType.equals("2") || (product != null && product.getAllT() == 1))) {//AllT

				if (where.length() > 0)
					where += " and ";
				else
					where += " where ";

				where += "AllT > 0";

			}

			// The channel clause is built the same way as in searchByCountForSortList; only
			// VISITOR_CODE is spliced into it, as a quoted literal.
			if (VisionUtil.isSuperVisor()) {
				where += (where.length() > 0 ? " and " : " where ") + " ( ";

				String strCode = "";


				if (!ignoreVisitor && OrderNewActivity_Base.VISITOR_CODE > 0)
					strCode = "where VisitorCode = '" + OrderNewActivity_Base.VISITOR_CODE + "'";

				if (VisionUtil.isSuperVisor())
					if (getCountChannelZero() == 0)
						where += "Channel in (select Channel from Personnel " + strCode + ") OR Channel = '0' ) ";
					else
						where += " 1=1 )";
				else
					where += "Channel in (select Channel from Personnel " + strCode + ") OR Channel = '0' ) ";
			}


			String mPath = MyApplication.getActiveAndroid().getPath();

			String[] args = {mPath};

			// the query reads the Kala table through the VisionR alias
			MyApplication.getActiveAndroid().execSQL("attach database ? as VisionR;", args);

			// Both variants keep columns 0 to 10 in the same order for convertFromCursorToObj;
			// columns after position 10 are read by name, so their order may differ between the
			// two.
			String sql = "";
			// With viewType "1", AlltTotal is AllT minus the AllT of GrOrders lines whose order is
			// in Orders, plus the AllT of GrOrdersBF lines of CynoDor with Send = 12 and IsWaste
			// = 0. Example: 100 - 30 + 5 = 75. HotMasterT and HotSlaveT split that by Mbna, so 75
			// with Mbna 12 gives 6 and 3. In SQLite an Mbna of 0 makes both NULL. Other view types
			// use AllT unchanged.
			if (viewType.equals("1"))
				sql = "select Code ,Name ," + priceLevel
						+ ",PriceF , MasterT as ColdMasterT , SlaveT as ColdSlaveT, (AlltTotal / Mbna) as HotMasterT , (AlltTotal % Mbna) as HotSlaveT, ExpireDate,AllT,Mbna, ModatKhorde, ModatOmde, CashDis, mbna2, MaliatPerc, AvarezPerc from (select Code ,Name ,"
						+ priceLevel
						+ ",PriceF,Mbna,MasterT , SlaveT,ExpireDate,AllT, mbna2, ( AllT - ifnull((select sum(AllT) from GrOrders inner join Orders on Grorders.OrderNum = Orders.[OrderNum] where Kala =k.[Code]),0)+ ifnull((select sum(AllT) from GrOrdersBF inner join CynoDor on GrOrdersBF.[OrderNum] = CynoDor.[Number]  where Kala =k.[Code] and Send = 12 and IsWaste = 0),0)) as AlltTotal, ModatKhorde, ModatOmde, CashDis , Cast(" + priceLevel + " as INT) as " + priceF + ", MaliatPerc, AvarezPerc from VisionR.[kala] as k  "
						+ where + "  order by " + sort + ")";
			else
				sql = "select Code ,Name ," + priceLevel
						+ ",PriceF , MasterT as ColdMasterT , SlaveT as ColdSlaveT, (AlltTotal / Mbna) as HotMasterT , (AlltTotal % Mbna) as HotSlaveT, ExpireDate,AllT,Mbna, ModatKhorde, ModatOmde, CashDis ,Cast("
						+ priceLevel + " as INT) as " + priceF + ", mbna2, MaliatPerc, AvarezPerc from (select Code ,Name ," + priceLevel
						+ ",PriceF,Mbna,MasterT , SlaveT,ExpireDate,AllT,Mbna, AllT as AlltTotal, ModatKhorde, ModatOmde, CashDis, Cast("
						+ priceLevel + " as INT) as " + priceF + ", mbna2 , MaliatPerc, AvarezPerc from VisionR.[kala] as k  " + where
						+ "  order by " + sort + ")";
			if (endId > 0) {
				sql += " limit " + StartId + "," + endId;
			}
			// The bound values are passed as a String array in the order they were collected.
			Cursor cursor = MyApplication.getActiveAndroid().rawQuery(sql, whereArgs.toArray(new String[0]));

			if (cursor.moveToFirst()) {
				do {
					productLists.add(convertFromCursorToObj(cursor, viewType, useCustomerFactor));
				} while (cursor.moveToNext());
			}
			cursor.close();
			// Detached only after the cursor is closed, matching the sort-list variant.
			MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';");
		} catch (Exception e) {
			AppendLog.appendLogForce(e);
			try {
				MyApplication.getActiveAndroid().execSQL("detach database 'VisionR';");
			} catch (Exception ee) {
				AppendLog.appendLogForce(ee);
			}
		}

		if (productLists.size() <= 0) {
			AppendLog.appendLog("");
		}

		return productLists;

	}

	/**
	 * Counts Personnel rows with Channel 0; the searches use a non-zero count to drop the
	 * supervisor channel limit entirely.
	 */
	public int getCountChannelZero() {
		return new Select().from(PersonnelDao.class).where("Channel=0").count();
	}

	@SuppressLint("SdCardPath")
	public ProductListEntity getProduct(String productCode, String priceLevel, String kind, boolean allt, boolean isNewOrder, boolean useCustomerFactore, boolean onlyDispatchReturn) {
		Product product = new Product();
		product.setCode(productCode);

		ArrayList<ProductListEntity> products = searchByCount(product, priceLevel, "", kind, new SysDBAdaptor().fetchValue(SysFields.PdaShowProduct), 0, 0, allt, isNewOrder, useCustomerFactore, onlyDispatchReturn);
		if (products.size() <= 0)
			return null;
		else
			return products.get(0);
	}

	public ProductListEntity findProductByProductCode(String productCode, String priceLevel) {


		// Zero-based price level to one-based column: "1" reads Pricef2.
		int priceGroup = RegxClass.parseInt(priceLevel) + 1;
		String priceF = "Pricef" + priceGroup;

		String[] columns = new String[]{KEY_CODE, KEY_NAME, KEY_MASTER_T, KEY_SLAVE_T, priceF, KEY_MaliatPerc, KEY_AvarezPerc};
		String selection = KEY_CODE + " like ?";
		String[] selectionArgs = new String[]{"%" + productCode + "%"};

		// Distinct query with a substring match on Code; only the first row is mapped, and the
		// cursor is closed on both paths.
		Cursor cursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE, columns, selection, selectionArgs, null, null, null, null);

		if (cursor.moveToFirst()) {
			ProductListEntity productListEntity = new ProductListEntity();
			productListEntity = convertFromCursorToObjectForList(cursor);
			cursor.close();
			return productListEntity;
		}

		cursor.close();
		return null;

	}

	private ProductListEntity convertFromCursorToObjectForList(Cursor cursor) {

		ProductListEntity product = new ProductListEntity();

		try {
			// Positions follow the columns array built in findProductByProductCode: code, name,
			// master, slave, price column, MaliatPerc, AvarezPerc.
			product.setCode(cursor.getString(0));
			product.setName(cursor.getString(1));
			product.setMasterT(cursor.getLong(2));
			product.setSlaveT(cursor.getLong(3));
			product.setPrice(cursor.getString(4));
			product.setMaliatPerc(cursor.getString(5));
			product.setAvarezPerc(cursor.getString(6));

		} catch (Exception e) {
			AppendLog.appendLogForce(e);
		}

		return product;
	}


	/**
	 * Returns the price of the given one-based price column for a code, or 0 when no row matches.
	 * The code is placed in a LIKE with no wildcards, so only an exact code matches.
	 */
	public int getPriceGroup(String group, long productCode) {

		int priceGroup = RegxClass.parseInt(group) + 1;
		String priceF = "Pricef" + priceGroup;

		String[] columns = new String[]{priceF};

		String selection = KEY_CODE + " like '" + productCode + "'";

		Cursor cursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE, columns, selection, null, null, null, null, null);
		int price = 0;
		if (cursor != null && cursor.moveToFirst())
			price = cursor.getInt(cursor.getColumnIndex(priceF));
		if (cursor != null)
			cursor.close();
		return price;


	}

	/**
	 * Returns a cursor already on its first row when one exists; with no match, moveToFirst
	 * returns false and the cursor is still returned empty, and the caller must close it in both
	 * cases.
	 */
	public Cursor fetchProductWithGHKandProductCode(String group, long productCode) {

		int priceGroup = RegxClass.parseInt(group) + 1;
		String priceF = "Pricef" + priceGroup;

		String[] columns = new String[]{KEY_CODE, KEY_NAME, KEY_MASTER_T, KEY_SLAVE_T, KEY_PRICE_F, priceF, KEY_MBNA, KEY_MUSTENTERDETAIL, "Maliat", KEY_DESC, KEY_MODAT_KHORDE, KEY_MODAT_OMDE, KEY_MBNA2, KEY_MaliatPerc, KEY_AvarezPerc};

		String selection = KEY_CODE + " like '" + productCode + "'";

		Cursor mCursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE, columns, selection, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}


	/**
	 * Overwrites the three stock columns for rows whose code equals Code; the counts are placed in
	 * the SQL as quoted literals and only Code is bound.
	 */
	public void updatecounts(long mastert, long slavet, int allt, String Code) {
		String sql = "update kala set [masterT]= '" + mastert + "' , [slaveT]= '" + slavet + "' ,[allT] = '" + allt + "' where code = ?";
		MyApplication.getActiveAndroid().execSQL(sql, new Object[]{Code});
	}

	/**
	 * Deletes every Kala row whose code equals Code; only Code is used.
	 */
	public void deleteProduct(long mastert, long slavet, int allt, String Code) {

		String sql = "delete from kala where code = ?";
		MyApplication.getActiveAndroid().execSQL(sql, new Object[]{Code});
	}


	/**
	 * LIKE with a bound value that has no wildcards, so the match is on the whole code; the
	 * returned cursor is positioned on its first row and left open for the caller.
	 */
	public Cursor getMbnaWithProductCode(String productCode) {

		String[] columns = new String[]{KEY_CODE, KEY_MBNA};

		String selection = KEY_CODE + " like ?";
		String[] selectionArgs = new String[]{String.valueOf(productCode)};

		Cursor mCursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE, columns, selection, selectionArgs, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public Cursor getMbna2WithProductCode(String productCode) {

		String[] columns = new String[]{KEY_CODE, KEY_MBNA2};

		String selection = KEY_CODE + " like ?";
		String[] selectionArgs = new String[]{String.valueOf(productCode)};

		Cursor mCursor = MyApplication.getActiveAndroid().query(true, DATABASE_TABLE, columns, selection, selectionArgs, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}


	/**
	 * Uses = with a non-distinct query, unlike getMbnaWithProductCode; the cursor is returned open
	 * and positioned.
	 */
	public Cursor getMbna(String productCode) {
		String[] columns = new String[]{KEY_MBNA};

		String selection = KEY_CODE + " = ?";
		String[] selectionArgs = new String[]{String.valueOf(productCode)};

		Cursor mCursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE, columns, selection, selectionArgs, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor getMbna2(String productCode) {
		String[] columns = new String[]{KEY_MBNA2};

		String selection = KEY_CODE + " = ?";
		String[] selectionArgs = new String[]{String.valueOf(productCode)};

		Cursor mCursor = MyApplication.getActiveAndroid().query(DATABASE_TABLE, columns, selection, selectionArgs, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Returns 0 when no row matches and closes the cursor that getMbnaWithProductCode left open.
	 */
	public int getMbnaWithProductCodeNumber(String productCode) {
		Cursor cursor = getMbnaWithProductCode(String.valueOf(productCode));
		int mbna = 0;

		if (cursor.moveToFirst()) {
			mbna = cursor.getInt(cursor.getColumnIndex(KEY_MBNA));

		}
		cursor.close();

		return mbna;
	}

	/**
	 * Same as above for mbna2, via getMbna2WithProductCode.
	 */
	public int getMbna2WithProductCodeNumber(String productCode) {
		Cursor cursor = getMbna2WithProductCode(String.valueOf(productCode));
		int mbna2 = 0;

		if (cursor.moveToFirst()) {
			mbna2 = cursor.getInt(cursor.getColumnIndex(KEY_MBNA2));

		}
		cursor.close();

		return mbna2;
	}


	/**
	 * Returns 0 when the code is missing or the query fails; the failure is only logged.
	 */
	public int getMaliat(String kalaCode) {

		int maliat = 0;

		String sql = "select Maliat from " + DATABASE_TABLE + " where " + KEY_CODE + " = ?";

		Cursor cursor;
		try {
			cursor = MyApplication.getActiveAndroid().rawQuery(sql, new String[]{String.valueOf(kalaCode)});
			if (cursor.moveToFirst()) {
				maliat = cursor.getInt(0);

			}

			cursor.close();
		} catch (Exception e) {
			AppendLog.appendLogForce(e);
		}

		return maliat;
	}


	/**
	 * Returns "0" when no row matches, the stored value is null, or the query fails.
	 */
	public String getAvarezPerc(String kalaCode) {

		String avarez = "0";

		String sql = "select " + KEY_AvarezPerc + " from " + DATABASE_TABLE + " where " + KEY_CODE + " = ?";

		Cursor cursor;
		try {
			cursor = MyApplication.getActiveAndroid().rawQuery(sql, new String[]{String.valueOf(kalaCode)});

			if (cursor.moveToFirst()) {
				avarez = cursor.getString(0);
				if (avarez == null)
					avarez = "0";

			}

			cursor.close();
		} catch (Exception e) {
			AppendLog.appendLogForce(e);
		}

		return avarez;
	}

	/**
	 * Same defaults as getAvarezPerc: "0" for no row, null or failure.
	 */
	public String getMaliatPerc(String kalaCode) {

		String maliatPerc = "0";

		String sql = "select " + KEY_MaliatPerc + " from " + DATABASE_TABLE + " where " + KEY_CODE + " = ?";

		Cursor cursor;
		try {
			cursor = MyApplication.getActiveAndroid().rawQuery(sql, new String[]{String.valueOf(kalaCode)});

			if (cursor.moveToFirst()) {
				maliatPerc = cursor.getString(0);
				if (maliatPerc == null)
					maliatPerc = "0";

			}

			cursor.close();
		} catch (Exception e) {
			AppendLog.appendLogForce(e);
		}

		return maliatPerc;
	}


	/**
	 * Chooses the price source: with the BF price kind enabled, consumers get the BF record's
	 * PriceF and others the regular record's. With it disabled, everyone gets the regular record's
	 * PriceF.
	 */
	public String getPriceClass(String mKalaCode, boolean isConsumer) {

		SysDBAdaptor sysDBAdaptor = new SysDBAdaptor(context);
		KalaDBAdapter kalaDBAdapter = new KalaDBAdapter(context);

		if (sysDBAdaptor.checkPriceKindFactoreBF()) {
			if (isConsumer)
				return kalaDBAdapter.getKalaBFByCode(RegxClass.parseLong(mKalaCode)).PriceF;
			else
				return kalaDBAdapter.getKalaByCode(RegxClass.parseLong(mKalaCode)).PriceF;
		} else {
			return kalaDBAdapter.getKalaByCode(RegxClass.parseLong(mKalaCode)).PriceF;
		}

	}

}
