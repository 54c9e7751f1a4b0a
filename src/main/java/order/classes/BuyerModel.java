/*
 * Holds one buyer record in public fields, filled by a single constructor, with a getter and
 * setter pair for every instance field. It also has static string constants labelled as a table
 * name and column names, each with a static getter. Every column constant's text equals the name
 * of an instance field, so code that maps rows can pair a constant with the matching getter. Three
 * fields, TBLO, Tozeh and the lowercase name, have no constructor parameter and no column
 * constant. They change only through their own setters or by direct assignment, since every field
 * is public.
 */
package order.classes;

public class BuyerModel {
    /**
     * Primitive int, so it can never be null and starts at 0; its getter returns it without
     * unboxing.
     */
    public int PdaMinVisitTime;
    /**
     * Boxed, so it can be null. The String field named Long further down does not affect this
     * declaration, because Java reads a name in a field's type position as a type.
     */
    public  Long Id ;
    public  String BuyerCode ;
    public  String Atbar ;
    public  String AddB ;
    public  String Tel ;
    public  String CityName ;
    public  String CityCode ;
    public  String Tblo ;
    /**
     * TBLO is a separate field from Tblo. The constructor fills only Tblo, so TBLO stays null
     * until setTBLO is called.
     */
    public  String TBLO ;
    public  String NP ;
    public  String Name ;
    /**
     * The lowercase name is separate from Name and keeps its "" default after construction,
     * because the constructor's name parameter is stored in Name. It is read and written only
     * through getnName and setnName.
     */
    public String name="";
    public  Boolean Vazk ;
    public  String TozeH ;
    /**
     * Tozeh is separate from TozeH. Only TozeH is set by the constructor and has a column
     * constant, so Tozeh stays null until setTozeh is called.
     */
    public String Tozeh;
    public  String Ghk ;
    /**
     * Field initializers run before the constructor body, and the only constructor assigns Mandeh,
     * so this "0" never survives construction; a null mandeh argument leaves null. The same holds
     * for the defaults of Changed, Send, ClassName, BTC, CommericalRole and NationalCode.
     */
    public String Mandeh = "0";
    public String Masir ;
    public  String Tozehp ;
    public  String ChkPrice ;
    public  String ReturnChkPrice ;
    public  String DateF ;
    /**
     * These three counts are boxed Integer values and may be null. Assigning a null one to an int
     * unboxes it and throws NullPointerException.
     */
    public  Integer ChkNum ;
    public  Integer ReturnChkNum ;
    public  Integer OutNum ;
    public  String Outdate ;
    /**
     * Coordinates are kept as text. Inside this class, a plain Long in an expression refers to
     * this String field rather than java.lang.Long, so the type must be written in full there.
     */
    public  String Long ;
    public  String Lat ;
    public  String CodeSF ;
    public String Changed ="0";
    public String Send ="0";
    public String CodeAg ;
    public String ComNo ;
    public String Fax ;
    public String FirstName ;
    public String SurName ;
    public String Mobile ;
    public String PostalCode ;
    /**
     * Boxed and nullable, like the counts above; unbox only after a null check.
     */
    public Integer KindM ;
    public Integer SKH ;
    /**
     * The initializer compares two different string literals, so it yields false. The constructor
     * then replaces it with the maliat argument, which may be null.
     */
    public Boolean Maliat ="0".equals("2")?true:false ;
    public String GhkName ;
    public String KindName ;
    public String ClassName ="0";
    public  String ChequeCredit ;
    public String BTC ="";
    public String CommericalRole="";
    public String NationalCode="";

