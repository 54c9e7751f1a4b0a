/*
 * Reads and writes key/value settings in the Sys table, where each row is keyed by SysDesc.
 * fetchValue loads every row into the static sysList cache on first use and answers later lookups
 * from memory. fetchSysDesc queries the table on each call instead. Every write goes straight to
 * the database and leaves the cache alone, so callers must call clear() after writing if
 * fetchValue is to see the new value. checkCanUpdateData combines two cached flags with the visit
 * status of a route's buyers, read through VisitorDBAdapter and BuyerDBAdapter2.
 */
package main.adapter.DB;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import buyer.adapter.DB.BuyerDBAdapter2;

import com.activeandroid.query.Select;
import com.db.visionr.models.BuyerDao;
import com.db.visionr.models.SysDao;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.entity.Sys;

import vision.application.MyApplication;

/**
 * The only per-instance state is context; the cache is static, so every instance in the process
 * shares it.
 */
@SuppressLint("DefaultLocale")
public class SysDBAdaptor {


	/**
	 * context is used only by checkCanUpdateData, which passes it to the adapters it creates.
	 */
	public SysDBAdaptor(Context context) {
		this.context = context;

	}

	/**
	 * Leaves context null, and checkCanUpdateData then hands that null to the adapters it builds.
	 */
	public SysDBAdaptor() {
	}

	private static final String DATABASE_TABLE = "Sys";
	// Cache of Sys rows, filled on the first fetchValue call
 	public static List<Sys> sysList;
	/**
	 * SysDesc key strings for callers to pass to the lookup and update methods.
	 */
	public static final String SYSDESC_PDADISC = "PDADisc";
	public static final String SYSDESC_PDASTOCK = "PDAStock";
	public static final String SYSDESC_UPDATETIME = "UpdateTime";
	public static final String SYSDESC_PDACREDIT = "PDACredit";
	public Context context;

	/**
	 * Queries the table directly, not the cache. LIKE makes the match case-insensitive for ASCII
	 * and treats % and _ in sysDesc as wildcards. Returns "" when no row matches.
	 */
	public String fetchSysDesc(String sysDesc) {
		// executeSingle keeps one row, so when the pattern matches several rows only one of their
		// values is returned.
		SysDao sysDao= new Select().from(SysDao.class).where("SysDesc like ?", sysDesc).executeSingle();
		if(sysDao!=null)
			return sysDao.Value;

		return "";
	}



	/**
	 * Plain UPDATE statements, so a key with no existing row stays missing; compare updateSys,
	 * which inserts.
	 */
	public void updateWebService(String webServiceIp, String webServicePort) {
		MyApplication.getActiveAndroid().execSQL("Update Sys set Value = ? where SysDesc = 'WebServiceIP'", new Object[] { webServiceIp });
		MyApplication.getActiveAndroid().execSQL("Update Sys set Value = ? where SysDesc = 'WebServicePort'", new Object[] { webServicePort });
	}

	/**
	 * Each of the five keys is a separate UPDATE, and a missing row is not created.
	 */
	public void updateGPS(String gpsStartTime, String gpsEndTime, String gpsPriodTime, String gpsIpAddress, String gpsport) {
		MyApplication.getActiveAndroid().execSQL("Update Sys set Value = ? where SysDesc = 'GPSStartTime'", new Object[] { gpsStartTime });
		MyApplication.getActiveAndroid().execSQL("Update Sys set Value = ? where SysDesc = 'GPSEndTime'", new Object[] { gpsEndTime });
		MyApplication.getActiveAndroid().execSQL("Update Sys set Value = ? where SysDesc = 'GPSPriodTime'", new Object[] { gpsPriodTime });
		MyApplication.getActiveAndroid().execSQL("Update Sys set Value = ? where SysDesc = 'GPSIpAddress'", new Object[] { gpsIpAddress });
		MyApplication.getActiveAndroid().execSQL("Update Sys set Value = ? where SysDesc = 'GPSPort'", new Object[] { gpsport });
	}

