/*
 * Maps the PdaSupervisorVizitResult table to an ActiveAndroid Model with a numeric ResultCode and
 * a text ResultName.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "Id",name = PdaSupervisorVizitResult.PdaSupervisorVizitResult_Table)
public class PdaSupervisorVizitResult extends Model {
	@Column(name = "ResultCode")
	public long ResultCode;
	@Column(name = "ResultName")
	public String ResultName;


	/**
	 * Id_Column and Name_Column hold the strings ResultCode and ResultName, so code that uses
	 * these constants addresses those two columns.
	 */
	public static final String Id_Column="ResultCode";
	public static final String Name_Column="ResultName";
	public static final String Sequence_Column="Sequence";

	public static final String PdaSupervisorVizitResult_Table="PdaSupervisorVizitResult";
	
	}
