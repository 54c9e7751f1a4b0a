/*
 * Maps the GorohK table, whose id column is CodeG, to a Model with one text field and one numeric
 * code.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "GorohK",id = "CodeG")
public class GorohKDao extends Model {

	public static final String GorohK_Table = "GorohK";
	
	public static final String CodeG_Column = "CodeG";
	public static final String NameG_Column = "NameG";

	public GorohKDao() {
		super();
	}
	
	/**
	 * The field named BuyerCode is stored in column NameG, the same name NameG_Column holds.
	 */
	@Column(name = "NameG")
	public String BuyerCode;
	@Column(name = "CodeG",isTableId = true)
	public long CodeG;

}
