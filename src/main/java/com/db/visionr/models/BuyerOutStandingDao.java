/*
 * Maps one row of the BuyerOutStanding table, holding a buyer's code and name, the MD and Price
 * amounts, the Moen and MoenName pair, a Number, the DateF and DateP dates and the CodeK, NameK,
 * CodeM and NameM pairs; the constants repeat the column names for queries.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BuyerOutStanding")
public class BuyerOutStandingDao extends Model {

    public static final String BuyerOutStanding_Table = "BuyerOutStanding";

    public static final String BuyerName_Column = "BuyerName";
    public static final String BuyerCode_Column = "BuyerCode";
    public static final String MD_Column = "MD";
    public static final String Price_Column = "Price";
    public static final String MoenName_Column = "MoenName";
    public static final String Moen_Column = "Moen";
    public static final String Number_Column = "Number";
    public static final String DateF_Column = "DateF";
    public static final String DateP_Column = "DateP";
    public static final String CodeK_Column = "CodeK";
    public static final String NameK_Column = "NameK";
    public static final String CodeM_Column = "CodeM";
    public static final String NameM_Column = "NameM";


    /**
     * No-argument constructor ActiveAndroid calls to build each loaded row.
     */
    public BuyerOutStandingDao() {
        super();
    }

    @Column(name = "BuyerCode")
    public String BuyerCode;
    @Column(name = "BuyerName")
    public String BuyerName;
    /**
     * MD and Price are primitive longs, so a new instance holds 0 in both.
     */
    @Column(name = "MD")
    public long MD;
    @Column(name = "Price")
    public long Price;
    @Column(name = "MoenName")
    public String MoenName;
    @Column(name = "Moen")
    public String Moen;
    @Column(name = "Number")
    public String Number;
    @Column(name = "DateF")
    public String DateF;
    @Column(name = "DateP")
    public String DateP;

    /**
     * CodeK, NameK, CodeM and NameM all start as the text "0", so a row saved without them stores
     * "0" even in the name columns rather than null or an empty string.
     */
    @Column(name = "CodeK")
    public String CodeK="0";
    @Column(name = "NameK")
    public String NameK="0";
    @Column(name = "CodeM")
    public String CodeM="0";
    @Column(name = "NameM")
    public String NameM="0";
}
