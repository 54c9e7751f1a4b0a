/*
 * Pairs a Type string with a BuyerCode string; the constructor sets both, and the setters can
 * replace them.
 */
package product.classess;

public class SortType {

    private String Type;
    private String BuyerCode;

    public SortType(String type, String buyerCode) {
        Type = type;
        BuyerCode = buyerCode;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getBuyerCode() {
        return BuyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        BuyerCode = buyerCode;
    }
}
