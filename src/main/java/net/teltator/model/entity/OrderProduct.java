/*
 * Holds one order line: most values are public fields that other code may read and write directly,
 * and the getters and setters are thin wrappers over them. Three accessors change what they
 * return: getPrice strips commas, and getAvarezPerc and getMaliatPerc replace null with "0".
 * Twenty-four string key constants sit beside the fields.
 */
package net.teltator.model.entity;

public class OrderProduct{

    /**
     * Kol is public with no accessor and starts at 0.
     */
    public int Kol = 0;
    public static final String mapp_id = "_id";
    public static final String mapp_orderNum = "OrderNum";
    public static final String mapp_slavePrice = "SlavePrice";
    public static final String mapp_kala = "Kala";
    public static final String mapp_kalaName = "KalaName";
    public static final String mapp_MGP = "MGP";
    public static final String mapp_TF = "TF";
    public static final String mapp_MTF = "MTF";
    public static final String mapp_masterT = "MasterT";
    public static final String mapp_slaveT = "SlaveT";
    public static final String mapp_allt = "AllT";
    /**
     * The constant is named mapp_promorion, but its value "promotionnNo" matches the spelling of
     * the promotionnNo field exactly.
     */
    public static final String mapp_promorion = "promotionnNo";
    public static final String mapp_price = "Price";
    public static final String mapp_KindJ = "KindJ";
    public static final String mapp_ModatOmde = "ModatOmde";
    public static final String mapp_ModatKhorde = "ModatKhorde";
    public static final String mapp_AvarezPerc = "AvarezPerc";
    public static final String mapp_MaliatPerc = "MaliatPerc";

    public static final String mapp_Maliat = "Maliat";
    public static final String mapp_ismaliat = "IsMaliat";
    public static final String mapp_masterTOriginal = "MasterTOriginal";
    public static final String mapp_slaveTOriginal = "SlaveTOriginal";
    public static final String mapp_Avarez = "Avarez";
    public static final String mapp_registered = "Registered";

    /**
     * TF, TF1, MTF and MTF1 are boxed Double fields that start at 0.0, and their getters unbox
     * them to double. If code assigns null to one of these public fields directly, its getter
     * throws NullPointerException; the setters take a primitive double and cannot store null.
     */
    public Double TF = 0.0, TF1 = 0.0 ;
    public Double MTF = 0.0 , MTF1 = 0.0;

    /**
     * Only MGP has an initialiser here, but id and OrderNum, as long fields, also default to 0.
     */
    public long id, OrderNum, MGP = 0;
    /**
     * Type, BuyerCode, promotionnNo and Details start as empty strings, whereas kala, kalaName,
     * masterT, slaveT, allT and the price strings start as null.
     */
    public String kala, kalaName, Type = "", BuyerCode = "", promotionnNo = "";
    public String masterT, slaveT, allT, Details = "";
    public String slavePrice, price, masterTOriginal, slaveTOriginal;
    /**
     * Promotion has a getter but no setter, so it changes only through direct assignment to the
     * public field.
     */
    public int Maliat = 0, IsMaliat = 0, Promotion = 0, Avarez = 0;
    /**
     * MaliatPerc and AvarezPerc are strings, unlike the int fields Maliat and Avarez; their
     * getters return "0" in place of null.
     */
    public String MaliatPerc, AvarezPerc;

    public int ModatOmde = 0, ModatKhorde = 0;
    public long ReturnLicenseNumber = 0;

    public long OriginalPrice = 0;
    public int KindJ = 0;
    /**
     * JKind and KindJ_Riali start at -1 rather than 0, unlike KindJ; is_formulation starts true
     * while is_riali starts false.
     */
    public int JKind = -1;
    public int KindJ_Riali = -1;
    public boolean is_riali = false;
    public boolean is_formulation = true;

    public OrderProduct() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(long orderNum) {
        OrderNum = orderNum;
    }

    public String getKala() {
        return kala;
    }

    public void setKala(String kala) {
        this.kala = kala;
    }

    public String getKalaName() {
        return kalaName;
    }

    public void setKalaName(String kalaName) {
        this.kalaName = kalaName;
    }

