/*
 * Mutable holder for one customer record: private fields with pass-through getters and setters,
 * plus thirty string key constants, one for every field except selected. The accessors for
 * ServerId, Vaz, CityCode and MasirCode come before the constants and fields in the source. Java
 * still runs all field initialisers in declaration order when the no-argument constructor runs, so
 * those defaults are in place before any accessor is called. No accessor validates or converts its
 * input.
 */
package net.teltator.model.entity;

public class NewCustomer {

    public long getServerId() {
        return ServerId;
    }

    public void setServerId(long serverId) {
        ServerId = serverId;
    }

    public void setVaz(int vaz) {
        Vaz = vaz;
    }

    public int getVaz() {
        return Vaz;
    }

    public void setCityCode(long cityCode) {
        CityCode = cityCode;
    }

    public long getCityCode() {
        return CityCode;
    }

    /**
     * setMasirCode takes a String even though CityCode beside it is a long; the field starts as
     * the text "0", not null.
     */
    public void setMasirCode(String masir) {
        MasirCode = masir;
    }

    public String getMasirCode() {
        return MasirCode;
    }

    public static final String mapp_id = "_id";

    public static final String mapp_ServerId = "ServerId";

    /**
     * mapp_NameF and mapp_CodeF hold values spelled exactly like their fields NameF and CodeF.
     * Most other keys capitalise a lower-case field name; for example, firstName is keyed by
     * "FirstName".
     */
    public static final String mapp_firstName = "FirstName";
    public static final String mapp_NameF = "NameF";
    public static final String mapp_CodeF = "CodeF";


    public static final String mapp_surname = "Surname";
    public static final String mapp_skh = "SKH";
    public static final String mapp_kindM = "KindM";
    public static final String mapp_codeSF = "CodeSF";
    public static final String mapp_nameSF = "NameSF";
    public static final String mapp_addB = "AddB";
    public static final String mapp_tblo = "Tblo";
    public static final String mapp_tel = "Tel";
    public static final String mapp_fax = "Fax";
    public static final String mapp_np = "NP";
    public static final String mapp_mobile = "Mobile";
    public static final String mapp_postalCode = "PostalCode";

    public static final String mapp_sent = "Sent";
    public static final String mapp_codeAG = "CodeAG";
    public static final String mapp_comNO = "ComNO";
    public static final String mapp_tozeh = "Tozeh";
    public static final String mapp_latitude = "Latitude";
    public static final String mapp_longitude = "Longitude";
    public static final String mapp_date = "Date";
    public static final String mapp_time = "Time";
    public static final String mapp_CityCode = "CityCode";
    public static final String mapp_MasirCode = "MasirCode";
    public static final String mapp_GHK = "GHK";
    public static final String mapp_Vaz = "Vaz";
    /**
     * The key value is "AccountNumber" in the singular, while the field and its accessors use
     * AccountNumbers. Code that matches keys to accessors by name has to bridge this difference.
     */
    public static final String mapp_AccountNumber = "AccountNumber";

    /**
     * id, skh, kindM, codeSF, np and sent are ints that default to 0. np is an int here, unlike
     * the string np in BuyerW, so values moving between the two need conversion.
     */
    private int id, skh;
    private String firstName, surname, tel, fax, nameSF,codeAG,comNO;
    private int kindM, codeSF, np, sent;
    private String  postalCode, tblo, mobile,tozeh, date, time;
    /**
     * CodeF is a long that defaults to 0, unlike the string code fields codeAG and comNO.
     */
    private long  CodeF;
    /**
     * selected starts false and is the only field without a key constant.
     */
    private boolean selected;
    /**
     * latitude and longitude are stored as text with no parsing or range check.
     */
    private String latitude;
    private String longitude;
    private String addB;
    private String NameF;

    public String getAccountNumbers() {
        return AccountNumbers;
    }

    public void setAccountNumbers(String accountNumbers) {
        AccountNumbers = accountNumbers;
    }

    /**
     * These five fields carry explicit defaults: the numeric ones start at 0 and MasirCode starts
     * as the string "0". Their getters therefore return these values rather than null before any
     * setter is called.
     */
    private long ServerId = 0;
    private int Vaz = 0;
    private int ghk = 0;
    private long CityCode = 0;
    private String MasirCode = "0";

    /**
     * AccountNumbers starts as an empty string, so getAccountNumbers returns a non-null value
     * until a caller passes null to the setter.
     */
    private String AccountNumbers = "";

    public NewCustomer() {
    }

    public String getAddB() {
        return addB;
    }

    public void setAddB(String addB) {
        this.addB = addB;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public int getSkh() {
        return skh;
    }

    public void setSkh(int skh) {
        this.skh = skh;
    }

    public int getKindM() {
        return kindM;
    }

    public void setKindM(int kindM) {
        this.kindM = kindM;
    }

    public int getCodeSF() {
        return codeSF;
    }

    public void setCodeSF(int codeSF) {
        this.codeSF = codeSF;
    }

    public String getNameSF() {
        return nameSF;
    }

    public void setNameSF(String nameSF) {
        this.nameSF = nameSF;
    }

    public String getTblo() {
        return tblo;
    }

    public void setTblo(String tblo) {
        this.tblo = tblo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setGhk(int ghk) {
        this.ghk = ghk;
    }

    public int getGhk() {
        return ghk;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCodeAG(){
        return codeAG;
    }

    public void setCodeAG(String codeAG){
        this.codeAG = codeAG;
    }

    public String getComNO(){
        return comNO;
    }

    public void setComNO(String comNO){
        this.comNO = comNO;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public int getNp() {
        return np;
    }

    public void setNp(int np) {
        this.np = np;
    }

    public String getTozeh() {
        return tozeh;
    }

    public void setTozeh(String tozeh) {
        this.tozeh = tozeh;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setCodeF(long codef) {
        CodeF = codef;
    }

    public long getCodeF() {
        return CodeF;
    }

    public void setNameF(String nameF) {
        NameF = nameF;
    }

    public String getNameF() {
        return NameF;
    }
}
