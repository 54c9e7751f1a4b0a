/*
 * Holds one visitor report row as display strings: counters and rates start at "0", time fields
 * start in h:m:s form, and Masir stays null until set.
 */
package report.classes;

public class HoldVisitorReport {
    public String Masir;
    public String CountBuyerInMasir;
    public String CountFactorOrder;
    public String CountVizitedBuyer;
    public String Completion;
    public String StrickRate;
    public String CountFactorMasterT;
    public String PriceFactorOrder;
    public String StartTime;
    public String EndTime;
    public String Stoptime;
    public String MidSpendTime;
    public String Distance;

    public HoldVisitorReport() {
        CountBuyerInMasir = "0";
        CountFactorOrder = "0";
        CountVizitedBuyer = "0";
        Completion = "0";
        StrickRate = "0";
        CountFactorMasterT = "0";
        PriceFactorOrder = "0";
        // StartTime begins at "24:60:60", beyond any valid h:m:s value, while EndTime begins at
        // "0:0:0".
        StartTime = "24:60:60";
        EndTime = "0:0:0";
        Stoptime = "0";
        MidSpendTime = "0:0:0";
        Distance = "0";

    }
}
