/*
 * Holds nine text values for one printed row. Setters store values as given. The getters for
 * kalaNumM, kalaNumS, kalaPrice and totalPrice pass the stored text through
 * NumberConverter.convertArabicToEnglish on each read, while the other getters return it
 * unchanged. Being Serializable, a row can be put into an Intent or Bundle as an extra.
 */
package printer;

import java.io.Serializable;

import net.teltator.Utils.NumberConverter;

public class PrintkalaModel implements Serializable {

    /**
     * The fields are package-private and default to null. The four-argument constructor fills only
     * kalaname, kalaNum, kalaPrice and totalPrice.
     */
    String kalaname, kalaNum, kalaPrice, totalPrice, kalaNumD, kalaNumM, kalaNumS, totalTaxPrice, totalDiscountPrice;

    public PrintkalaModel() {

    }
    public String getTotalTaxPrice() {
        return totalTaxPrice;
    }

    public void setTotalTaxPrice(String totalTaxPrice) {
        this.totalTaxPrice = totalTaxPrice;
    }

    public String getKalaNumM() {
        return NumberConverter.convertArabicToEnglish(kalaNumM);
    }

    public void setKalaNumM(String kalaNumM) {
        this.kalaNumM = kalaNumM;
    }

    public String getKalaNumS() {
        return NumberConverter.convertArabicToEnglish(kalaNumS);
    }

    public void setKalaNumS(String kalaNumS) {
        this.kalaNumS = kalaNumS;
    }

    public String getKalaname() {
        return kalaname;
    }

    public void setKalaname(String kalaname) {
        this.kalaname = kalaname;
    }

    public String getKalaNum() {
        return kalaNum;
    }

    public void setKalaNum(String kalaNum) {
        this.kalaNum = kalaNum;
    }

    public String getKalaPrice() {
        return NumberConverter.convertArabicToEnglish(kalaPrice);
    }

    public void setKalaPrice(String kalaPrice) {
        this.kalaPrice = kalaPrice;
    }

    public String getTotalPrice() {
        return NumberConverter.convertArabicToEnglish(totalPrice);
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Unlike kalaNumM and kalaNumS, this getter returns kalaNumD without conversion.
     */
    public String getKalaNumD() {
        return kalaNumD;
    }

    public void setKalaNumD(String kalaNumD) {
        this.kalaNumD = kalaNumD;
    }

    public String getTotalDiscountPrice() {
        return totalDiscountPrice;
    }

    public void setTotalDiscountPrice(String totalDiscountPrice) {
        this.totalDiscountPrice = totalDiscountPrice;
    }

    public PrintkalaModel(String kalaname, String kalaNum, String kalaPrice, String totalPrice) {
        this.kalaname = kalaname;
        this.kalaNum = kalaNum;
        this.kalaPrice = kalaPrice;
        this.totalPrice = totalPrice;
    }
}
