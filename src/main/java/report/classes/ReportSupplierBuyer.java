/*
 * Plain data row: a code and a name, plus long and double totals.
 */
package report.classes;

public class ReportSupplierBuyer {
    public String Code, Name;
    public long PriceF, PriceBF, PriceKH;
    public double PriceKHWITHOUTVAT, VaznF, VaznB, VaznKH;
    public long KOLF, KOLBF, KOLKH, MBNAF, MBNABF, MBNAKH, JOZF, JOZBF, JOZKH;
}
