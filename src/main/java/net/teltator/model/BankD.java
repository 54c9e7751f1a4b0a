/*
 * Holds one record as plain fields with getters and setters, plus public string constants naming
 * the key each value is stored under. Price starts at 0 and babet at an empty string. The other
 * strings start null and the other ints start at 0. Nothing is validated or computed, so any value
 * passed to a setter is kept as given.
 */
package net.teltator.model;

public class BankD {
    public static final String mapp_DateB = "DateB";
    public static final String mapp_Price = "Price";
    public static final String mapp_sharh = "sharh";
    public static final String mapp_NameH = "NameH";
    public static final String mapp_Numvkh = "Numvkh";
    public static final String mapp_Num = "Num";
    public static final String mapp_Radif = "Radif";
    public static final String mapp_BankCode = "BankCode";
    /**
     * The key string is "Send", while the backing field is the lowercase send.
     */
    public static final String mapp_Send = "Send";
    public static final String mapp_babet = "babet";

    private String DateB;
    private int Price = 0;
    private String sharh;
    private String NameH;
    private int Numvkh;
    private int Num;
    private int Radif;
    private int BankCode;
    private int send;
    /**
     * Starts empty rather than null, so a record whose setBabet is never called still holds a
     * non-null string.
     */
    private String babet ="";







    public void setBabet(String babet) {
        this.babet = babet;
    }

    /**
     * Stores into Radif despite the shorter method name.
     */
    public void setRdif(int Radif) {
        this.Radif = Radif;
    }


    public int getBankCode() {
        return BankCode;
    }

    public void setBankCode(int bankCode) {
        BankCode = bankCode;
    }




    public String getDateB() {
        return DateB;
    }

    public void setDateB(String dateB) {
        DateB = dateB;
    }


    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }


    public String getSharh() {
        return sharh;
    }

    public void setSharh(String sharh) {
        this.sharh = sharh;
    }

    public String getNameH() {
        return NameH;
    }

    public void setNameH(String nameH) {
        NameH = nameH;
    }

    public int getNumvkh() {
        return Numvkh;
    }

    public void setNumvkh(int numvkh) {
        Numvkh = numvkh;
    }


    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }
}
