/*
 * Maps rows of the CodeAuto table, each holding a Sharh text and a numeric Inx, with name
 * constants for queries.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "CodeAuto")
public class CodeAutoDao extends Model {

	public static final String CodeAuto_Table = "CodeAuto";
	
	public static final String Sharh_Column = "Sharh";
	public static final String Inx_Column = "Inx";

	public CodeAutoDao() {
		super();
	}
	
	@Column(name = "Sharh")
	public String Sharh;
	/**
	 * Primitive long, so Inx is 0 on a new instance.
	 */
	@Column(name = "Inx")
	public long Inx;

}
