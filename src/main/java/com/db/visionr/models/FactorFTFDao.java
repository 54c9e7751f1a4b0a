/*
 * Maps one row of the FactorFTF table, holding Amk and Sharh text, a Number, a PriceSum and the
 * DTFM, TFM, DTFP, TFP and TMS values; the constants repeat the column names for queries.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FactorFTF")
public class FactorFTFDao extends Model {

    public static final String FactorFTF_Table = "FactorFTF";

    public static final String Amk_Column = "Amk";
    public static final String Number_Column = "Number";
    public static final String Sharh_Column = "Sharh";
    public static final String PriceSum_Column = "PriceSum";
    public static final String DTFM_Column = "DTFM";
    public static final String TFM_Column = "TFM";
    public static final String DTFP_Column = "DTFP";
    public static final String TFP_Column = "TFP";
    public static final String TMS_Column = "TMS";

    public FactorFTFDao() {
        super();
    }

    @Column(name = "Amk")
    public String Amk;

    @Column(name = "Number")
    public long Number;

    @Column(name = "Sharh")
    public String Sharh;

    /**
     * Every numeric field is 0 on a new instance, so a row saved without them stores zeros.
     */
    @Column(name = "PriceSum")
    public long PriceSum=0;

    /**
     * DTFM and DTFP are doubles and can hold fractions, while TFM and TFP beside them are
     * whole-number longs.
     */
    @Column(name = "DTFM")
    public double DTFM =0;

    @Column(name = "TFM")
    public long TFM =0;

    @Column(name = "DTFP")
    public double DTFP=0;


    @Column(name = "TFP")
    public long TFP = 0;

    @Column(name = "TMS")
    public long TMS =0;


}
