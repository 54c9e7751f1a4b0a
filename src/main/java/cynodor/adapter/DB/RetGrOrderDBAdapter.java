/*
 * Converts order product rows between SQLite tables (GrKala, ReturnLicense, GrOrdersBF) and
 * OrderProduct objects, and keeps a working list of products for the current order in the Master
 * singleton. Cursor readers build OrderProduct lists: GrKala rows come back typed "F", and
 * ReturnLicense rows come back typed "R" with the MTF, TF, MGP, Maliat and Avarez fields zeroed.
 * The insertToTemp, updateTemp and deleteTemp methods change the working list, and the
 * getSumOfTemp methods total it. insertKala writes a product into GrOrdersBF, and getAllGrOrdersBF
 * reads those rows back by order number.
 */
package cynodor.adapter.DB;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;
import com.db.visionr.models.GrKalaDao;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.ReturnLicense;
import net.teltator.model.entity.OrderProduct;

import vision.application.MyApplication;
import vision.classes.DateClass;
import vision.classes.Master;
import vision.classes.RegxClass;

/**
 * All database access goes through the SQLiteDatabase from MyApplication.getActiveAndroid() or
 * through ActiveAndroid's Select, and all working-list access goes through Master.getInstance(),
 * so instances keep no row data of their own.
 */
public class RetGrOrderDBAdapter {

	/**
	 * Column names of GrOrdersBF, used as ContentValues keys by insertKala and as cursor column
	 * names by readAllKallFromCursor.
	 */
	public static final String KEY_NAME = "KalaName";
	/**
	 * Table holding the saved product rows of each order; insertKala, deleteItemsOfCynoDor and
	 * getBackCount build their SQL from this constant, while other queries name GrOrdersBF
	 * literally.
	 */
	@SuppressLint("SdCardPath")
	private static final String DATABASE_TABLE = "GrOrdersBF";
	/**
	 * SQLite matches column names without regard to case, so this key and the OrderNum used in the
	 * raw queries name the same column.
	 */
	public static final String KEY_NUMBER = "OrderNUm";
	public static final String KEY_CODE = "Kala";
	/**
	 * Stores the product id; getAllGrOrdersBF reads it back under the alias _id.
	 */
	public static final String KEY_CODE_ID = "GrKalaId";
	
	public static final String KEY_PRICE = "Price";
	public static final String KEY_MTF = "MTF";
	public static final String KEY_TF = "TF";
	public static final String KEY_MTF1 = "MTF1";
	public static final String KEY_TF1 = "TF1";
	public static final String KEY_SLAVET = "SlaveT";
	public static final String KEY_MASTERT = "MasterT";
	public static final String KEY_SLAVEPRICE = "SlavePrice";
	public static final String KEY_MGP = "MGP";
	public static final String KEY_MALIAT = "Maliat";
	public static final String KEY_IS_MALIAT = "IsMaliat";
	public static final String KEY_AVAREZ = "Avarez";
	public static final String KEY_TYPE = "Type";
	public static final String KEY_MaliatPerc = "MaliatPerc";
	public static final String KEY_AvarezPerc = "AvarezPerc";
	/**
	 * For "R" products built in this class, this holds the ReturnLicense RtnJustificationId.
	 */
	public static final String KEY_ReturnLicenseNumber = "ReturnLicenseNumber";
	public static final String KEY_ALLT = "AllT";
	private Context context;

