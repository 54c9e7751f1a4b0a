/*
 * ActiveAndroid model for one NHF row keyed by Radif, holding Tafzily and Moen codes with their
 * names, Babet, NumberF, DateP, Numvkh, three price fields and a Send flag. Most values are kept
 * as strings; only Radif, RadifRow, Send and PriceH are numeric.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The id attribute names Radif as the key column in place of ActiveAndroid's default id name.
 */
@Table(name = NHFDao.NHF_Table, id = NHFDao.Radif_Column)
public class NHFDao extends Model {

    public static final String NHF_Table = "NHF";
    public static final String Radif_Column = "Radif";
    public static final String RadifRow_Column = "RadifRow";
    public static final String Send_Column = "Send";
    public static final String Tafzily_Column = "Tafzily";
    public static final String TafzilyName_Column = "TafzilyName";
    public static final String Babet_Column = "Babet";
    public static final String NumberF_Column = "NumberF";
    public static final String DateP_Column = "DateP";
    public static final String Moen_Column = "Moen";
    public static final String MoenName_Column = "MoenName";
    public static final String Priced_Column = "Priced";
    public static final String PriceN_Column = "PriceN";
    public static final String PriceH_Column = "PriceH";
    public static final String Numvkh_Column = "Numvkh";

    // 0 if it has been not send | 1 if it has been send
    @Column(name = Send_Column)
    public Integer Send = 0;

    @Column(name = Radif_Column, isTableId = true)
    public Long Radif;
    @Column(name = RadifRow_Column)
    public Long RadifRow;
    @Column(name = Tafzily_Column)
    public String Tafzily;
    @Column(name = TafzilyName_Column)
    public String TafzilyName;
    @Column(name = Babet_Column)
    public String Babet;
    @Column(name = NumberF_Column)
    public String NumberF;
    @Column(name = DateP_Column)
    public String DateP;
    @Column(name = Moen_Column)
    public String Moen;
    @Column(name = MoenName_Column)
    public String MoenName;
    @Column(name = Priced_Column)
    public String Priced;
    @Column(name = PriceN_Column)
    public String PriceN;
    /**
     * PriceH is an Integer while Priced and PriceN are strings, so only it can be compared or
     * summed without parsing.
     */
    @Column(name = PriceH_Column)
    public Integer PriceH;
    @Column(name = Numvkh_Column)
    public String Numvkh;

}
