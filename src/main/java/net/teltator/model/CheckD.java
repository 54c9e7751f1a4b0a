/*
 * Holds one record of string and int values behind getters and setters, with public constants
 * naming the key each value is stored under. Moen and Tafzily each pair with a separate name
 * string. Fields start at Java defaults, null for strings and 0 for ints, and setters store what
 * they receive without checks. Several accessors, such as getdatein and getnumbercheck, use a
 * lowercase name after get or set.
 */
package net.teltator.model;

public class CheckD {
    public static final String mapp_datein = "datein";
    public static final String mapp_Price = "Price";
    public static final String mapp_NOV = "NOV";
    public static final String mapp_dater = "dater";
    public static final String mapp_sharh = "sharh";
    public static final String mapp_Moen = "Moen";
    public static final String mapp_MoenName = "MoenName";
    public static final String mapp_Numvkh = "Numvkh";
    public static final String mapp_Radif = "Radif";
    public static final String mapp_Serial = "Serial";
    public static final String mapp_Bank = "Bank";
    public static final String mapp_Send = "Send";
    /**
     * The key string is spelled "numberchek", unlike the constant's and the field's names, so
     * lookups should go through this constant rather than a typed literal.
     */
    public static final String mapp_numbercheck = "numberchek";
    public static final String mapp_Tafzily = "Tafzily";
    public static final String mapp_TafzilyName = "TafzilyName";

    private String datein;
    /**
     * Held as an int, so an amount outside the int range cannot be represented.
     */
    private int Price;
    private String NOV;
    private String dater;
    private int Moen;
    private String MoenName;
    private int Numvkh;
    private String Bank;
    private String Serial;
    /**
     * Held as an int, so leading zeros of an incoming number are lost and values above
     * 2,147,483,647 cannot be stored.
     */
    private int numbercheck;
    private int Send;
    private String Tafzily;
    private String TafzilyName;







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

    public void setMoenName(String moenN) {
        MoenName = moenN;
    }






    public String getdatein() {
        return datein;
    }

    public void setdatein(String datein) {
        this.datein = datein;
    }

    public String getdater() {
        return dater;
    }

    public void setdater(String dater) {
        this.dater = dater;
    }

    public String getNOV() {
        return NOV;
    }

    public void setNOV(String NOV) {
        this.NOV = NOV;
    }

    public String getBank() {
        return Bank;
    }

    public void setBank(String bank) {
        Bank = bank;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    public int getnumbercheck() {
        return numbercheck;
    }

    /**
     * Writes numbercheck as given, with no range or sign check.
     */
    public void setnumbercheck(int numberc) {
        this.numbercheck = numberc;
    }




    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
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

    public int getMoen() {
        return Moen;
    }

    public void setMoen(int moen) {
        Moen = moen;
    }
}
