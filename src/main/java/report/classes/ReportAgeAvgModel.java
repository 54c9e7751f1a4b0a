/*
 * Plain bean holding one report row: the text fields DateF, Number, Price, BuyerCode, sanf, namek,
 * tozeh and dateAdded, a checked flag, and two day differences as doubles. Every field has a
 * matching getter and setter that reads or stores it unchanged, with no validation or conversion.
 */
package report.classes;

public class ReportAgeAvgModel {
    /**
     * Number and Price are kept as strings, so any arithmetic needs parsing by the caller.
     */
    private String DateF;
    private String Number;
    private String Price;
    private String BuyerCode;
    private String sanf;
    private String namek;
    private String tozeh;

    private String dateAdded;
    /**
     * Rows start unchecked until setChecked is called.
     */
    private boolean isChecked = false;
    /**
     * Both day differences default to 0, so a row whose value was never set reads the same as one
     * set to zero.
     */
    private double daysDiff=0;
    private double daysDiffForraasFactor=0;

    public String getDateF() {
        return DateF;
    }

    public void setDateF(String dateF) {
        // The parameter differs from the field only in case, so no `this` is needed here.
        DateF = dateF;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getBuyerCode() {
        return BuyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        BuyerCode = buyerCode;
    }

    public String getSanf() {
        return sanf;
    }

    public void setSanf(String sanf) {
        this.sanf = sanf;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public double getDaysDiff() {
        return daysDiff;
    }

    public void setDaysDiff(double d) {
        // The value is stored as given, with no rounding, so fractional days are kept.
        this.daysDiff = d;
    }

    public double getDaysDiffForraasFactor() {
        return daysDiffForraasFactor;
    }

    public void setDaysDiffForraasFactor(double daysDiffForraasFactor) {
        this.daysDiffForraasFactor = daysDiffForraasFactor;
    }

    public String getTozeh() {
        return tozeh;
    }

    public void setTozeh(String tozeh) {
        this.tozeh = tozeh;
    }

    public String getNamek() {
        return namek;
    }

    public void setNamek(String namek) {
        this.namek = namek;
    }
}