    /**
     * Assigns each argument to its field in order, with no checks and no conversion, so nulls are
     * stored as given. Callers must match the long positional list exactly; for example, tblo is
     * the ninth argument and np the tenth. Swapping two adjacent String arguments still compiles
     * and silently fills the wrong fields.
     */
    public BuyerModel(int pdaMinVisitTime, Long id, String buyerCode, String atbar, String addB, String tel, String cityName, String cityCode, String tblo, String np, String name, Boolean vazk, String tozeH, String ghk, String mandeh, String masir, String tozehp, String chkPrice, String returnChkPrice, String dateF, Integer chkNum, Integer returnChkNum, Integer outNum, String outdate, String aLong, String lat, String codeSF, String changed, String send, String codeAg, String comNo, String fax, String firstName, String surName, String mobile, String postalCode, Integer kindM, Integer SKH, Boolean maliat, String ghkName, String kindName, String className, String chequeCredit, String BTC,String CommericalRole,String NationalCode) {
        this.PdaMinVisitTime = pdaMinVisitTime;
        this.Id = id;
        this.BuyerCode = buyerCode;
        this.Atbar = atbar;
        this.AddB = addB;
        this.Tel = tel;
        this.CityName = cityName;
        this.CityCode = cityCode;
        this.Tblo = tblo;
        this.NP = np;
        // The name parameter goes into Name, the capitalised field; the lowercase name field is
        // left at "".
        this.Name = name;
        this.Vazk = vazk;
        this.TozeH = tozeH;
        this.Ghk = ghk;
        this.Mandeh = mandeh;
        this.Masir = masir;
        this.Tozehp = tozehp;
        this.ChkPrice = chkPrice;
        this.ReturnChkPrice = returnChkPrice;
        this.DateF = dateF;
        this.ChkNum = chkNum;
        this.ReturnChkNum = returnChkNum;
        this.OutNum = outNum;
        this.Outdate = outdate;
        // aLong is stored unparsed in the String field Long, paired with lat in the next step.
        this.Long = aLong;
        this.Lat = lat;
        this.CodeSF = codeSF;
        this.Changed = changed;
        this.Send = send;
        this.CodeAg = codeAg;
        this.ComNo = comNo;
        this.Fax = fax;
        this.FirstName = firstName;
        this.SurName = surName;
        this.Mobile = mobile;
        this.PostalCode = postalCode;
        this.KindM = kindM;
        // SKH, BTC, CommericalRole and NationalCode share their field names exactly, so the this.
        // prefix is what writes the field. Without it each line would assign the parameter to
        // itself and leave the field at its default.
        this.SKH = SKH;
        this.Maliat = maliat;
        this.GhkName = ghkName;
        this.KindName = kindName;
        this.ClassName = className;
        this.ChequeCredit = chequeCredit;
        this.BTC = BTC;
        this.CommericalRole = CommericalRole;
        this.NationalCode = NationalCode;
    }

    /**
     * Each accessor below is a plain read or write with no validation, so every setter for a
     * reference field accepts null.
     */
    public int getPdaMinVisitTime() {
        return PdaMinVisitTime;
    }