	public RetGrOrderDBAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Maps every row of a GrOrdersBF cursor into an OrderProduct, using the column names
	 * insertKala writes plus _id; an empty cursor gives an empty list. The cursor is left open, so
	 * the caller must close it, as getAllGrOrdersBF does.
	 */
	public List<OrderProduct> readAllKallFromCursor(Cursor c) {
		List<OrderProduct> product = new ArrayList<OrderProduct>();
		if (c.moveToFirst()) {
			do {
				OrderProduct Product = new OrderProduct();
				Product.setId(c.getLong(c.getColumnIndex("_id")));
				Product.setKindJ(c.getInt(c.getColumnIndex("KindJ")));
				Product.setKala(c.getString(c.getColumnIndex(KEY_CODE)));
				Product.setAllT(c.getString(c.getColumnIndex(KEY_ALLT)));
				Product.setPrice(c.getString(c.getColumnIndex(KEY_PRICE)));
				Product.setKalaName(c.getString(c.getColumnIndex(KEY_NAME)));
				Product.setMTF(c.getFloat(c.getColumnIndex(KEY_MTF)));
				Product.setTF(c.getFloat(c.getColumnIndex(KEY_TF)));
				Product.setMTF1(c.getFloat(c.getColumnIndex(KEY_MTF1)));
				Product.setTF1(c.getFloat(c.getColumnIndex(KEY_TF1)));
				Product.setSlaveT(c.getString(c.getColumnIndex(KEY_SLAVET)));
				Product.setMasterT(c.getString(c.getColumnIndex(KEY_MASTERT)));
				Product.setSlavePrice(c.getString(c.getColumnIndex(KEY_SLAVEPRICE)));
				Product.setMGP(c.getInt(c.getColumnIndex(KEY_MGP)));
				Product.setMaliat(c.getInt(c.getColumnIndex(KEY_MALIAT)));
				Product.setIsMaliat(c.getInt(c.getColumnIndex(KEY_IS_MALIAT)));
				Product.setAvarez(c.getInt(c.getColumnIndex(KEY_AVAREZ)));
				Product.setType(c.getString(c.getColumnIndex(KEY_TYPE)));
				Product.setMaliatPerc(c.getString(c.getColumnIndex(KEY_MaliatPerc)));
				Product.setAvarezPerc(c.getString(c.getColumnIndex(KEY_AvarezPerc)));
				Product.setReturnLicenseNumber(c.getLong(c.getColumnIndex(KEY_ReturnLicenseNumber)));
				
				product.add(Product);
			} while (c.moveToNext());
		}
		return product;
	}


	/**
	 * Builds one OrderProduct from the current row of a GrKala query, which must supply _id, Code,
	 * Name, TF1 and MTF1. MaliatPerc, AvarezPerc and ReturnLicenseNumber are not read, and the
	 * type is always set to "F".
	 */
	public OrderProduct orderProduct(Cursor c) {
		OrderProduct Product = new OrderProduct();
		Product.setId(c.getLong(c.getColumnIndex("_id")));
		Product.setKindJ(c.getInt(c.getColumnIndex("KindJ")));
		Product.setKala(c.getString(c.getColumnIndex("Code")));
		Product.setAllT(c.getString(c.getColumnIndex("AllT")));
		Product.setPrice(c.getString(c.getColumnIndex("Price")));
		Product.setKalaName(c.getString(c.getColumnIndex("Name")));
		Product.setMTF(c.getFloat(c.getColumnIndex("MTF")));
		Product.setTF(c.getFloat(c.getColumnIndex("TF")));
		Product.setMTF1(c.getFloat(c.getColumnIndex("MTF1")));
		Product.setTF1(c.getFloat(c.getColumnIndex("TF1")));
		Product.setSlaveT(c.getString(c.getColumnIndex("SlaveT")));
		Product.setMasterT(c.getString(c.getColumnIndex("MasterT")));
		Product.setSlavePrice(c.getString(c.getColumnIndex("SlavePrice")));
		Product.setMGP(c.getInt(c.getColumnIndex("MGP")));
		Product.setMaliat(c.getInt(c.getColumnIndex("Maliat")));
		Product.setIsMaliat(c.getInt(c.getColumnIndex("IsMaliat")));
		Product.setAvarez(c.getInt(c.getColumnIndex("Avarez")));
		Product.setType("F");
		return Product;
	}
	
	/**
	 * Unlike readAllKallFromCursor, this reader closes the cursor itself after the last row.
	 */
	public List<OrderProduct> readAllgrKallFromCursor(Cursor c) {
		List<OrderProduct> product = new ArrayList<OrderProduct>();
		if (c.moveToFirst()) {
			do {
				product.add(orderProduct(c));
			} while (c.moveToNext());
		}
		c.close();
		return product;
	}
	
