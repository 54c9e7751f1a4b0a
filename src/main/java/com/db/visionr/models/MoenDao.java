/*
 * Maps the Moen table to an ActiveAndroid Model with a numeric CodeT and a text NameT.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The table's id column is named CodeT, the same column the CodeT field marks with isTableId.
 */
@Table(id = "CodeT",name = MoenDao.Moen_Table)
public class MoenDao extends Model {
	@Column(name = "CodeT",isTableId = true)
	public long CodeT;
	@Column(name = "NameT")
	public String NameT;


	public static final String CodeT_Column="CodeT";
	public static final String NameT_Column="NameT";
	public static final String Moen_Table="Moen";
	
	}
