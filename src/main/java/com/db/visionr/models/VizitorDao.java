/*
 * Maps the Vizitor table to an ActiveAndroid Model with a long NoF, a text NameF and a Boolean
 * Vaz.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = VizitorDao.Vizitor_Table)
public class VizitorDao extends Model {
	@Column(name = "NoF")
	public long NoF;
	@Column(name = "NameF")
	public String NameF;
	/**
	 * Vaz is a boxed Boolean without an initializer, so it is null on a new object and must be
	 * checked before unboxing.
	 */
	@Column(name = "Vaz")
	public Boolean  Vaz;



	 public static final String NoF_Column="NoF";
	 public static final String NameF_Column="NameF";
	 public static final String Vaz_Column="Vaz";
	 public static final String Vizitor_Table="Vizitor";

	
	}
