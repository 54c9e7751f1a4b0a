/*
 * Maps the UnauthorizedSoftware table to an ActiveAndroid Model that lists an integer Code, a
 * PackageName and an IsValid value kept as text.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = UnauthorizedSoftware.UnauthorizedSoftware_Table)
public class UnauthorizedSoftware extends Model {
	@Column(name = "Code")
	public Integer Code;
	@Column(name = "PackageName")
	public String PackageName;
	@Column(name = "IsValid")
	public String IsValid;

	/**
	 * Id_Column holds Code, so a query built with it filters on the Code column, not on the
	 * library's id column.
	 */
	public static final String Id_Column="Code";
	public static final String PackageName_Column="PackageName";
	public static final String IsValid_Column="IsValid";

	public static final String UnauthorizedSoftware_Table="UnauthorizedSoftware";
	
	}
