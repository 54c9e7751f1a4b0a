package direction.classes;

import vision.classes.RegxClass;

/**
 * A buyer inside the visible map area, as GetBuyerPoints sends it.
 */
public class BuyerPoints {
    public String BuyerCode;
    public String Name;
    public String Lat;
    public String Lng;

    public double getLatDouble() {
        return RegxClass.parseDouble(Lat);
    }

    public double getLngDouble() {
        return RegxClass.parseDouble(Lng);
    }
}
