/*
 * Running totals that all start at zero. sumMaliat is a double, so it can hold fractions; the
 * other fields are long.
 */
package order.classes;

public  class DetailClass {
    public long sumPrice = 0;
    public long mtfs = 0;
    public long sumOrginalPrice = 0;
    public double sumMaliat = 0;
    public long Rooz = 0;
    public long sumReceive = 0;
    public long sumDiscount = 0;
    public long sumCashDiscount =0;
    public long sumReturn = 0;
    public long sumPriceFTF  = 0;
    public long sumPriceJ  = 0;
    public long sumfurmulaPromotion = 0;
    public long cashDisRial  = 0;
    public long totalPrice = 0;
}