	/**
	 * Turns ReturnLicense rows into "R" products. The cursor is not closed here; getAllProduct
	 * closes it.
	 */
	List<OrderProduct> readAllgrKallFromCursorReturnLicense(Cursor c) {
		List<OrderProduct> product = new ArrayList<OrderProduct>();
		if (c.moveToFirst()) {
			do {
				OrderProduct Product = new OrderProduct();
				Product.setId(c.getLong(c.getColumnIndex(ReturnLicense.mapp_RtnJustificationId)));
				Product.setKala(c.getString(c.getColumnIndex(ReturnLicense.mapp_KalaCode)));
				Product.setAllT(c.getString(c.getColumnIndex(ReturnLicense.mapp_AllT)));
				// Price becomes a line total. The cast applies to price before the multiply, so
				// the fraction is dropped first. Example: Price 1250.7 and AllT "3" give 1250 * 3,
				// stored as "3750", while SlavePrice keeps the unit price "1250".
				double price=c.getDouble(c.getColumnIndex(ReturnLicense.mapp_Price));
				Product.setPrice(""+(long)price*RegxClass.parseInt(c.getString(c.getColumnIndex(ReturnLicense.mapp_AllT))));
				Product.setSlavePrice(""+(long)price);

				Product.setKalaName(c.getString(c.getColumnIndex(ReturnLicense.mapp_KalaName)));
				// Return lines carry no MTF/TF values and no Maliat or Avarez, so those fields are
				// set to zero.
				Product.setMTF(0.0);
				Product.setTF(0.0);
				Product.setMTF1(0.0);
				Product.setTF1(0.0);
				Product.setSlaveT(c.getString(c.getColumnIndex(ReturnLicense.mapp_SlaveT)));
				Product.setMasterT(c.getString(c.getColumnIndex(ReturnLicense.mapp_MasterT)));
				Product.setKindJ(0);
				Product.setMGP(0);
				Product.setMaliat(0);
				Product.setIsMaliat(0);
				Product.setAvarez(0);
				Product.setMaliatPerc("0");
				Product.setAvarezPerc("0");
				// The justification id serves as both the product id and the return-license
				// number.
				Product.setReturnLicenseNumber(c.getLong(c.getColumnIndex(ReturnLicense.mapp_RtnJustificationId)));
				Product.setType("R");
				product.add(Product);
			} while (c.moveToNext());
		}
		return product;
	}

	/**
	 * @return the saved rows of the given order
	 */
	public List<OrderProduct> getAllGrOrdersBF(long Kala) {
        List<OrderProduct> product ;
		// GrKalaId is aliased to _id so that readAllKallFromCursor finds the product id under the
		// same name it reads from other cursors.
		String selectQuery ="Select GrKalaId as _id"
				+",Kala,AllT,Price"
         +",KalaName"
         +",MTF,TF,SlaveT,MasterT,SlavePrice"
         +",MGP,Maliat,IsMaliat,Avarez,Type"
          +",ReturnLicenseNumber"
          +", KindJ,"
          +" TF1,MTF1, MaliatPerc,"
          +" AvarezPerc"
         +" From GrOrdersBF where OrderNum=" + Kala;

		Cursor c = MyApplication.getActiveAndroid().rawQuery(selectQuery, null);

		product = readAllKallFromCursor(c);
		c.close();
		return product;
	}



	/**
	 * Looks up the GrKala row whose Id, Number and Code all match. A missing row gives false, and
	 * so does any exception, which is logged first.
	 */
	public boolean getIsMaliat(String code,String msno,
							   String Kala) {

		boolean IsMaliat;

		try {

			GrKalaDao result = new Select().from(
					GrKalaDao.class)
					.where("Id=?",code)
					.where("Number=?", msno)
					.where("Code=?", Kala).executeSingle();
			IsMaliat = result==null? false : result.IsMaliat;
		} catch (Exception e) {
			AppendLog.appendLogForce(e);
			IsMaliat = false;
		}
		return IsMaliat;
	}

