/*
 * Maps the TblSF table to an ActiveAndroid Model that holds CodeSF, NameSF and Tel.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = TblSFDao.TblSF_Table)
public class TblSFDao extends Model {
	/**
	 * CodeSF and NameSF share their column names with SanfDao, but the two classes map different
	 * tables, so queries must name the right one.
	 */
	@Column(name = "CodeSF")
	public long CodeSF;
	@Column(name = "NameSF")
	public String NameSF;
	@Column(name = "Tel")
	public String Tel;


	public static final String CodeSF_Column="CodeSF";
	public static final String NameSF_Column="NameSF";
	public static final String Tel_Column="Tel";
	public static final String TblSF_Table="TblSF";
	
	}
