/*
 * Holds four values fixed at construction and exposed only through getters, so an instance never
 * changes once built. PriceSum is kept as a string.
 */
package net.teltator.model;

public class FactorFTF {
    public static final String mapp_sharh = "Sharh";
    public static final String mapp_Amk = "Amk";
    public static final String mapp_PriceSum = "PriceSum";
    public static final String mapp_Number = "Number";

    private int Number;

    private String Amk;

    private String sharh;

    private String PriceSum;

    public int getNumber() {return Number;}

    public String getAmk() {

        return Amk;
    }

    public String getSharh() {

        return sharh;
    }

    public String getPriceSum() {

        return PriceSum;
    }

    /**
     * Copies each argument into its field as given; null strings are accepted.
     */
    public FactorFTF(int Number,String Amk,String sharh,String PriceSum) {

        this.Number=Number;
        this.Amk=Amk;
        this.sharh=sharh;
        this.PriceSum=PriceSum;
    }

}