	/**
	 * Returns the GrKala rows of the order with the given Code and PromotionNo, typed "F". TF1 and
	 * MTF1 are selected as the constant 0 because orderProduct reads those columns.
	 */
	public List<OrderProduct> getProductForValidAllT(int orderNumber,String type, String kala,String code,String promotionNo) {

		List<OrderProduct> product ;
		String selectQuery ="Select g.Id as _id,g.Number,g.Code,g.MasterT,g.SlaveT,g.AllT,g.TF,g.MTF"
				+",g.SlavePrice,g.Name,g.MGP,g.Maliat,g.Kind,g.Avarez,g.Price,g.IsMaliat,g.PromotionNo"
				+",g.KindJ,0 as TF1,0 as MTF1"
				+" From GrKala as g";
		selectQuery+= " where g.Code=? and g.PromotionNo=? and g.Number="+orderNumber;

		Cursor c = MyApplication.getActiveAndroid().rawQuery(selectQuery, new String[]{""+kala, ""+promotionNo});

		product = readAllgrKallFromCursor(c);
		c.close();
		return product;

	}


	/**
	 * @return the return-license rows for type "R", otherwise the returnable GrKala rows of the order
	 */
	public List<OrderProduct> getAllProduct(int msno,String type,
             String Kala,
             String code,
             int cmsno) {
		Cursor c;
		List<OrderProduct> product ;
		// A null type, or any value other than "R", takes the GrKala branch.
		if(type!=null&&type.equals("R"))
		{
			// Selects the license rows whose RefrenceFNumber is msno and whose FactorNumber is
			// cmsno.
			String selectQuery = "Select RtnJustificationId," +
					"FactorNumber," +
					"RefrenceFNumber," +
					"KalaCode," +
					"KalaName," +
					"MasterT," +
					"SlaveT," +
					"AllT," +
					"Price" +
					" From ReturnLicense where "+
					ReturnLicense.mapp_RefrenceFNumber+"=" + msno +" and "+ReturnLicense.mapp_FactorNumber+"="+cmsno+" ";
			c = MyApplication.getActiveAndroid().rawQuery(selectQuery,  null);
			product = readAllgrKallFromCursorReturnLicense(c);


		}
		else
		{
			// The join keeps only products whose Kala row has DispatchReturn = 1, so products
			// without that flag never appear in the list.
			String selectQuery = "Select g.Id as _id,g.Number,g.Code,g.MasterT,g.SlaveT,g.AllT,g.TF,g.MTF"
					+ ",g.SlavePrice,g.Name,g.MGP,g.Maliat,g.Kind,g.Avarez,g.Price,g.IsMaliat,g.PromotionNo"
					+ ",g.KindJ,0 as TF1,0 as MTF1,k.DispatchReturn"
					+" From GrKala as g join Kala as k on g.Code=k.Code where g.Number="+ msno+" and k.DispatchReturn= 1";

			// Each optional filter is added only when its value is non-null and not blank. Its
			// argument is appended in the same order as its placeholder, so the two stay aligned.
			// Example: Kala "A12" with an empty code adds only " and g.Code=?" with args ["A12"].
			List<String> args = new ArrayList<String>();
			if ((Kala!=null)&&( Kala.trim().length() > 0))
			{
				selectQuery+= " and g.Code=?";
				args.add(Kala);
			}

			if ((code!=null)&&( code.trim().length() > 0))
			{
				selectQuery+= " and g.Id=?";
				args.add(code);
			}


			c = MyApplication.getActiveAndroid().rawQuery(selectQuery,  args.toArray(new String[0]));

			product = readAllgrKallFromCursor(c);
		}
		c.close();
		return product;
	}

