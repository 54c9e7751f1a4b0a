/*
 * Plain data row: MoenCode and MoenName, with Vazn and Price as strings.
 */
package report.classes;

public class ReportSupplierSupplier {
    public String MoenCode;
    public String MoenName;
    public String Vazn;
    public String Price;

}
