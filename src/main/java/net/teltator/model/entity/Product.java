/*
 * Holds one product record on top of ProductListEntity: it adds twelve numbered price strings and
 * PriceF, group and CodeMoen strings, several int fields, the AvarezPerc and MaliatPerc strings,
 * four boolean flags, a group label and a position. The mapp_ constants hold the key strings
 * paired with these fields. Callers fill an instance through setters, and several getters swap a
 * null field for a fixed default ("0" or an empty string), so readers always get a non-null String
 * from them.
 */
package net.teltator.model.entity;

/**
 * AvarezPerc, MaliatPerc and mbna are declared again here as separate fields. The accessors of
 * this class read and write those copies, so the public base fields of the same names are not
 * updated through a Product's accessors.
 */
public class Product extends ProductListEntity {


    public static final String mapp_pricef1 = "Pricef1";
    public static final String mapp_pricef2 = "Pricef2";
    public static final String mapp_pricef3 = "Pricef3";
    public static final String mapp_pricef4 = "Pricef4";
    public static final String mapp_pricef5 = "Pricef5";
    public static final String mapp_pricef6 = "Pricef6";
    public static final String mapp_pricef7 = "Pricef7";
    public static final String mapp_pricef8 = "Pricef8";
    public static final String mapp_pricef9 = "Pricef9";
    public static final String mapp_pricef10 = "Pricef10";
    public static final String mapp_pricef11 = "Pricef11";
    public static final String mapp_pricef12 = "Pricef12";
    public static final String mapp_price_f = "PriceF";
    public static final String mapp_sahmieh = "Sahmieh";
    public static final String mapp_mbna = "Mbna";
    public static final String mapp_allT = "AllT";
    public static final String mapp_gorohk = "Gorohk";
    public static final String mapp_codeMoen = "CodeMoen";
    public static final String mapp_mustEnterDetail = "MustEnterDetail";
    /**
     * These two keys equal the base class constants of the same names and hide them when
     * referenced through Product.
     */
    public static final String mapp_AvarezPerc = "AvarezPerc";
    public static final String mapp_MaliatPerc = "MaliatPerc";
    private String AvarezPerc;
    private String MaliatPerc;
    private int mustenterdetail;

    /**
     * Each price field keeps exactly the string passed to its setter, with no parsing; this class
     * defines setters for them but no getters.
     */
    private String priceF;
    private int mbna;
    private int sahmieh;
    private int allT;
    private String gorohk;
    private String codeMoen;
    private String pricef1;
    private String pricef2;
    private String pricef3;
    private String pricef4;
    private String pricef5;
    private String pricef6;
    private String pricef7;
    private String pricef8;
    private String pricef9;
    private String pricef10;
    private String pricef11;
    private String pricef12;


    /**
     * These flags default to false and have only setters here. setgorohkSort keeps its lower-case
     * g, so callers must use that exact name.
     */
    boolean codeSort = false;
    boolean nameSort = false;
    boolean expireSort = false;
    boolean gorohkSort = false;
    /**
     * These two fields are package-private, so other classes in net.teltator.model.entity can
     * reach gorohkName directly and bypass the fallback in getGorohkName.
     */
    String gorohkName;
    int codeMoenPos;


    /**
     * Returns "0" rather than null while the field is unset, so a caller that parses the result as
     * a number gets zero.
     */
    public String getAvarezPerc() {
        return AvarezPerc == null ? "0" : AvarezPerc;
    }

    public void setAvarezPerc(String avarezPerc) {
        this.AvarezPerc = avarezPerc;
    }

    public String getMaliatPerc() {
        return MaliatPerc == null ? "0" : MaliatPerc;
    }

    public void setMaliatPerc(String maliatPerc) {
        this.MaliatPerc = maliatPerc;
    }

    public int getMbna() {
        return mbna;
    }

    /**
     * Stores into this class's own mbna field, which getMbna also reads. A set and get on a
     * Product therefore round-trip, while ProductListEntity.mbna keeps its previous value.
     */
    @Override
    public void setMbna(int mbna) {
        this.mbna = mbna;
    }

    public void setPriceF(String priceF) {
        this.priceF = priceF;
    }

    public int getAllT() {
        return allT;
    }

    public void setAllT(int allT) {
        this.allT = allT;
    }

    public void setSahmieh(int sahmieh) {
        this.sahmieh = sahmieh;
    }


    public String getGorohk() {
        return gorohk == null ? "0" : gorohk;
    }

    public void setGorohk(String gorohk) {
        this.gorohk = gorohk;
    }

    /**
     * Unlike getGorohk, which falls back to "0", an unset codeMoen comes back as an empty string.
     */
    public String getCodeMoen() {
        return codeMoen == null ? "" : codeMoen;
    }

    public void setCodeMoen(String codeMoen) {
        this.codeMoen = codeMoen;
    }

    public void setPricef1(String pricef1) {
        this.pricef1 = pricef1;
    }

    public void setPricef2(String pricef2) {
        this.pricef2 = pricef2;
    }

    public void setPricef3(String pricef3) {
        this.pricef3 = pricef3;
    }

    public void setPricef4(String pricef4) {
        this.pricef4 = pricef4;
    }

    public void setPricef5(String pricef5) {
        this.pricef5 = pricef5;
    }

    public void setPricef6(String pricef6) {
        this.pricef6 = pricef6;
    }

    public void setPricef7(String pricef7) {
        this.pricef7 = pricef7;
    }

    public void setPricef8(String pricef8) {
        this.pricef8 = pricef8;
    }

    public void setPricef9(String pricef9) {
        this.pricef9 = pricef9;
    }

    public void setPricef10(String pricef10) {
        this.pricef10 = pricef10;
    }

    public void setPricef11(String pricef11) {
        this.pricef11 = pricef11;
    }

    public void setPricef12(String pricef12) {
        this.pricef12 = pricef12;
    }

    public void setCodeSort(boolean codeSort) {
        this.codeSort = codeSort;
    }

    public void setNameSort(boolean nameSort) {
        this.nameSort = nameSort;
    }

    public void setExpireSort(boolean expireSort) {
        this.expireSort = expireSort;
    }

    public void setgorohkSort(boolean gorohkSort) {
        this.gorohkSort = gorohkSort;
    }

    public void setCodeMoenPos(int codeMoenPos) {
        this.codeMoenPos = codeMoenPos;
    }

    public int getCodeMoenPos() {
        return this.codeMoenPos;
    }

    public void setGorohkName(String gorohkName) {
        this.gorohkName = gorohkName;
    }

    public String getGorohkName() {
        // Both null and an empty string fall back to a fixed label, so the group name is never
        // returned blank.
        return (gorohkName == null || gorohkName.equals("")) ? "همه" : this.gorohkName;
    }


}
