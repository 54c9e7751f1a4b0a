/*
 * Maps rows of the Masir table to an ActiveAndroid Model; each annotated field is loaded from and
 * saved to the column of the same name, and the constants repeat those names.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = MasirDao.Masir_Table)
public class MasirDao extends Model {
	@Column(name = "CodeM")
	public String CodeM;
	@Column(name = "NameM")
	public String NameM;
	@Column(name = "Tozeh")
	public String Tozeh;
	/**
	 * IsTour is kept as text rather than as a boolean.
	 */
	@Column(name = "IsTour")
	public String IsTour;
	/**
	 * OrderRadius and CodeV are boxed with initializers of 0, so a new object starts at zero
	 * instead of null.
	 */
	@Column(name = "OrderRadius")
	public Long OrderRadius=(long) 0;
	@Column(name = "CodeV")
	public Integer CodeV=0;


	public static final String CodeM_Column="CodeM";
	public static final String NameM_Column="NameM";
	public static final String Tozeh_Column="Tozeh";
	public static final String IsTour_Column="IsTour";
	public static final String OrderRadius_Column="OrderRadius";
	public static final String CodeV_Column="CodeV";
	public static final String Masir_Table="Masir";
	
	}
