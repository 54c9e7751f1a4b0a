/*
 * Maps one row of the Buyer table, the widest record here, holding a buyer's names and codes,
 * contact and address text, cheque counts and totals, a balance and several flags. The id column
 * is named Id in @Table and is bound to the Id field. Each *_Column constant repeats a column name
 * for use in query strings, so renaming a column means changing both the annotation and its
 * constant. Several fields carry initial values, so a freshly created buyer saved without touching
 * them stores those values instead of null.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Buyer", id = "Id")
public class BuyerDao extends Model {

    public static final String Buyer_Table = "Buyer";

    public static final String Id_Column = "Id";
    public static final String Name_Column = "Name";
    public static final String CodeAg_Column = "CodeAg";
    public static final String BuyerCode_Column = "BuyerCode";
    public static final String FirstName_Column = "FirstName";
    public static final String SurName_Column = "SurName";
    public static final String DateF_Column = "DateF";
    public static final String NP_Column = "NP";
    public static final String CityCode_Column = "CityCode";
    public static final String CityName_Column = "CityName";
    public static final String Mobile_Column = "Mobile";
    public static final String Tblo_Column = "Tblo";
    public static final String Atbar_Column = "Atbar";
    public static final String Outdate_Column = "Outdate";
    public static final String ClassName_Column = "ClassName";
    public static final String BTC_Column = "BTC";
    public static final String CommericalRole_Column = "CommericalRole";
    public static final String Tel_Column = "Tel";
    public static final String AddB_Column = "AddB";
    public static final String Masir_Column = "Masir";
    public static final String Lat_Column = "Lat";
    public static final String Long_Column = "Long";
    public static final String Maliat_Column = "Maliat";
    public static final String ChkNum_Column = "ChkNum";
    public static final String ChkPrice_Column = "ChkPrice";
    public static final String ReturnChkNum_Column = "ReturnChkNum";
    public static final String ReturnChkPrice_Column = "ReturnChkPrice";
    public static final String Fax_Column = "Fax";
    public static final String TozeH_Column = "TozeH";
    public static final String CodeSF_Column = "CodeSF";
    public static final String PostalCode_Column = "PostalCode";
    public static final String Ghk_Column = "Ghk";
    public static final String GhkName_Column = "GhkName";
    public static final String ComNo_Column = "ComNo";
    public static final String KindName_Column = "KindName";
    public static final String PdaMinVisitTime_Column = "PdaMinVisitTime";
    public static final String ChequeCredit_Column = "ChequeCredit";
    public static final String SKH_Column = "SKH";
    public static final String Mandeh_Column = "Mandeh";
    public static final String Changed_Column = "Changed";
    public static final String Send_Column = "Send";
    public static final String Vazk_Column = "Vazk";
    public static final String KindM_Column = "KindM";
    public static final String Tozehp_Column = "Tozehp";
    public static final String OutNum_Column = "OutNum";
    public static final String NationalCode_Column="NationalCode";


    /**
     * Required no-argument constructor for ActiveAndroid; it sets nothing itself, so every field
     * starts from its declaration.
     */
    public BuyerDao() {
        super();
    }

    @Column(isTableId = true, name = "Id")
    public Long Id;
    @Column(name = "Name")
    public String Name;
    @Column(name = "CodeAg")
    public String CodeAg;
    @Column(name = "BuyerCode")
    public String BuyerCode;
    @Column(name = "FirstName")
    public String FirstName;
    @Column(name = "SurName")
    public String SurName;
    @Column(name = "DateF")
    public String DateF;
    @Column(name = "NP")
    public String NP;
    @Column(name = "CityCode")
    public String CityCode;
    @Column(name = "CityName")
    public String CityName;
    @Column(name = "Mobile")
    public String Mobile;
    @Column(name = "Tblo")
    public String Tblo;
    @Column(name = "Atbar")
    public String Atbar;
    @Column(name = "Outdate")
    public String Outdate;
    /**
     * ClassName starts as "0", and BTC and CommericalRole as empty strings, so a new instance
     * holds these values in place of null.
     */
    @Column(name = "ClassName")
    public String ClassName = "0";
    @Column(name = "BTC")
    public String BTC = "";
    @Column(name = "CommericalRole")
    public String CommericalRole = "";
    @Column(name = "Tel")
    public String Tel;
    @Column(name = "AddB")
    public String AddB;
    @Column(name = "Masir")
    public String Masir;
    @Column(name = "Lat")
    public String Lat;
    @Column(name = "Long")
    public String Long;
    /**
     * Boxed Boolean that starts false, unlike Vazk, which has no initial value and stays null
     * until set.
     */
    @Column(name = "Maliat")
    public Boolean Maliat = false;
    /**
     * ChkNum and ReturnChkNum are nullable Integer counts, while the matching ChkPrice and
     * ReturnChkPrice amounts are strings, so code doing arithmetic on those amounts must parse
     * them first.
     */
    @Column(name = "ChkNum")
    public Integer ChkNum;
    @Column(name = "ReturnChkNum")
    public Integer ReturnChkNum;
    @Column(name = "ChkPrice")
    public String ChkPrice;
    @Column(name = "ReturnChkPrice")
    public String ReturnChkPrice;
    @Column(name = "Fax")
    public String Fax;
    @Column(name = "TozeH")
    public String TozeH;
    @Column(name = "CodeSF")
    public String CodeSF;
    @Column(name = "PostalCode")
    public String PostalCode;
    @Column(name = "Ghk")
    public String Ghk;
    @Column(name = "GhkName")
    public String GhkName;
    @Column(name = "KindName")
    public String KindName;
    /**
     * Primitive int, so unlike the boxed Integer fields it cannot be null and reads 0 until set.
     */
    @Column(name = "PdaMinVisitTime")
    public int PdaMinVisitTime;
    @Column(name = "ChequeCredit")
    public String ChequeCredit;
    @Column(name = "SKH")
    public Integer SKH;
    /**
     * Mandeh, Changed and Send start as the text "0" rather than a number or null; checks on them
     * compare strings, not numbers.
     */
    @Column(name = "Mandeh")
    public String Mandeh = "0";
    @Column(name = "Changed")
    public String Changed = "0";
    @Column(name = "Send")
    public String Send = "0";
    @Column(name = "Vazk")
    public Boolean Vazk;
    @Column(name = "KindM")
    public Integer KindM;
    @Column(name = "Tozehp")
    public String Tozehp;
    @Column(name = "OutNum")
    public Integer OutNum;
    @Column(name = "ComNo")
    public String ComNo;
    /**
     * Starts as an empty string, so a buyer saved without a national code stores "" instead of
     * null.
     */
    @Column(name = "NationalCode")
    public String NationalCode = "";

}
