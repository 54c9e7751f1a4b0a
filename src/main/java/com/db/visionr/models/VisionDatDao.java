/*
 * Maps rows of the VisionDat table to an ActiveAndroid Model. Each row records a position as text
 * lat and lng, along with tik, date, time, speed, accuracy, sat and inter integers, a counter, a
 * reason code and its description.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The id column is named _id, and the _id field is flagged as table id, so both refer to one
 * column.
 */
@Table(id = "_id",name = VisionDatDao.VisitPoints_Table)
public class VisionDatDao extends Model {
	@Column(isTableId = true, name = "_id")
	public Integer _id;
	/**
	 * The column names here are lowercase while the fields are capitalized; the constants hold the
	 * lowercase column names, so queries must use those.
	 */
	@Column(name = "lat")
	public String Lat;
	@Column(name = "lng")
	public String Lng;
	@Column(name = "tik")
	public String Tik;
	@Column(name = "date")
	public String Date;
	@Column(name = "sat")
	public Integer Sat;//satelit
	@Column(name = "inter")
	public Integer Inter;//internet
	@Column(name = "counter")
	public Integer Counter;
	@Column(name = "speed")
	public String Speed;
	/**
	 * Accuracy is the only Float. Lat, Lng and Speed are stored as text, so numeric comparisons on
	 * them need parsing.
	 */
	@Column(name = "accuracy")
	public Float Accuracy;
	@Column(name = "time")
	public String Time;
	@Column(name = "reason")
	public Integer Reason;
	@Column(name = "gpsTik")
	public String GpsTik;
	@Column(name = "reasonDesc")
	public String ReasonDesc;


	public static final String Time_Column="time";
	public static final String ID_Column="_id";
	public static final String Lat_Column="lat";
	public static final String Lng_Column="lng";
	public static final String Tik_Column="tik";
	public static final String Date_Column="date";
	public static final String Sat_Column="sat";
	public static final String Inter_Column="inter";
	public static final String Counter_Column="counter";
	public static final String Speed_Column="speed";
	public static final String Accuracy_Column="accuracy";
	public static final String Reason_Column="reason";
	public static final String GpsTik_Column="gpsTik";
	public static final String ReasonDesc_Column="reasonDesc";
	public static final String VisitPoints_Table="VisionDat";
}
