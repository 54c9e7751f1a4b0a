/*
 * Maps rows of the KalaBF table, pairing a Code with a PriceF, both stored as text.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "KalaBF")
public class KalaBFDao extends Model {

	public static final String KalaBF_Table = "KalaBF";
	
	public static final String Code_Column = "Code";
	public static final String PriceF_Column = "PriceF";


	public KalaBFDao() {
		super();
	}
	
	@Column(name = "Code")
	public String Code;
	/**
	 * PriceF is a string, so price arithmetic on it needs parsing first.
	 */
	@Column(name = "PriceF")
	public String PriceF;

}
