package direction.classes;

import vision.classes.RegxClass;

/**
 * A point on the map: a person's GPS fix (GetPersonnelPoints) or a buyer's location (SanfDBAdaptor).
 */
public class PersonnelPoints {
    public String Date;
    public String Time;
    public String Lat;
    public String Lng;
    public String Color;
    public String Title;

    public double getLatDouble() {
        return RegxClass.parseDouble(Lat);
    }

    public double getLngDouble() {
        return RegxClass.parseDouble(Lng);
    }
}
