/*
 * ActiveAndroid model for a position sample holding a time, a speed, a latitude, a longitude and a
 * MasterId.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = PositionDetailDao.PositionDetail_Table , id = "id")
public class PositionDetailDao extends Model{

    public static final String PositionDetail_Table = "TblPdaPositionDetail";
    public static final String Id_Column = "Id";
    public static final String Time_Column = "Time";
    public static final String Speed_Column = "Speed";
    public static final String Lat_Column = "Lat";
    public static final String Long_Column = "Long";
    public static final String MasterId_Column = "MasterId";

    @Column(name =Id_Column, isTableId = true)
    public Long Id;
    @Column(name =Time_Column)
    public String Time;
    @Column(name =Speed_Column)
    public String Speed;
    @Column(name =Lat_Column)
    public Long Lat;
    /**
     * The field named Long is a String, yet Id and Lat still use java.lang.Long because Java keeps
     * type names and field names apart; Lat is numeric while Long is text, so the two need
     * different handling.
     */
    @Column(name =Long_Column)
    public String Long;
    @Column(name =MasterId_Column)
    public String MasterId;
}
