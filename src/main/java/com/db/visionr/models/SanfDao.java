/*
 * Maps the Sanf table to an ActiveAndroid Model with a numeric CodeSF, a NameSF, a Color kept as
 * text and a boolean Hf.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = SanfDao.Sanf_Table)
public class SanfDao extends Model {
	/**
	 * TblSFDao uses the same column names CodeSF and NameSF in a different table.
	 */
	@Column(name = "CodeSF")
	public long CodeSF;
	@Column(name = "NameSF")
	public String NameSF;
	@Column(name = "Color")
	public String Color;
	/**
	 * Hf is a primitive boolean, so a new object starts with false.
	 */
	@Column(name = "Hf")
	public boolean Hf;


	public static final String CodeSF_Column="CodeSF";
	public static final String NameSF_Column="NameSF";
	public static final String Color_Column="Color";
	public static final String Hf_Column="Hf";
	public static final String Sanf_Table="Sanf";
	
	}
