/*
 * Holds one record of two codes, a name, a text tour value, an int radius and a description. The
 * constructor sets all six fields, and each field has a plain getter and setter. CodeV and
 * OrderRadius are primitive ints that cannot be null, while the String fields may be.
 */
package order.classes;

public class MasirModel {
    public int CodeV;
    public String CodeM;
    public String NameM;
    public String IsTour;
    public int OrderRadius;
    public String Tozeh;

    public MasirModel(int codeV, String codeM, String nameM, String isTour, int orderRadius, String tozeh) {
        this.CodeV = codeV;
        this.CodeM = codeM;
        this.NameM = nameM;
        this.IsTour = isTour;
        this.OrderRadius = orderRadius;
        this.Tozeh = tozeh;
    }

    public int getCodeV() {
        return CodeV;
    }

    public void setCodeV(int codeV) {
        CodeV = codeV;
    }

    public String getCodeM() {
        return CodeM;
    }

    public void setCodeM(String codeM) {
        CodeM = codeM;
    }

    public String getNameM() {
        return NameM;
    }

    public void setNameM(String nameM) {
        NameM = nameM;
    }

    /**
     * getTour and setTour access IsTour, which is a String rather than a boolean, so callers
     * compare its text.
     */
    public String getTour() {
        return IsTour;
    }

    public void setTour(String tour) {
        IsTour = tour;
    }

    public int getOrderRadius() {
        return OrderRadius;
    }

    public void setOrderRadius(int orderRadius) {
        OrderRadius = orderRadius;
    }

    public String getTozeh() {
        return Tozeh;
    }

    public void setTozeh(String tozeh) {
        Tozeh = tozeh;
    }
}
