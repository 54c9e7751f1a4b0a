/*
 * Holds one record behind getters, setters and matching key constants. It contains a date string,
 * three int amounts, an int Send value, Moen and Tafzily codes with their name strings, and a
 * Babet text. Setters store values without checks, nothing is derived between fields, and all
 * fields start at Java defaults.
 */
package net.teltator.model;

public class NHF {
    public static final String mapp_DateP = "DateP";
    public static final String mapp_Priced = "Priced";
    public static final String mapp_PriceN = "PriceN";
    public static final String mapp_PriceH = "PriceH";
    public static final String mapp_Send = "Send";
    public static final String mapp_NumberF = "NumberF";
    public static final String mapp_Moen = "Moen";
    public static final String mapp_MoenName = "MoenName";
    public static final String mapp_Numvkh = "Numvkh";
    public static final String mapp_Tafzily = "Tafzily";
    public static final String mapp_TafzilyName = "TafzilyName";
    public static final String mapp_Radif = "Radif";
    /**
     * The key "Babet" is capitalised here, while BankD uses "babet".
     */
    public static final String mapp_Babet = "Babet";



    /**
     * Kept as a plain string; no date format is checked.
     */
    private String DateP;
    /**
     * Priced, PriceN and PriceH are separate ints, and no setter sums or balances them.
     */
    private int Priced;
    private int PriceN;
    private int PriceH;
    private int Send;
    private int NumberF;
    /**
     * Moen is an int code while its companion Tafzily is a string; each has its own name field.
     */
    private int Moen;
    private String MoenName;
    private int Numvkh;
    private String Tafzily;
    private String TafzilyName;
    private int Radif;
    private String Babet;

    private int Num;






    public String getBabet() {
        return Babet;
    }

    public void setBabet(String babet) {
        Babet = babet;
    }



    public String getTafzily() {
        return Tafzily;
    }

    public void setTafzily(String tafzily) {
        Tafzily = tafzily;
    }

    public String getTafzilyName() {
        return TafzilyName;
    }

    public void setTafzilyName(String tafzilyName) {
        TafzilyName = tafzilyName;
    }


    public String getMoenName() {
        return MoenName;
    }

    /**
     * The parameter name is shortened, but the method writes MoenName.
     */
    public void setMoenName(String moenN) {
        MoenName = moenN;
    }




    public String getDateP() {
        return DateP;
    }

    public void setDateP(String dateP) {
        DateP = dateP;
    }

    /**
     * The setter sits before its getter here. Both work on Radif, which starts at 0.
     */
    public void setRadif(int radif) {
        this.Radif = radif;
    }

    public int getRadif() {
        return Radif;
    }




    public int getPriced() {
        return Priced;
    }

    public void setPriced(int priced) {
        Priced = priced;
    }


    public int getPriceN() {
        return PriceN;
    }

    public void setPriceN(int priceN) {
        PriceN = priceN;
    }


    public int getPriceH() {
        return PriceH;
    }

    public void setPriceH(int priceH) {
        PriceH = priceH;
    }


    public int getSend() {
        return Send;
    }

    public void setSend(int send) {
        Send = send;
    }


    public int getNumvkh() {
        return Numvkh;
    }

    public void setNumvkh(int numvkh) {
        Numvkh = numvkh;
    }

    public void setNumberF(int numF) {
        this.NumberF = numF;
    }

    public int getMoen() {
        return Moen;
    }

    public void setMoen(int moen) {
        Moen = moen;
    }
}
