/*
 * Holds string constants whose values equal their own names: printType and checkPaper, plus seven
 * receipt kinds from sale through government payment.
 */
package printer.parsian;

public class PrintType {

    public static final String printType = "printType";
    public static final String checkPaper = "checkPaper";

    public static final String receiptSale = "receiptSale";
    public static final String receiptBalance = "receiptBalance";
    public static final String receiptBitMap = "receiptBitMap";
    public static final String receiptBillPayment = "receiptBillPayment";
    public static final String receiptQuickCharge = "receiptQuickCharge";
    public static final String receiptSingleCharge = "receiptSingleCharge";
    public static final String receiptGovPayment = "receiptGovPayment";


}
