/*
 * Maps the PdaNotOrdedReason table to an ActiveAndroid Model that holds an Id, a Name and an int
 * Sequence.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The id column is set to Id, which matches the field flagged with isTableId.
 */
@Table(id = "Id",name = PdaNotOrdedReasonDao.PdaNotOrdedReason_Table)
public class PdaNotOrdedReasonDao extends Model {
	@Column(name = "Id",isTableId = true)
	public long Id;
	@Column(name = "Name")
	public String Name;
	/**
	 * Sequence is a primitive int, so it reads 0 on a new object.
	 */
	@Column(name = "Sequence")
	public int Sequence;


	public static final String Id_Column="Id";
	public static final String Name_Column="Name";
	public static final String Sequence_Column="Sequence";

	public static final String PdaNotOrdedReason_Table="PdaNotOrdedReason";
	
	}
