/*
 * ActiveAndroid mapping for the VisitPoints table. Its column names are exposed as constants,
 * which VisitPointsBiz uses in raw SQL, ContentValues and cursor reads.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The table and id column names come from the constants above, so this mapping and the raw queries
 * share one spelling; the key column is _id.
 */
@Table(name = VisitPointsDao.VisitPoints_Table, id = VisitPointsDao.ID_Column)
public class VisitPointsDao extends Model {
    public static final String ID_Column = "_id";
    public static final String StartTime_Column = "StartTime";
    public static final String EndTime_Column = "EndTime";
    public static final String EndLat_Column = "EndLat";
    public static final String EndLng_Column = "EndLng";
    public static final String StartLat_Column = "StartLat";
    public static final String StartLng_Column = "StartLng";
    public static final String Order_Num_Column = "Order_Num";
    public static final String Comment_Column = "Comment";
    public static final String BuyerCode_Column = "BuyerCode";
    public static final String UserCode_Column = "UserCode";
    public static final String Date_Column = "Date";
    public static final String DateF_Column = "DateF";
    public static final String ReasonId_Column = "ReasonId";
    /**
     * Stored as an integer. VisitPointsBiz writes "1" or "0" and reads any value above 0 as true.
     */
    public static final String IsNew_Column = "IsNew";
    public static final String Masir_Column = "Masir";
    /**
     * VisitPointsBiz treats 0 as unsent and sets it to 1 once uploaded.
     */
    public static final String Send_Column = "Send";
    /**
     * Set to 1 while a row belongs to an upload in progress, and reset to 0 by
     * update_sending_before in VisitPointsBiz.
     */
    public static final String Sending_Column = "Sending";
    public static final String VisitPoints_Table ="VisitPoints";
    /**
     * Exposes the _id key as a public field as well.
     */
    @Column(name = "_id",isTableId = true)
    public Integer _id;
    @Column(name = "StartTime")
    public String StartTime;
    @Column(name = "EndTime")
    public String EndTime;
    @Column(name = "EndLat")
    public String EndLat;
    @Column(name = "EndLng")
    public String EndLng;
    @Column(name = "StartLat")
    public String StartLat;
    @Column(name = "StartLng")
    public String StartLng;
    @Column(name = "Order_Num")
    public Integer Order_Num;
    @Column(name = "Comment")
    public String Comment;
    @Column(name = "BuyerCode")
    public String BuyerCode;
    @Column(name = "UserCode")
    public String UserCode;
    @Column(name = "Date")
    public String Date;
    @Column(name = "DateF")
    public String DateF;
    @Column(name = "ReasonId")
    public Integer ReasonId;
    @Column(name = "IsNew")
    public Integer IsNew;
    @Column(name = "Masir")
    public String Masir;
    @Column(name = "Send")
    public Integer Send;
    @Column(name = "Sending")
    public Integer Sending;
}
