/*
 * Maps one row of the BuyerCheck table, tied to a buyer by BuyerCode; each name constant must
 * match the @Column name it repeats or queries built from it miss the column.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BuyerCheck")
public class BuyerCheckDao extends Model {

    public static final String BuyerCheck_Table = "BuyerCheck";

    public static final String BuyerCode_Column = "BuyerCode";
    public static final String MD_Column = "MD";
    public static final String DateIn_Column = "DateIn";
    public static final String DateR_Column = "DateR";
    public static final String Price_Column = "Price";
    public static final String MoenName_Column = "MoenName";
    public static final String Kind_Column = "Kind";
    public static final String NumberChek_Column = "NumberChek";


    /**
     * No-argument constructor ActiveAndroid uses when it builds instances from loaded rows.
     */
    public BuyerCheckDao() {
        super();
    }

    @Column(name = "BuyerCode")
    public String BuyerCode;
    /**
     * MD, Kind and Price are primitives, so a new instance holds 0 in them rather than null.
     */
    @Column(name = "MD")
    public long MD;
    @Column(name = "NumberChek")
    public String NumberChek;
    @Column(name = "DateIn")
    public String DateIn;
    @Column(name = "DateR")
    public String DateR;
    @Column(name = "Kind")
    public int Kind;
    @Column(name = "Price")
    public long Price;
    @Column(name = "MoenName")
    public String MoenName;


}
