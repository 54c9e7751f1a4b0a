/*
 * Maps rows of the BuyerGrkala table, each tied to a buyer by BuyerCode and holding code, name,
 * inx, Price, MasterT and slaveT values; the constants repeat the column names with the exact
 * casing the annotations use.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BuyerGrkala")
public class BuyerGrkalaDao extends Model {

    public static final String BuyerGrkala_Table = "BuyerGrkala";

    public static final String BuyerCode_Column = "BuyerCode";
    public static final String inx_Column = "inx";
    public static final String code_Column = "code";
    public static final String name_Column = "name";
    public static final String Price_Column = "Price";
    public static final String MasterT_Column = "MasterT";
    public static final String slaveT_Column = "slaveT";

    public BuyerGrkalaDao() {
        super();
    }

    /**
     * BuyerCode, code and name are text, while inx, Price, MasterT and slaveT are primitive longs
     * that read 0 on a new instance.
     */
    @Column(name = "BuyerCode")
    public String BuyerCode;
    @Column(name = "code")
    public String code;
    @Column(name = "inx")
    public long inx;
    @Column(name = "name")
    public String name;
    @Column(name = "Price")
    public long Price;
    @Column(name = "MasterT")
    public long MasterT;
    @Column(name = "slaveT")
    public long slaveT;

}
