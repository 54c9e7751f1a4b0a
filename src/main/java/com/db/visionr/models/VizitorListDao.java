/*
 * Maps the VizitorList table to an ActiveAndroid Model with the same three kinds of field as
 * VizitorDao.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = VizitorListDao.VizitorList_Table)
public class VizitorListDao extends Model {
	/**
	 * The column here is NOF in capitals while VizitorDao uses NoF. SQLite matches column names
	 * without regard to case, but the Java field names differ.
	 */
	@Column(name = "NOF")
	public long NOF;
	@Column(name = "NameF")
	public String NameF;
	@Column(name = "Vaz")
	public Boolean  Vaz;


	 public static final String NOF_Column="NOF";
	 public static final String NameF_Column="NameF";
	 public static final String Vaz_Column="Vaz";
	 public static final String VizitorList_Table="VizitorList";

	
	}
