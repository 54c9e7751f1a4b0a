/*
 * ActiveAndroid model for a NewCustomer row keyed by _id. Besides name, phone, fax, mobile, postal
 * and account fields, it carries many codes (CodeAG, CodeSF, CodeF, CityCode, MasirCode, GHK,
 * KindM) and coordinates kept as strings. Several fields have initial values, so a freshly built
 * object already holds Sent 0, ServerId 0, Vaz 1, CityCode 0, MasirCode "0" and CodeF 0 before
 * anything is assigned.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = NewCustomerDao.NewCustomer_Table, id = NewCustomerDao.Id_Column)
public class NewCustomerDao extends Model {

    public static final String NewCustomer_Table = "NewCustomer";
    public static final String Id_Column = "_id";
    public static final String Time_Column = "Time";
    public static final String FirstName_Column = "FirstName";
    public static final String SurName_Column = "SurName";
    public static final String Date_Column = "Date";
    public static final String KindM_Column = "KindM";
    public static final String NP_Column = "NP";
    public static final String Mobile_Column = "Mobile";
    public static final String Tozeh_Column = "Tozeh";
    public static final String CodeAG_Column = "CodeAG";
    public static final String Sent_Column = "Sent";
    public static final String ServerId_Column = "ServerId";
    public static final String Tel_Column = "Tel";
    public static final String Fax_Column = "Fax";
    public static final String Tblo_Column = "Tblo";
    public static final String CodeSF_Column = "CodeSF";
    public static final String NameF_Column = "NameF";
    public static final String NameSF_Column = "NameSF";
    public static final String CodeF_Column = "CodeF";
    public static final String Vaz_Column = "Vaz";
    public static final String AddB_Column = "AddB";
    public static final String AccountNumber_Column = "AccountNumber";
    public static final String PostalCode_Column = "PostalCode";
    public static final String ComNo_Column = "ComNo";
    public static final String SKH_Column = "SKH";
    public static final String GHK_Column = "GHK";
    public static final String CityCode_Column = "CityCode";
    public static final String MasirCode_Column = "MasirCode";
    public static final String Longitude_Column = "Longitude";
    public static final String Latitude_Column = "Latitude";


    @Column(name = Id_Column, isTableId = true)
    public Integer _id;
    @Column(name = Time_Column)
    public String Time;
    @Column(name = FirstName_Column)
    public String FirstName;
    @Column(name = SurName_Column)
    public String SurName;
    @Column(name = Date_Column)
    public String Date;
    @Column(name = KindM_Column)
    public Integer KindM;
    @Column(name = NP_Column)
    public String NP;
    @Column(name = Mobile_Column)
    public String Mobile;
    @Column(name = Tozeh_Column)
    public String Tozeh;
    @Column(name = CodeAG_Column)
    public String CodeAG;
    // 0 if it has been not send | 1 if it has been send
    @Column(name = Sent_Column)
    public Integer Sent = 0;
    /**
     * A primitive long, so it can never be null; 0 is both its start value and what an unassigned
     * value reads as.
     */
    @Column(name = ServerId_Column)
    public long ServerId = 0;
    /**
     * Uses the literal "ComNo", which equals ComNo_Column, so the constant and this annotation
     * name the same column.
     */
    @Column(name = "ComNo")
    public String ComNo;
    @Column(name = Tel_Column)
    public String Tel;
    @Column(name = Fax_Column)
    public String Fax;
    @Column(name = Tblo_Column)
    public String Tblo;
    @Column(name = CodeSF_Column)
    public Integer CodeSF;
    @Column(name = NameF_Column)
    public String NameF;
    @Column(name = NameSF_Column)
    public String NameSF;
    /**
     * Primitive int starting at 1, the only field here whose start value is not 0 or "0".
     */
    @Column(name = Vaz_Column)
    public int Vaz = 1;
    @Column(name = AddB_Column)
    public String AddB;
    @Column(name = AccountNumber_Column)
    public String AccountNumber;
    @Column(name = PostalCode_Column)
    public String PostalCode;
    @Column(name = SKH_Column)
    public String SKH;
    /**
     * Primitive int with no initializer, so it starts at 0 and, unlike the boxed fields, can never
     * hold null.
     */
    @Column(name = GHK_Column)
    public int GHK;
    @Column(name = CityCode_Column)
    public long CityCode = 0;
    /**
     * Kept as text with "0" as its start value, whereas the other codes such as CityCode and CodeF
     * are numeric.
     */
    @Column(name = MasirCode_Column)
    public String MasirCode = "0";
    @Column(name = CodeF_Column)
    public long CodeF = 0;
    /**
     * Longitude and Latitude are strings, so any distance or map use has to parse them first.
     */
    @Column(name = Longitude_Column)
    public String Longitude;
    @Column(name = Latitude_Column)
    public String Latitude;

}
