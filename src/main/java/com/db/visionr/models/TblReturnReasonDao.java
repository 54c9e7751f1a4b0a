/*
 * Maps the TblReturnReason table to an ActiveAndroid Model with a numeric CodeR and a text NameR.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * With no id attribute, CodeR is an ordinary column and the row key is the library's default id
 * column.
 */
@Table(name = TblReturnReasonDao.TblReturnReason_Table)
public class TblReturnReasonDao extends Model {
	@Column(name = "CodeR")
	public long CodeR;
	@Column(name = "NameR")
	public String NameR;


	public static final String CodeR_Column="CodeR";
	public static final String NameR_Column="NameR";
    public static final String TblReturnReason_Table="TblReturnReason";
	}