	/**
	 * Changes only an existing SMSServer row.
	 */
	public void updateSMS(String smsServerName, String telNumber) {
		MyApplication.getActiveAndroid().execSQL("Update Sys set Value = ? where SysDesc = 'SMSServer'", new Object[] { smsServerName });
	}

	/**
	 * Upserts four keys: it looks up the row by exact key, creates a SysDao if there is none, then
	 * sets the value and saves.
	 */
	public void updateFTP(String ftpServer, String ftpPath, String ftpUser, String ftpPass) {

		SysDao sysDao;
		sysDao=new Select().from(SysDao.class).where("SysDesc=?","FTPServer").executeSingle();
		// A new SysDao has no id yet, so save() inserts it; a row that was found is updated in
		// place.
		if(sysDao==null)
			sysDao = new SysDao();
		sysDao.SysDesc="FTPServer";
		sysDao.Value=ftpServer;
		sysDao.save();

		sysDao=new Select().from(SysDao.class).where("SysDesc=?","FTPPath").executeSingle();
		if(sysDao==null)
			sysDao = new SysDao();
		sysDao.SysDesc="FTPPath";
		sysDao.Value=ftpPath;
		sysDao.save();

		sysDao=new Select().from(SysDao.class).where("SysDesc=?","FTPUser").executeSingle();
		if(sysDao==null)
			sysDao = new SysDao();
		sysDao.SysDesc="FTPUser";
		sysDao.Value=ftpUser;
		sysDao.save();

		sysDao=new Select().from(SysDao.class).where("SysDesc=?","FTPPass").executeSingle();
		if(sysDao==null)
			sysDao = new SysDao();
		sysDao.SysDesc="FTPPass";
		sysDao.Value=ftpPass;
		sysDao.save();
	}


	@SuppressLint("DefaultLocale")
	public String fetchValue(String sysDesc) {
		try {

			// Loads only while the cache is null, so rows written after the first load stay hidden
			// until clear().
			if (sysList == null) {
				// The list is assigned before the query runs. If the query throws, the cache stays
				// empty but non-null, and every later lookup returns "" until clear().
				sysList = new ArrayList<>();
				Cursor cursor = MyApplication.getActiveAndroid().rawQuery("SELECT " + "ID," + "SysDesc," + "Value" + " FROM Sys", null);

				if (cursor.moveToFirst()) {
					do {
						Sys obj = new Sys();
						obj.setSysDesc(cursor.getString(cursor.getColumnIndex("SysDesc")));
						obj.setValue(cursor.getString(cursor.getColumnIndex("Value")));

						sysList.add(obj);
					} while (cursor.moveToNext());
				}

				cursor.close();

			}

			// The filtered view is copied into a list, and only its first element is read.
			List<Sys> tmp = Lists.newArrayList(Collections2.filter(sysList,
				new SysFilter(sysDesc)));

			if (tmp.size() > 0) {
				return tmp.get(0).getValue();
			} else {
				return "";
			}

		} catch (Exception ex) {
			AppendLog.appendLogForce(ex);
			return "";
		}
	}

	@SuppressLint("DefaultLocale")
	public void clear() {
		// Forces the next fetchValue to reload from the table; call it after any write through
		// this class.
		sysList = null;
	}

	/**
	 * Exact, case-sensitive match on SysDesc. A null key throws inside apply, and fetchValue
	 * catches that and returns "".
	 */
	public final class SysFilter implements Predicate<Sys> {
		private final String pattern;

		public SysFilter(String key) {
			this.pattern = key;
		}

		@Override
		public boolean apply(Sys sys) {
			return pattern.equals(sys.getSysDesc());
		}

	}

	public String getPriceKindFactoreBF() {
		return fetchValue("PriceKindCynoDor");
	}

	public String getForceOrderAllExistKala() {
		return fetchValue("ForceOrderAllExistKala");
	}

