/*
 * Maps the TblNP table to an ActiveAndroid Model with a numeric CodeN and a text NameN.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "CodeN",name = TblNPDao.TblNP_Table)
public class TblNPDao extends Model {
	@Column(name = "CodeN",isTableId = true)
	public long CodeN;
	@Column(name = "NameN")
	public String NameN;


	public static final String CodeN_Column="CodeN";
	public static final String NameN_Column="NameN";
	public static final String TblNP_Table="TblNP";
	
	}
