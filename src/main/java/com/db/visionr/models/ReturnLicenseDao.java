/*
 * Maps rows of the ReturnLicense table to an ActiveAndroid Model. Each row ties a FactorNumber and
 * a KalaCode with its name to a RefrenceFNumber, a price, three amount columns and a
 * RtnJustificationId.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * No id attribute is given, so the row key is the library's default id column.
 */
@Table(name = ReturnLicenseDao.ReturnLicense_Table)
public class ReturnLicenseDao extends Model {
	@Column(name = "FactorNumber")
	public String FactorNumber;
	@Column(name = "KalaCode")
	public String KalaCode;
	@Column(name = "KalaName")
	public String KalaName;
	@Column(name = "RefrenceFNumber")
	public String RefrenceFNumber;
	/**
	 * Price, MasterT, SlaveT and AllT are doubles, while KalaDao stores MasterT, SlaveT and AllT
	 * as long. Assigning a long here widens implicitly, but copying back needs a cast that drops
	 * any fraction.
	 */
	@Column(name = "Price")
	public double Price;
	@Column(name = "MasterT")
	public double MasterT;
	@Column(name = "SlaveT")
	public double SlaveT;
	@Column(name = "AllT")
	public double AllT;
	/**
	 * A primitive long, so it reads 0 on a new object.
	 */
	@Column(name = "RtnJustificationId")
	public long RtnJustificationId;








	public static final String FactorNumber_Column="FactorNumber";
	public static final String KalaCode_Column="KalaCode";
	public static final String RefrenceFNumber_Column="RefrenceFNumber";
	public static final String Price_Column="Price";
	public static final String MasterT_Column="MasterT";
	public static final String SlaveT_Column="SlaveT";
	public static final String KalaName_Column="KalaName";
	public static final String AllT_Column="AllT";
	public static final String RtnJustificationId_Column="RtnJustificationId";


    public static final String ReturnLicense_Table="ReturnLicense";



	
	}
