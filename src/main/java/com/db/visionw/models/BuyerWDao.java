/*
 * Maps BuyerW rows through ActiveAndroid's Model, which supplies the row id, save and delete.
 * Every field is a column read and written directly, with most values, amounts included, kept as
 * text.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A buyer as changed on the device (location, credit fields), kept until it is sent.
 */
@Table(name = "BuyerW")
public class BuyerWDao extends Model {

    @Column(name = "AddB")
    public String AddB;
    @Column(name = "Atbar")
    public String Atbar;
    @Column(name = "BuyerCode")
    public String BuyerCode;
    /**
     * ChkNum, OutNum and ReturnChkNum are primitive ints, so they read 0, never null, when unset.
     */
    @Column(name = "ChkNum")
    public int ChkNum;
    @Column(name = "ChkPrice")
    public String ChkPrice;
    @Column(name = "CityName")
    public String CityName;
    @Column(name = "DateF")
    public String DateF;
    @Column(name = "Ghk")
    public String Ghk;
    @Column(name = "Mandeh")
    public String Mandeh;
    @Column(name = "Masir")
    public String Masir;
    @Column(name = "Name")
    public String Name;
    @Column(name = "NP")
    public String NP;
    @Column(name = "Outdate")
    public String Outdate;
    @Column(name = "OutNum")
    public int OutNum;
    @Column(name = "ReturnChkNum")
    public int ReturnChkNum;
    @Column(name = "ReturnChkPrice")
    public String ReturnChkPrice;
    @Column(name = "Tblo")
    public String Tblo;
    @Column(name = "Tel")
    public String Tel;
    @Column(name = "TozeH")
    public String TozeH;
    @Column(name = "Tozehp")
    public String Tozehp;
    @Column(name = "Vazk")
    public String Vazk;
    /**
     * Long and Lat are stored as text, not numbers. Because a field here is named Long, a call
     * such as Long.valueOf inside this class would resolve to this field rather than to
     * java.lang.Long.
     */
    @Column(name = "Long")
    public String Long;
    @Column(name = "Lat")
    public String Lat;
    /**
     * Send and Changed are boxed Integers with no default, so, unlike ChkNum, they stay null until
     * assigned.
     */
    @Column(name = "Send")
    public Integer Send;
    @Column(name = "Changed")
    public Integer Changed;
    @Column(name = "CodeSF")
    public String CodeSF;
    @Column(name = "Time")
    public String Time;
}