    public void setPdaMinVisitTime(int pdaMinVisitTime) {
        PdaMinVisitTime = pdaMinVisitTime;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getBuyerCode() {
        return BuyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        BuyerCode = buyerCode;
    }

    public String getAtbar() {
        return Atbar;
    }

    public void setAtbar(String atbar) {
        Atbar = atbar;
    }

    public String getAddB() {
        return AddB;
    }

    public void setAddB(String addB) {
        AddB = addB;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getTblo() {
        return Tblo;
    }

    public void setTblo(String tblo) {
        Tblo = tblo;
    }

    /**
     * Reads the uppercase TBLO field, not Tblo, which getTblo returns.
     */
    public String getTBLO() {
        return TBLO;
    }

    public void setTBLO(String TBLO) {
        this.TBLO = TBLO;
    }

    public String getNP() {
        return NP;
    }

    public void setNP(String NP) {
        this.NP = NP;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * getnName and setnName reach the lowercase name field; getName and setName reach Name.
     */
    public String getnName() {
        return name;
    }

    public void setnName(String name) {
        this.name = name;
    }

    public Boolean getVazk() {
        return Vazk;
    }

    public void setVazk(Boolean vazk) {
        Vazk = vazk;
    }

    /**
     * getTozeH and setTozeH use TozeH, while getTozeh and setTozeh use the separate Tozeh field.
     * The two pairs are interleaved here, so check the exact capitalisation when calling them.
     */
    public String getTozeH() {
        return TozeH;
    }
    public void setTozeh(String tozeh) {
        Tozeh = tozeh;
    }

    public String getTozeh() {
        return Tozeh;
    }

    public void setTozeH(String tozeH) {
        TozeH = tozeH;
    }

    public String getGhk() {
        return Ghk;
    }

    public void setGhk(String ghk) {
        Ghk = ghk;
    }

    public String getMandeh() {
        return Mandeh;
    }

    public void setMandeh(String mandeh) {
        Mandeh = mandeh;
    }

    public String getMasir() {
        return Masir;
    }

    public void setMasir(String masir) {
        Masir = masir;
    }

    public String getTozehp() {
        return Tozehp;
    }

    public void setTozehp(String tozehp) {
        Tozehp = tozehp;
    }

    public String getChkPrice() {
        return ChkPrice;
    }

    public void setChkPrice(String chkPrice) {
        ChkPrice = chkPrice;
    }

    public String getReturnChkPrice() {
        return ReturnChkPrice;
    }

    public void setReturnChkPrice(String returnChkPrice) {
        ReturnChkPrice = returnChkPrice;
    }

    public String getDateF() {
        return DateF;
    }

    public void setDateF(String dateF) {
        DateF = dateF;
    }

    public Integer getChkNum() {
        return ChkNum;
    }

    public void setChkNum(Integer chkNum) {
        ChkNum = chkNum;
    }

    public Integer getReturnChkNum() {
        return ReturnChkNum;
    }

    public void setReturnChkNum(Integer returnChkNum) {
        ReturnChkNum = returnChkNum;
    }

    public Integer getOutNum() {
        return OutNum;
    }

    public void setOutNum(Integer outNum) {
        OutNum = outNum;
    }

    public String getOutdate() {
        return Outdate;
    }

    public void setOutdate(String outdate) {
        Outdate = outdate;
    }

    /**
     * Returns the String field Long, not a number; callers must parse it themselves.
     */
    public String getLong() {
        return Long;
    }

    public void setLong(String aLong) {
        Long = aLong;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getCodeSF() {
        return CodeSF;
    }

    public void setCodeSF(String codeSF) {
        CodeSF = codeSF;
    }

    public String getChanged() {
        return Changed;
    }

    public void setChanged(String changed) {
        Changed = changed;
    }

    public String getSend() {
        return Send;
    }

    public void setSend(String send) {
        Send = send;
    }

    public String getCodeAg() {
        return CodeAg;
    }

    public void setCodeAg(String codeAg) {
        CodeAg = codeAg;
    }

    public String getComNo() {
        return ComNo;
    }

    public void setComNo(String comNo) {
        ComNo = comNo;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getSurName() {
        return SurName;
    }

    public void setSurName(String surName) {
        SurName = surName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public Integer getKindM() {
        return KindM;
    }

    public void setKindM(Integer kindM) {
        KindM = kindM;
    }

    public Integer getSKH() {
        return SKH;
    }

    public void setSKH(Integer SKH) {
        this.SKH = SKH;
    }

    /**
     * May return null when the constructor or setMaliat received null; using it directly as an if
     * condition unboxes it and would then throw NullPointerException.
     */
    public Boolean getMaliat() {
        return Maliat;
    }

    public void setMaliat(Boolean maliat) {
        Maliat = maliat;
    }

    public String getGhkName() {
        return GhkName;
    }

    public void setGhkName(String ghkName) {
        GhkName = ghkName;
    }

    public String getKindName() {
        return KindName;
    }

    public void setKindName(String kindName) {
        KindName = kindName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getChequeCredit() {
        return ChequeCredit;
    }

    public void setChequeCredit(String chequeCredit) {
        ChequeCredit = chequeCredit;
    }

    public String getBTC() {
        return BTC;
    }

    public void setBTC(String BTC) {
        this.BTC = BTC;
    }

    public String getCommericalRole() {
        return CommericalRole;
    }

    public void setCommericalRole(String commericalRole) {
        CommericalRole = commericalRole;
    }

    public String getNationalCode() {
        return NationalCode;
    }

    public void setNationalCode(String nationalCode) {
        NationalCode = nationalCode;
    }

    /**
     * These static getters need no instance. They can name constants declared further down because
     * the constants are static final Strings set from literals, so they are compile-time
     * constants.
     */
    public static String getBuyer_Table() {
        return Buyer_Table;
    }

    public static String getId_Column() {
        return Id_Column;
    }

    public static String getBuyerCode_Column() {
        return BuyerCode_Column;
    }

    public static String getAtbar_Column() {
        return Atbar_Column;
    }

    public static String getAddB_Column() {
        return AddB_Column;
    }

    public static String getTel_Column() {
        return Tel_Column;
    }

    public static String getCityName_Column() {
        return CityName_Column;
    }

    public static String getCityCode_Column() {
        return CityCode_Column;
    }

    public static String getTblo_Column() {
        return Tblo_Column;
    }

    public static String getNP_Column() {
        return NP_Column;
    }

    public static String getName_Column() {
        return Name_Column;
    }

    public static String getVazk_Column() {
        return Vazk_Column;
    }

    public static String getTozeH_Column() {
        return TozeH_Column;
    }

    public static String getGhk_Column() {
        return Ghk_Column;
    }

    public static String getMandeh_Column() {
        return Mandeh_Column;
    }

    public static String getMasir_Column() {
        return Masir_Column;
    }

    public static String getTozehp_Column() {
        return Tozehp_Column;
    }

    public static String getChkPrice_Column() {
        return ChkPrice_Column;
    }

    public static String getReturnChkPrice_Column() {
        return ReturnChkPrice_Column;
    }

    public static String getDateF_Column() {
        return DateF_Column;
    }

    public static String getChkNum_Column() {
        return ChkNum_Column;
    }

    public static String getReturnChkNum_Column() {
        return ReturnChkNum_Column;
    }

    public static String getOutNum_Column() {
        return OutNum_Column;
    }

    public static String getOutdate_Column() {
        return Outdate_Column;
    }

    public static String getLong_Column() {
        return Long_Column;
    }

    public static String getLat_Column() {
        return Lat_Column;
    }

    public static String getCodeSF_Column() {
        return CodeSF_Column;
    }

    public static String getChanged_Column() {
        return Changed_Column;
    }

    public static String getSend_Column() {
        return Send_Column;
    }

    public static String getCodeAg_Column() {
        return CodeAg_Column;
    }

    public static String getComNo_Column() {
        return ComNo_Column;
    }

    public static String getFax_Column() {
        return Fax_Column;
    }

    public static String getFirstName_Column() {
        return FirstName_Column;
    }

    public static String getSurName_Column() {
        return SurName_Column;
    }

    public static String getMobile_Column() {
        return Mobile_Column;
    }

    public static String getPostalCode_Column() {
        return PostalCode_Column;
    }

    public static String getKindM_Column() {
        return KindM_Column;
    }

    public static String getSKH_Column() {
        return SKH_Column;
    }

    public static String getMaliat_Column() {
        return Maliat_Column;
    }

    public static String getGhkName_Column() {
        return GhkName_Column;
    }

    public static String getKindName_Column() {
        return KindName_Column;
    }

    public static String getClassName_Column() {
        return ClassName_Column;
    }

    public static String getChequeCredit_Column() {
        return ChequeCredit_Column;
    }

    public static String getBTC_Column() {
        return BTC_Column;
    }

    public static String getCommericalRole_Column() {
        return CommericalRole_Column;
    }

    public static String getNationalCode_Column() {
        return NationalCode_Column;
    }

    public static String getPdaMinVisitTime_Column() {
        return PdaMinVisitTime_Column;
    }

    /**
     * Table label. The column constants after it repeat the field names as text, so renaming a
     * field does not rename its column string; both must be changed together.
     */
    public static final String Buyer_Table= "Buyer";
    public static final  String Id_Column="Id";
    public static final  String BuyerCode_Column="BuyerCode";
    public static final  String Atbar_Column="Atbar";
    public static final  String AddB_Column="AddB";
    public static final  String Tel_Column="Tel";
    public static final  String CityName_Column="CityName";
    public static final  String CityCode_Column="CityCode";
    public static final  String Tblo_Column="Tblo";
    public static final  String NP_Column="NP";
    public static final  String Name_Column="Name";
    public static final  String Vazk_Column="Vazk";
    public static final  String TozeH_Column="TozeH";
    public static final  String Ghk_Column="Ghk";
    public static final  String Mandeh_Column="Mandeh";
    public static final  String Masir_Column="Masir";
    public static final  String Tozehp_Column="Tozehp";
    public static final  String ChkPrice_Column="ChkPrice";
    public static final  String ReturnChkPrice_Column="ReturnChkPrice";
    public static final  String DateF_Column="DateF";
    public static final  String ChkNum_Column="ChkNum";
    public static final  String ReturnChkNum_Column="ReturnChkNum";
    public static final  String OutNum_Column="OutNum";
    public static final  String Outdate_Column="Outdate";
    /**
     * A column label only, holding the text "Long"; it has no link to the java.lang.Long type.
     */
    public static final  String Long_Column="Long";
    public static final  String Lat_Column="Lat";
    public static final  String CodeSF_Column="CodeSF";
    public static final  String Changed_Column="Changed";
    public static final  String Send_Column="Send";
    public static final  String CodeAg_Column="CodeAg";
    public static final  String ComNo_Column="ComNo";
    public static final  String Fax_Column="Fax";
    public static final  String FirstName_Column="FirstName";
    public static final  String SurName_Column="SurName";
    public static final  String Mobile_Column="Mobile";
    public static final  String PostalCode_Column="PostalCode";
    public static final  String KindM_Column="KindM";
    public static final  String SKH_Column="SKH";
    public static final  String Maliat_Column="Maliat";
    public static final  String GhkName_Column="GhkName";
    public static final  String KindName_Column="KindName";
    public static final  String ClassName_Column="ClassName";
    public static final  String ChequeCredit_Column="ChequeCredit";
    public static final  String BTC_Column="BTC";
    public static final String CommericalRole_Column="CommericalRole";
    public static final String NationalCode_Column="NationalCode";
    /**
     * Declared last, although PdaMinVisitTime is the first field and the first constructor
     * parameter; order here has no effect on either.
     */
    public static final String PdaMinVisitTime_Column="PdaMinVisitTime";


}
