/*
 * Serializable holder of invoice print data (company and customer fields, amounts and two
 * PrintkalaModel lists), all public fields with no logic.
 */
package printer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrintClass implements Serializable {
    /**
     * Only price and priceOriginal are long; the other amounts are String or double.
     */
    public long price;
    public long priceOriginal;
    public String priceDiscount;
    public String priceBDiscount;
    public String priceDiscountHajmi;
    public String priceDiscountNaghdi;
    public String sumprice;
    public double allCount;
    public String lastMande;
    public String mande;
    public String totalMande;
    public String payable;
    public double percentDis;
    public String mali;
    public String slogon;
    public String companyName;
    public String companyAddress;
    public String companyTel;
    public String companyCode;
    public String customerName;
    public String customerCode;
    public String number;
    public String fatoreDate;
    public String totalNotNaghdi;


    /**
     * Both lists start empty, not null; serializing this object also writes their elements, which
     * must be Serializable.
     */
    public List<PrintkalaModel> kalaList = new ArrayList<PrintkalaModel>();
    public List<PrintkalaModel> retKalaList = new ArrayList<PrintkalaModel>();
}
