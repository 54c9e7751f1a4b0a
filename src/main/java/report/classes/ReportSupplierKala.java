/*
 * Plain data row of five string fields.
 */
package report.classes;

public class ReportSupplierKala {
    public String Code, Name, MasterK, PriceK, AllK;
}
