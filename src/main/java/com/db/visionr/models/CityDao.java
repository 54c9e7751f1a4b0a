/*
 * Maps the City table, whose id column is CityCode, to a Model pairing that numeric code with a
 * CityName; the constants repeat both names for queries.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "City",id = "CityCode")
public class CityDao extends Model {

	public static final String City_Table = "City";
	
	public static final String CityCode_Column = "CityCode";
	public static final String CityName_Column = "CityName";

	public CityDao() {
		super();
	}
	
	/**
	 * Boxed Long bound to CityCode as the table id; it is null on a new instance until set.
	 */
	@Column(name = "CityCode",isTableId = true)
	public Long CityCode;
	@Column(name = "CityName")
	public String CityName;

}