	/**
	 * Inserts the product as a row of GrOrdersBF.
	 */
	public void insertKala(OrderProduct product) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_CODE, product.getKala());
		initialValues.put(KEY_CODE_ID, product.getId());
		initialValues.put(KEY_NAME, product.getKalaName());
		initialValues.put(KEY_ALLT, product.getAllT());
		initialValues.put(KEY_PRICE, product.getPrice());
		initialValues.put(KEY_NUMBER, product.getOrderNum());
		initialValues.put(KEY_MTF, product.getMTF());
		initialValues.put(KEY_TF, product.getTF());
		initialValues.put(KEY_MTF1, product.getMTF1());
		initialValues.put(KEY_TF1, product.getTF1());
		initialValues.put(KEY_MASTERT,product.getMasterT());
		initialValues.put(KEY_SLAVET,product.getSlaveT());
		initialValues.put(KEY_SLAVEPRICE,product.getSlavePrice());
		initialValues.put(KEY_MGP,product.getMGP());
		initialValues.put(KEY_MALIAT,product.getMaliat());
		initialValues.put(KEY_AVAREZ,product.getAvarez());
		initialValues.put(KEY_TYPE,product.getType());
		initialValues.put(KEY_MaliatPerc,product.getMaliatPerc());
		initialValues.put(KEY_AvarezPerc,product.getAvarezPerc());
		// When is_riali is set, KindJ_Riali is stored in the KindJ column in place of getKindJ().
		if (product.is_riali) {
			initialValues.put("KindJ",product.KindJ_Riali);

		} else {
			initialValues.put("KindJ",product.getKindJ());
		}
		initialValues.put(KEY_ReturnLicenseNumber,product.getReturnLicenseNumber());


	    String insert="";
		insert+=MyApplication.getActiveAndroid().insert(
				DATABASE_TABLE, null, initialValues);

	}
	/**
	 * @param cmsno
	 * @param Kala
	 * @param countOdKala
	 * @return all count of BackProduct
	 */
	public double getBackCount(int cmsno, String Kala,int countOdKala,int msno){
		Cursor c;
		double count=0;
		try {

			// Sums MasterT and SlaveT of this Kala over the saved orders whose number belongs to a
			// CynoDor row with MSNO = cmsno, leaving out order msno itself.
			String selectQuery = "select sum(MasterT) as masterT,sum(SlaveT) as slaveT from "+DATABASE_TABLE+" where Kala=? and OrderNum<>"+msno+" and  OrderNum in (select Number from CynoDor where MSNO="+cmsno+" ) ";

			c = MyApplication.getActiveAndroid().rawQuery(selectQuery, new String[]{""+Kala});
			if (c.moveToFirst()) {

				// MasterT is multiplied by countOdKala and added to SlaveT. Example: masterT 2,
				// slaveT 5 and countOdKala 12 give 5 + 2 * 12 = 29.
				double masterT=c.getDouble(c.getColumnIndex("masterT"));
				count+=c.getDouble(c.getColumnIndex("slaveT"));
				count+=masterT*countOdKala;
			}
			
			c.close();
		}
		catch (Exception e) {
			// On failure the error is logged and the count built so far is returned, which is 0
			// unless the failure came after the row was read.
			AppendLog.appendLogForce(e);
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * @param OrderNum
	 */
	public void deleteItemsOfCynoDor(int OrderNum) {
		// Deletes every saved row of the given order number from GrOrdersBF.
		MyApplication.getActiveAndroid().execSQL(
				"delete from " + DATABASE_TABLE + " where OrderNum="
						+ OrderNum);
	}
	
	/**
	 * Appends each product to the shared working list in Master, in list order, without checking
	 * for duplicates.
	 */
	public void insertListToTemp(List<OrderProduct> product) {
		for (int i = 0; i < product.size(); i++) {
			Master.getInstance().addToGrOrderForCynoDorList(
					product.get(i));
		}
	}
	public void insertToTemp(OrderProduct product) {
		Master.getInstance().addToGrOrderForCynoDorList(
				product);
	}

	/**
	 * Returns the list Master hands out; all the temp methods here read and change that one list.
	 */
	public List<OrderProduct> getTempAllGrKala() {
		return Master.getInstance().getGrOrderForCynoDorList();
	}

	/**
	 * clearTempAllGrKala and deleteTemp() both clear the whole working list.
	 */
	public void clearTempAllGrKala() {
		Master.getInstance().clearGrOrderForCynoDorList();
	}

	public void deleteTemp() {
		Master.getInstance().clearGrOrderForCynoDorList();
	}

	/**
	 * Removes nothing unless an entry matches both Kala and promotionNo. In that case it removes
	 * only the last entry that matches both, scanning from the end.
	 */
	public void deleteTemp(String Kala, String promotionNo) {
		// The filter pass only checks that a match exists. The removal then walks the list again
		// by index from the end.
		List<OrderProduct> grOrdersBF = Lists.newArrayList(Collections2.filter(Master.getInstance().getGrOrderForCynoDorList(), new KalaFilter(Kala,promotionNo)));
		if(grOrdersBF.size()>0){
		for (int i = Master.getInstance().getGrOrderForCynoDorList()
				.size() - 1; i >= 0; i--) {
			// promotionNo is compared with the product's id, not with a promotion field.
			if (new KalaFilter(Kala,promotionNo).apply(Master.getInstance().getGrOrderForCynoDorList().get(i))) {
				Master.getInstance().removeGrOrderForCynoDorList(i);
				break;
			}
		}
		}
	}

	/**
	 * Matches a product whose Kala equals kala and whose id, written as a decimal string, equals
	 * promotionNo; for example, promotionNo "17" matches id 17. kala and promotionNo must be
	 * non-null, because apply calls equals on them.
	 */
	public final class KalaFilter implements Predicate<OrderProduct> {
		private final String kala,promotionNo;
		public KalaFilter(String kala,String promotionNo) {
			this.kala = kala;
			this.promotionNo = promotionNo;
		}

		@Override
		public boolean apply(OrderProduct input) {
			return kala.equals(input.getKala()) && promotionNo.equals(""+input.getId());
		}
	}

	/**
	 * Returns the first matching entry of the working list, or null if none matches. deleteTemp
	 * removes the last match instead, so with duplicates the two methods act on different entries.
	 */
	public OrderProduct getTempGrKala(String Kala, String promotionNo) {
		List<OrderProduct> grOrdersBF = Lists.newArrayList(Collections2.filter(Master.getInstance().getGrOrderForCynoDorList(), new KalaFilter(Kala,promotionNo)));
		if (grOrdersBF.size()>0)
			return grOrdersBF.get(0);
		return null;
	}

	/**
	 * Reads only the first GrKala row whose Number is msno and whose Code and PromotionNo match,
	 * or returns null when there is none. Unlike the "F" case of getGrKala, this method matches
	 * the PromotionNo column.
	 */
	public OrderProduct getGrKalaForValidateAllT(String Kala,int orderNum,int msno,String promotionNo){
		OrderProduct product = null;
		SQLiteDatabase mdb = MyApplication.getActiveAndroid();

		String selectQuery ="select Id as _id,Number,Code,MasterT"
				+",SlaveT,AllT,TF,MTF,SlavePrice,Name,MGP,Maliat,Kind,Avarez,Price,IsMaliat"
				+",PromotionNo,KindJ,0 as TF1,0 as MTF1"
				+" from GrKala"
				+" where Number="+msno+" and Code=? and PromotionNo=?";
		Cursor c = mdb.rawQuery(selectQuery,  new String[]{""+Kala, ""+promotionNo});
		if (c.moveToFirst()) {
			product = new OrderProduct();
			product.setId(c.getLong(c.getColumnIndex("_id")));
			product.setKindJ(c.getInt(c.getColumnIndex("KindJ")));
			product.setKala(c.getString(c.getColumnIndex("Code")));

			product.setAllT(c.getString(c.getColumnIndex("AllT")));
			product.setPrice(c.getString(c.getColumnIndex("Price")));
			product.setKalaName(c.getString(c.getColumnIndex("Name")));
			product.setMTF(c.getFloat(c.getColumnIndex("MTF")));
			product.setTF(c.getFloat(c.getColumnIndex("TF")));
			product.setMTF1(c.getFloat(c.getColumnIndex("MTF1")));
			product.setTF1(c.getFloat(c.getColumnIndex("TF1")));

			product.setSlaveT(c.getString(c.getColumnIndex("SlaveT")));
			product.setMasterT(c.getString(c.getColumnIndex("MasterT")));
			product.setSlavePrice(c.getString(c.getColumnIndex("SlavePrice")));
			product.setMGP(c.getInt(c.getColumnIndex("MGP")));
			product.setMaliat(c.getInt(c.getColumnIndex("Maliat")));
			product.setIsMaliat(c.getInt(c.getColumnIndex("IsMaliat")));
			product.setAvarez(c.getInt(c.getColumnIndex("Avarez")));
			product.setType("F");
		}

		c.close();
		return product;
	}

	/**
	 * @param Kala
	 * @return the product from GrKala for type "F", from ReturnLicense for type "R", otherwise from the temp list
	 */
	public OrderProduct getGrKala(String Kala,int orderNum,int msno,String type,String promotionNo) {


		OrderProduct product=null;
		// type must be non-null, because a switch on a null String throws NullPointerException.
		switch (type){
			case "F":

			SQLiteDatabase mdb = MyApplication.getActiveAndroid();

			// Here promotionNo is matched against GrKala.Id, the same value that KalaFilter
			// compares with the product id.
			String selectQuery ="select Id as _id,Number,Code,MasterT"
					+",SlaveT,AllT,TF,MTF,SlavePrice,Name,MGP,Maliat,Kind,Avarez,Price,IsMaliat"
					+",PromotionNo,KindJ,0 as TF1,0 as MTF1"
					+" from GrKala"
					+" where Number="+msno+" and Code=? and Id=?";
			Cursor c = mdb.rawQuery(selectQuery,  new String[]{""+Kala, ""+promotionNo});
			if (c.moveToFirst()) {
				product = new OrderProduct();
				product.setId(c.getLong(c.getColumnIndex("_id")));
				product.setKindJ(c.getInt(c.getColumnIndex("KindJ")));
				product.setKala(c.getString(c.getColumnIndex("Code")));

				product.setAllT(c.getString(c.getColumnIndex("AllT")));
				product.setPrice(c.getString(c.getColumnIndex("Price")));
				product.setKalaName(c.getString(c.getColumnIndex("Name")));
				product.setMTF(c.getFloat(c.getColumnIndex("MTF")));
				product.setTF(c.getFloat(c.getColumnIndex("TF")));
				product.setMTF1(c.getFloat(c.getColumnIndex("MTF1")));
				product.setTF1(c.getFloat(c.getColumnIndex("TF1")));

				product.setSlaveT(c.getString(c.getColumnIndex("SlaveT")));
				product.setMasterT(c.getString(c.getColumnIndex("MasterT")));
				product.setSlavePrice(c.getString(c.getColumnIndex("SlavePrice")));
				product.setMGP(c.getInt(c.getColumnIndex("MGP")));
				product.setMaliat(c.getInt(c.getColumnIndex("Maliat")));
				product.setIsMaliat(c.getInt(c.getColumnIndex("IsMaliat")));
				product.setAvarez(c.getInt(c.getColumnIndex("Avarez")));
				product.setType("F");
			}

			c.close();
				break;
			case "R":
			SQLiteDatabase mdb1 = MyApplication.getActiveAndroid();

				// Takes the first license row for this KalaCode with reference number msno.
				// FactorNumber is not filtered here, unlike in getAllProduct.
				String selectQuery1 = "select RtnJustificationId," +
						"FactorNumber," +
						"RefrenceFNumber," +
						"KalaCode," +
						"KalaName," +
						"MasterT," +
						"SlaveT," +
						"AllT," +
						"Price" +
						" from ReturnLicense where "+
						ReturnLicense.mapp_RefrenceFNumber+"=" + msno +" and KalaCode=?";
				Cursor c1 = mdb1.rawQuery(selectQuery1,  new String[]{""+Kala});
				if (c1.moveToFirst()) {
					product = new OrderProduct();
					product.setId(c1.getLong(c1.getColumnIndex(ReturnLicense.mapp_RtnJustificationId)));
					product.setKala(c1.getString(c1.getColumnIndex(ReturnLicense.mapp_KalaCode)));
					product.setAllT(c1.getString(c1.getColumnIndex(ReturnLicense.mapp_AllT)));
					// Same line-total rule as readAllgrKallFromCursorReturnLicense: the unit price
					// truncated to long, times AllT. SlavePrice is read directly as a long.
					product.setPrice(""+(long)c1.getDouble(c1.getColumnIndex(ReturnLicense.mapp_Price))*RegxClass.parseInt(c1.getString(c1.getColumnIndex(ReturnLicense.mapp_AllT))));
					product.setSlavePrice(""+c1.getLong(c1.getColumnIndex(ReturnLicense.mapp_Price)));
					product.setKalaName(c1.getString(c1.getColumnIndex(ReturnLicense.mapp_KalaName)));
					product.setMTF(0.0);
					product.setTF(0.0);
					product.setSlaveT(c1.getString(c1.getColumnIndex(ReturnLicense.mapp_SlaveT)));
					product.setMasterT(c1.getString(c1.getColumnIndex(ReturnLicense.mapp_MasterT)));
					product.setMGP(0);
					product.setKindJ(0);
					product.setMaliat(0);
					product.setIsMaliat(0);
					product.setAvarez(0);
					product.setMaliatPerc("0");
					product.setAvarezPerc("0");
					product.setType("R");
					product.setReturnLicenseNumber(c1.getLong(c1.getColumnIndex(ReturnLicense.mapp_RtnJustificationId)));
				}

				c1.close();
				break;
				default:
				// Any other type falls back to the working list, matched by Kala and by
				// promotionNo as the product id.
				product= getTempGrKala(Kala,promotionNo);
				break;
		}

		return product;
	}

	/**
	 * Removes the last entry matching Kala and promotionNo, then appends product at the end, so an
	 * updated entry moves to the end of the list. With no match, the product is simply added.
	 */
	public void updateTemp(String Kala, OrderProduct product,String promotionNo) {
		deleteTemp(Kala,promotionNo);
		insertToTemp(product);

	}

	/**
	 * Sums getMGP() over the working list, rounding each value first; an empty list gives 0.
	 */
	public int getSumOfTempPriceMgp() {
		int total = 0;

		for (OrderProduct product: Master.getInstance().getGrOrderForCynoDorList())
            total+=Math.round(product.getMGP());
		return total;
	}

	/**
	 * Adds up the KindJ values of every product in the working list.
	 */
	public int getKindJ() {
		int total = 0;
		for (OrderProduct product : Master.getInstance().getGrOrderForCynoDorList())
		{
			total+=Math.round(product.getKindJ());
		}

		return total;
	}


	/**
	 * Prices are stored as strings, so each is parsed with RegxClass.parseInt before it is added
	 * to the int total.
	 */
	public int getSumOfTempPrice() {
		int total = 0;

		for (OrderProduct product : Master.getInstance().getGrOrderForCynoDorList()) {
			total += RegxClass.parseInt(product.getPrice());
		}
		return total;
	}

	public int getSumOfAllTempPrice() {
		int total = 0;
		// Unlike the other totals, this one reads saved GrOrdersBF rows. It keeps only orders
		// whose CynoDor DateF equals DateClass.getPersianDate() and rounds the summed Price to the
		// nearest whole number.
		String selectQuery = "select sum(Price) as p from GrOrdersBF join CynoDor on CynoDor.OrderNum = GrOrdersBF.OrderNum where DateF ='" + DateClass.getPersianDate() + "'";
		Cursor c = null;
		c = MyApplication.getActiveAndroid().rawQuery(selectQuery, null);
		if (c.moveToFirst()){
			total += Math.round(c.getDouble(0));
		}
		c.close();
		return total;

	}

	/**
	 * Adds Maliat and Avarez for each product in the working list.
	 */
	public int getSumOfTempPriceM() {
		int total = 0;

		for (OrderProduct grKala : Master
				.getInstance().getGrOrderForCynoDorList()) {
			total += grKala.getMaliat() + grKala.getAvarez();
		}
		return total;
	}
	
	
	/**
	 * Sums MTF as a double, with no rounding.
	 */
	public double getSumOfTempPriceB() {
		double total = 0;

		for (OrderProduct grKala : Master
				.getInstance().getGrOrderForCynoDorList()) {
			total += grKala.getMTF();
		}

		return total;
	}


}
