/*
 * ActiveAndroid mapping for the VisitorWatingInfo table, keyed by _id. Each row holds a master id,
 * a buyer code, a position, three time strings and a date, and the column names are also exposed
 * as constants.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Here the id column is given as a literal rather than a constant.
 */
@Table(name = VisitorWatingInfoDao.VisitorWatingInfo_Table, id = "_id")
public class VisitorWatingInfoDao extends Model {
    public static final String MasterID_Column = "MasterId";
    public static final String Lat_Column = "Lat";
    public static final String Long_Column = "Long";
    public static final String TimeIN_Column = "TimeIN";
    public static final String TimeOut_Column = "TimeOut";
    public static final String TimeStop_Column = "TimeStop";
    public static final String BuyerCode_Column = "BuyerCode";
    public static final String Date_Column = "Date";
    public static final  String VisitorWatingInfo_Table="VisitorWatingInfo";
    @Column(name = "MasterId")
    public  Integer MasterId ;
    @Column(name = "Lat")
    public String Lat;
    @Column(name = "Long")
    public String Long;
    @Column(name = "TimeIN")
    public String TimeIN;
    @Column(name = "TimeOut")
    public String TimeOut;
    @Column(name = "TimeStop")
    public String TimeStop;
    /**
     * Declared as Integer here, while VisitPointsDao keeps BuyerCode as a String.
     */
    @Column(name = "BuyerCode")
    public Integer BuyerCode;
    @Column(name = "Date")
    public String Date;

}
