/*
 * Holds one buyer code string, set and read through a matching accessor pair.
 */
package net.teltator.model;

public class BuyerVisitStatus {

    private String buyercode;

    public void  setBuyerCode(String buyercode)
    {
        this.buyercode = buyercode;
    }

    public String getBuyerCode()
    {
        return this.buyercode;
    }
}
