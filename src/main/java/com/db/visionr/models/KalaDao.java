/*
 * Maps one row of the Kala table to an ActiveAndroid Model, so the library reads and writes each
 * @Column field under the column named in its annotation. The class has no methods of its own;
 * saving, loading and deleting come from Model. The static _Column strings repeat the column
 * names. Five annotations take their names from these constants, so those five change together,
 * while the literal names must be kept in step by hand.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The table name comes from Kala_Table. No id attribute is given, so the row key is the library's
 * default id column rather than any field below.
 */
@Table(name = KalaDao.Kala_Table)
public class KalaDao extends Model {
    /**
     * Code, Name, barcode, Description and Channel get their column names from the constants
     * further down, so renaming a constant renames the column.
     */
    @Column(name = Code_Column)
    public String Code;
    @Column(name = Name_Column)
    public String Name;
    @Column(name = barcode_Column)
    public String barcode;
    /**
     * The price is stored as text, not as a number, so arithmetic on it needs parsing first. It
     * has no initializer and is null on a new object.
     */
    @Column(name = "PriceF")
    public String PriceF;
    @Column(name = "CodeMoen")
    public String CodeMoen;
    @Column(name = "RunDate")
    public String RunDate;
    @Column(name = "ExpireDate")
    public String ExpireDate;
    /**
     * ModatKhorde, ModatOmde, Mbna and Mbna2 are primitive ints, so a new object holds 0 for each
     * of them without an initializer.
     */
    @Column(name = "ModatKhorde")
    public int ModatKhorde;
    @Column(name = "ModatOmde")
    public int ModatOmde;
    @Column(name = "Mbna")
    public int Mbna;
    /**
     * The column is the lowercase "mbna2" while the field is Mbna2; Mbna2_Column holds the same
     * lowercase text.
     */
    @Column(name = "mbna2")
    public int Mbna2;
    @Column(name = Description_Column)
    public String Description;
    @Column(name = "Gorohk")
    public String Gorohk;
    @Column(name = "ImageCode")
    public String ImageCode;
    /**
     * MasterT, SlaveT and AllT are long columns here, whereas ReturnLicenseDao keeps columns of
     * the same names as double.
     */
    @Column(name = "MasterT")
    public long MasterT;
    @Column(name = "SlaveT")
    public long SlaveT;
    @Column(name = "AllT")
    public long AllT;
    @Column(name = "Sahmieh")
    public long Sahmieh;
    /**
     * Maliat is a primitive boolean, so it is false on a new object; the percentage lives in the
     * separate text column MaliatPerc.
     */
    @Column(name = "Maliat")
    public boolean Maliat;
    /**
     * A boxed Integer initialized to 0, so a newly built object can be unboxed without a null
     * check.
     */
    @Column(name = "Vazn")
    public  Integer Vazn= 0;
    @Column(name = Channel_Column)
    public String Channel;
    @Column(name = "ImageLastUpdateDate")
    public String ImageLastUpdateDate;
    /**
     * CashDis is a primitive int, so the explicit 0 matches the value it would have had anyway.
     */
    @Column(name = "CashDis")
    public int CashDis=0;
    /**
     * DispatchReturn and IsSale are boxed Booleans set to false, so a new object holds false for
     * them rather than null.
     */
    @Column(name = "DispatchReturn")
    public Boolean DispatchReturn=false;
    @Column(name = "MustEnterDetail")
    public int MustEnterDetail;

    @Column(name = "IsSale")
    public Boolean IsSale=false;
    /**
     * MaliatPerc and AvarezPerc are text that defaults to "0", so a new object holds a string that
     * parses to zero.
     */
    @Column(name = "MaliatPerc")
    public String MaliatPerc="0";

    @Column(name = "AvarezPerc")
    public String AvarezPerc="0";


    /**
     * Each value equals a column name used in an annotation. Renaming a column means changing the
     * annotation literal and its constant together.
     */
    public static final String Code_Column = "Code";
    public static final String Name_Column = "Name";
    public static final String PriceF_Column = "PriceF";
    public static final String Kala_Table = "Kala";
    public static final String Description_Column = "Description";
    public static final String Channel_Column = "Channel";
    public static final String barcode_Column = "barcode";

    public static final String PriceF1_Column = "PriceF1";
    public static final String PriceF2_Column = "PriceF2";
    public static final String PriceF3_Column = "PriceF3";
    public static final String PriceF4_Column = "PriceF4";
    public static final String PriceF5_Column = "PriceF5";
    public static final String PriceF6_Column = "PriceF6";
    public static final String PriceF7_Column = "PriceF7";
    public static final String PriceF8_Column = "PriceF8";
    public static final String PriceF9_Column = "PriceF9";
    public static final String PriceF10_Column = "PriceF10";
    public static final String PriceF11_Column = "PriceF11";
    public static final String PriceF12_Column = "PriceF12";
    public static final String MustEnterDetail_Column = "MustEnterDetail";


    public static final String AllT_Column = "AllT";
    public static final String MasterT_Column = "MasterT";
    public static final String CodeMoen_Column = "CodeMoen";
    public static final String Vazn_Column = "Vazn";

    public static final String IsSale_Column = "IsSale";

    public static final String Maliat_Column = "Maliat";
    public static final String MaliatPerc_Column = "MaliatPerc";

    public static final String AvarezPerc_Column = "AvarezPerc";

    public static final String Sahmieh_Column = "Sahmieh";
    public static final String RunDate_Column = "RunDate";
    public static final String ExpireDate_Column = "ExpireDate";
    public static final String ModatKhorde_Column = "ModatKhorde";
    public static final String Gorohk_Column = "Gorohk";
    public static final String Mbna_Column = "Mbna";
    public static final String Mbna2_Column = "mbna2";
    public static final String ImageLastUpdateDate_Column = "ImageLastUpdateDate";
    public static final String ModatOmde_Column = "ModatOmde";
    public static final String ImageCode_Column = "ImageCode";
    public static final String SlaveT_Column = "SlaveT";
    public static final String CashDis_Column = "CashDis";
    public static final String DispatchReturn_Column = "DispatchReturn";


}