	/**
	 * True only for the exact text "1"; a missing key ("") gives false.
	 */
	public boolean checkPriceKindFactoreBF() {
		if (getPriceKindFactoreBF().equals("1"))
			return true;
		else
			return false;
	}

	/**
	 * The check applies only when both MustVisitAll and PDAVizitorTour are "1"; otherwise the
	 * method returns true. A route with no buyers, or a null list, also gives true.
	 */
	public boolean checkCanUpdateData(String masir) {
		String MustvisitAll = fetchValue("MustVisitAll");
		String PDAVizitor = fetchValue("PDAVizitorTour");
		boolean canUpdate=true;
		boolean visitorTour=false;
		if(MustvisitAll.equals("1") && PDAVizitor.equals("1")) {
			visitorTour=true;
		}
		List<BuyerDao> tmp=new ArrayList<BuyerDao>();
		BuyerDBAdapter2 buyerObj=new BuyerDBAdapter2(context);
		VisitorDBAdapter visitorObj= new VisitorDBAdapter(context);
		tmp=visitorObj.getAllBuyerForUserbyMasir(masir);
		// Updating is allowed only when all or none of the route's buyers are visited
		if (tmp!=null && tmp.size()>0){
			// j starts at the buyer count and drops once per visited buyer, so it ends as the
			// number of unvisited buyers.
			int j = tmp.size();
			int c=0;
			for (BuyerDao buyerDao : tmp) {
				if (buyerObj.GetVisitStatus(buyerDao.BuyerCode,masir)){
					--j;
					canUpdate=false;
				}
				++c;
			}
			// c counts every pass, so it equals the size here. For example, 3 buyers with 1
			// visited leave j = 2, which is neither 0 nor 3, so canUpdate stays false.
			if(c==tmp.size()){
				if(j==0)
					canUpdate=true;
				else if(j==tmp.size())
					canUpdate=true;
			}
		}

		// When the tour flags are off, the visit result is ignored.
		if(visitorTour==true){
			  return canUpdate;
		} else {
				return true;
		}
	}

	/**
	 * Changes only an existing SendTypeAnd row.
	 */
	public void updateSendType(String sendType) {
		MyApplication.getActiveAndroid().execSQL("Update Sys set Value = ? where SysDesc = 'SendTypeAnd'", new Object[] { sendType });
	}

	/**
	 * sysDesc is used as the SysDesc key and value as the value. A row is inserted
	 * when no row has exactly that key.
	 */
	public void updateSys(String value, String sysDesc){
		// This local list shadows the static cache of the same name, and the cache is not updated,
		// so call clear() for fetchValue to see the value.
		List<SysDao> sysList = new Select().from(SysDao.class).where("SysDesc=?", sysDesc).execute();
		if(sysList.size()>0) {
			// Every row with this exact key is updated, duplicates included.
			MyApplication.getActiveAndroid().execSQL("Update Sys set Value = ? where SysDesc = ?", new Object[] { value, sysDesc });
		}
		else{
			MyApplication.getActiveAndroid().execSQL("insert into Sys (SysDesc,Value) values(?,?)", new Object[] { sysDesc, value });
		}
	}

	public void updatePrinterSize(String printerSize) {
		// Delete-then-insert leaves exactly one row for the key, whether there were none or
		// several before.
		MyApplication.getActiveAndroid().execSQL("delete from Sys where SysDesc = 'PdaPrinterSize'");
		MyApplication.getActiveAndroid().execSQL("insert into Sys (SysDesc,Value) values('PdaPrinterSize',?)", new Object[] { printerSize });
	}

	public void updatePrinterType(String printerType) {
		MyApplication.getActiveAndroid().execSQL("delete from Sys where SysDesc = 'PdaPrinter3InchType'");
		MyApplication.getActiveAndroid().execSQL("insert into Sys (SysDesc,Value) values('PdaPrinter3InchType',?)", new Object[] { printerType });
	}
}
