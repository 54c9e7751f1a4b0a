/*
 * Maps the Khoroj table to an ActiveAndroid Model with two columns, a long NOKH and a text Tozih,
 * plus constants that repeat those names and the table name.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = KhorojDao.Khoroj_Table)
public class KhorojDao extends Model {
	@Column(name = "NOKH")
	public long NOKH;
	@Column(name = "Tozih")
	public String Tozih;



   public static final String NOKH_Column="NOKH";
   public static final String Tozih_Column="Tozih";
  public static final String Khoroj_Table="Khoroj";

	
	}
