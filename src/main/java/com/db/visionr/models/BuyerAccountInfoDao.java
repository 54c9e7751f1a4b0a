/*
 * Maps rows of the BuyerAccountInfo table, each holding Bank, Nov, a Boolean Vaz and a BuyerCode,
 * and builds a display label from two of them in toString; the constants repeat the column names
 * for queries.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BuyerAccountInfo")
public class BuyerAccountInfoDao extends Model {

    public static final String BuyerAccountInfo_Table = "BuyerAccountInfo";

    public static final String Bank_Column = "Bank";
    public static final String Nov_Column = "Nov";
    public static final String Vaz_Column = "Vaz";
    public static final String BuyerCode_Column = "BuyerCode";

    public BuyerAccountInfoDao() {
        super();
    }

    @Column(name = "Bank")
    public String Bank;

    @Column(name = "Nov")
    public String Nov;

    @Column(name = "Vaz")
    public Boolean Vaz;
    @Column(name = "BuyerCode")
    public String BuyerCode;

    /**
     * Joins Nov and Bank as Nov:(Bank), so Nov "A" and Bank "B" give "A:(B)"; an unset field
     * appears as the text "null".
     */
    @Override
    public String toString() {

        return Nov + ":(" + Bank + ")";

    }


}
