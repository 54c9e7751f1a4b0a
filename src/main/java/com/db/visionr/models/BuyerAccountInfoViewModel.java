/*
 * Maps the same BuyerAccountInfo table as BuyerAccountInfoDao but binds only the Bank and Nov
 * columns, so an instance loaded through it carries no Vaz or BuyerCode even though their name
 * constants are kept.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BuyerAccountInfo")
public class BuyerAccountInfoViewModel extends Model {

    public static final String BuyerAccountInfo_Table = "BuyerAccountInfo";

    public static final String Bank_Column = "Bank";
    public static final String Nov_Column = "Nov";
    public static final String Vaz_Column = "Vaz";
    public static final String BuyerCode_Column = "BuyerCode";

    public BuyerAccountInfoViewModel() {
        super();
    }

    @Column(name = "Bank")
    public String Bank;

    @Column(name = "Nov")
    public String Nov;


    /**
     * Builds the same Nov:(Bank) label as BuyerAccountInfoDao, for example "A:(B)".
     */
    @Override
    public String toString() {

        return Nov + ":(" + Bank + ")";

    }


}
