/*
 * Maps one row of the ActiveAndroid table BuyerAccount to a Model whose public fields are its
 * columns. The string constants repeat the table and column names for use in hand-built queries,
 * so each must stay equal to its @Column name.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BuyerAccount")
public class BuyerAccountDao extends Model {

    public static final String BuyerAccount_Table = "BuyerAccount";

    public static final String BuyerCode_Column = "BuyerCode";
    public static final String bestankar_Column = "bestankar";
    public static final String Bedahkar_Column = "Bedahkar";
    public static final String DateG_Column = "DateG";
    public static final String Kind_Column = "Kind";
    public static final String Num_Column = "Num";
    public static final String RowNum_Column = "RowNum";
    public static final String VisitorName_Column = "VisitorName";
    public static final String VisitorCode_Column = "VisitorCode";

    /**
     * ActiveAndroid calls this no-argument constructor to build an instance for each row it loads.
     */
    public BuyerAccountDao() {
        super();
    }

    @Column(name = "BuyerCode")
    public String BuyerCode;

    @Column(name = "bestankar")
    public String bestankar;
    @Column(name = "Bedahkar")
    public String Bedahkar;
    @Column(name = "DateG")
    public String DateG;
    @Column(name = "Kind")
    public String Kind;
    @Column(name = "Num")
    public String Num;
    /**
     * RowNum starts at 0, and VisitorName and VisitorCode start as "" and "0", so a row saved
     * without setting them stores these values instead of null.
     */
    @Column(name="RowNum")
    public int RowNum=0;
    @Column(name = "VisitorName")
    public String VisitorName="";
    @Column(name = "VisitorCode")
    public String VisitorCode="0";


}
