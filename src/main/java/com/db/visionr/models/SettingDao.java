/*
 * Maps the Setting table to an ActiveAndroid Model with two text columns, ftime and ttime, and a
 * long Time.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = SettingDao.Setting_Table)
public class SettingDao extends Model  {

    @Column(name = "ftime")
    public String ftime;
    @Column(name = "ttime")
    public String ttime;
    /**
     * Time is a primitive long, so it is 0 on a new object, while ftime and ttime stay null until
     * set.
     */
    @Column(name = "Time")
    public long Time;

    public static final String ftime_Column="ftime";
    public static final String ttime_Column="ttime";
    public static final String Time_Column="Time";
    public static final String Setting_Table="Setting";

}
