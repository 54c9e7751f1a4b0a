/*
 * Maps the tblPriceKind table to an ActiveAndroid Model with an int CodeP, a text NameP and two
 * int columns, Kind and Maliat.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The constant is named GHKName_Table but holds tblPriceKind.
 */
@Table(name = tblPriceKindDao.GHKName_Table)
public class tblPriceKindDao extends Model {
	@Column(name = "CodeP")
	public int CodeP;
	@Column(name = "NameP")
	public String NameP;
	@Column(name = "Kind")
	public int Kind;
	/**
	 * Maliat is an int here, while KalaDao keeps its Maliat column as a boolean.
	 */
	@Column(name = "Maliat")
	public int Maliat;


	public static final String CodeP_Column="CodeP";
	public static final String NameP_Column="NameP";
	public static final String Kind_Column="Kind";
	public static final String Maliat_Column="Maliat";
	public static final String GHKName_Table="tblPriceKind";
	
	}