    public String getMasterT() {
        return masterT;
    }

    public void setMasterT(String masterT) {
        this.masterT = masterT;
    }

    public String getSlaveT() {
        return slaveT;
    }

    public void setSlaveT(String slaveT) {
        this.slaveT = slaveT;
    }

    public String getMasterTOriginal() {
        return masterTOriginal;
    }

    public void setMasterTOriginal(String masterTOriginal) {
        this.masterTOriginal = masterTOriginal;
    }

    public String getSlaveTOriginal() {
        return this.slaveTOriginal;
    }

    public void setSlaveTOriginal(String slaveTOriginal) {
        this.slaveTOriginal = slaveTOriginal;
    }

    public String getAllT() {
        return allT;
    }

    public void setAllT(String allT) {
        this.allT = allT;
    }

    public String getSlavePrice() {
        return slavePrice;
    }

    public void setSlavePrice(String slavePrice) {
        this.slavePrice = slavePrice;
    }

    /**
     * Returns price with every comma removed, so "1,250,000" becomes "1250000", while the stored
     * field keeps its commas. price starts as null, so calling this before setPrice, or after
     * setPrice(null), throws NullPointerException.
     */
    public String getPrice() {
        return price.replaceAll(",", "");
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getTF1() {
        return TF1;
    }

    public void setTF1(double tF) {
        TF1 = tF;
    }

    public double getMTF1() {
        return MTF1;
    }

    public void setMTF1(double mTF) {
        this.MTF1 = mTF;
    }

    public double getTF() {
        return TF;
    }

    public void setTF(double tF) {
        TF = tF;
    }

    public double getMTF() {
        return MTF;
    }

    public void setMTF(double mTF) {
        this.MTF = mTF;
    }

    public long getMGP() {
        return MGP;
    }

    public void setMGP(long mGP) {
        this.MGP = mGP;
    }

    public int getPromotion() {
        return Promotion;
    }

    public int getMaliat() {
        return Maliat;
    }

    public void setMaliat(int maliat) {
        Maliat = maliat;
    }

    public int getIsMaliat() {
        return IsMaliat;
    }

    public void setIsMaliat(int isMaliat) {
        IsMaliat = isMaliat;
    }

    public int getAvarez() {
        return Avarez;
    }

    public void setAvarez(int Avarez) {
        this.Avarez = Avarez;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public long getReturnLicenseNumber() {
        return ReturnLicenseNumber;
    }

    public void setReturnLicenseNumber(long returnLicenseNumber) {
        ReturnLicenseNumber = returnLicenseNumber;
    }

    public String getBuyerCode() {
        return BuyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        BuyerCode = buyerCode;
    }

    public void setModatKhorde(int modatKhorde) {
        this.ModatKhorde = modatKhorde;
    }

    /**
     * Returns "0" when AvarezPerc was never set or was set to null, so callers get a non-null
     * string; an empty string is returned as it is.
     */
    public String getAvarezPerc() {
        if (AvarezPerc == null)
            return "0";
        return AvarezPerc;
    }

    public void setAvarezPerc(String avarezPerc) {
        AvarezPerc = avarezPerc;
    }

    /**
     * Applies the same null-to-"0" rule as getAvarezPerc, here to MaliatPerc.
     */
    public String getMaliatPerc() {
        if (MaliatPerc == null)
            return "0";
        return MaliatPerc;
    }

    public void setMaliatPerc(String maliatPerc) {
        MaliatPerc = maliatPerc;
    }

    public int getModatKhorde() {
        return this.ModatKhorde;
    }

    public void setModatOmde(int modatOmde) {
        ModatOmde = modatOmde;
    }

    public int getModatOmde() {
        return this.ModatOmde;
    }

    public void setKindJ(int kindJ) {
        KindJ = kindJ;
    }

    public int getKindJ() {
        return KindJ;
    }

    public int getJKind() {
        return JKind;
    }

    public void setJKind(int jKind) {
        JKind = jKind;
    }

    public int getKindJ_Riali() {
        return KindJ_Riali;
    }

    public void setKindJ_Riali(int kindJ_Riali) {
        this.KindJ_Riali = kindJ_Riali;
    }

}
