/*
 * Maps the Users table to an ActiveAndroid Model that holds a user's key, phone, license data,
 * role fields and a set of per-report Boolean flags. UserId is the table id, named both in @Table
 * and on the field. Every field from VaZ down has a non-null initializer, so a new object has
 * concrete values there; the fields above VaZ start null. The constants repeat each column name.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "UserId",name = UserDao.User_Table)
public class UserDao extends Model {
	@Column(name = "Key")
	public String Key;
	@Column(name = "Tel")
	public String Tel;
	@Column(name = "LicenseKey")
	public String LicenseKey;
	/**
	 * A boxed Long without an initializer, so it is null on a new object until set.
	 */
	@Column(isTableId = true, name = "UserId")
	public Long UserId ;
	@Column(name = "Type")
	public String Type;
	@Column(name = "Name")
	public String Name;
	/**
	 * TCynoDor and PriceBF start as null, so callers must check for null before unboxing them.
	 */
	@Column(name = "TCynoDor")
	public Long TCynoDor = null;
	@Column(name = "PriceBF")
	public Long PriceBF = null;
	/**
	 * VaZ is text that defaults to "1", not a number.
	 */
	@Column(name = "VaZ")
	public String VaZ = "1";
	/**
	 * HotSale and HasLicense are Integers that start at 0.
	 */
	@Column(name = "HotSale")
	public Integer HotSale = 0;
	@Column(name = "HasLicense")
	public Integer HasLicense = 0;
	/**
	 * SendPermission starts false, the opposite of the PDARep flags below.
	 */
	@Column(name = "SendPermission")
	public Boolean  SendPermission = false;
	@Column(name = "CodeA")
	public String  CodeA = "";
	/**
	 * The nine PDARep flags all start true, so a new object has each of them set until values are
	 * loaded or assigned.
	 */
	@Column(name = "PDARepOrderActivity")
	public Boolean PDARepOrderActivity = true;
	@Column(name = "PDARepSupplier")
	public Boolean PDARepSupplier = true;
	@Column(name = "PDARepMasirMande")
	public Boolean PDARepMasirMande = true;
	@Column(name = "PDARepBuyerMande")
	public Boolean PDARepBuyerMande = true;
	@Column(name = "PDARepMotalebat")
	public Boolean PDARepMotalebat = true;
	@Column(name = "PDARepReturnCheck")
	public Boolean PDARepReturnCheck = true;
	@Column(name = "PDARepVisitor")
	public Boolean PDARepVisitor = true;
	@Column(name = "PDARepCustomerOrder")
	public Boolean PDARepCustomerOrder = true;
	@Column(name = "PDARepAgeActivity")
	public Boolean PDARepAgeActivity = true;
	/**
	 * DeviceId starts as the empty string, and Kind and CodeVizitor start at 0.
	 */
	@Column(name = "DeviceId")
	public String DeviceId = "";
	@Column(name = "Kind")
	public Integer Kind = 0;
	@Column(name = "CodeVizitor")
	public Integer CodeVizitor = 0;




	

	 public static final String Key_Column="Key";
	 public static final String Tel_Column="Tel";
	 public static final String LicenseKey_Column="LicenseKey";
	 public static final String UserId_Column="UserId";
	 public static final String Type_Column="Type";
	 public static final String Name_Column="Name";
	public static final String TCynoDor_Column="TCynoDor";
	 public static final String PriceBF_Column="PriceBF";
	 public static final String VaZ_Column="VaZ";
	 public static final String HotSale_Column="HotSale";
	 public static final String CodeA_Column="CodeA";

	 /**
	  * There is one constant for each of the nine PDARep columns, holding the same text as its
	  * annotation.
	  */
	 public static final String PDARepOrderActivity_Column = "PDARepOrderActivity";
	 public static final String PDARepSupplier_Column = "PDARepSupplier";
	 public static final String PDARepMasirMande_Column = "PDARepMasirMande";
	 public static final String PDARepBuyerMande_Column = "PDARepBuyerMande";
	 public static final String PDARepMotalebat_Column = "PDARepMotalebat";
	 public static final String PDARepReturnCheck_Column = "PDARepReturnCheck";
	 public static final String PDARepVisitor_Column = "PDARepVisitor";
	 public static final String PDARepCustomerOrder_Column = "PDARepCustomerOrder";
	 public static final String PDARepAgeActivity_Column = "PDARepAgeActivity";



	public static final String HasLicense_Column = "HasLicense";
	public static final String User_Table = "Users";
	public static final String SendPermission_Column = "SendPermission";

	public static final String DeviceId_Column = "DeviceId";
	public static final String Kind_Column = "Kind";

	public static final String CodeVizitor_Column = "CodeVizitor";

}
