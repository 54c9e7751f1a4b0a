package printer;

/**
 * POS models, as parts of the device name (Build.MANUFACTURER + " " + Build.MODEL, see
 * MyApplication.getDeviceName). Callers match them with contains() on the name, mostly upper-cased,
 * some on the raw name, so the values are upper case.
 */
public class PrinterModels {
    public static final String CENTERM = "CENTERM";
    public static final String OBTATEC = "OBTATEC";
    public static final String SMARTTEAK = "SMARTTEAK";
    public static final String SEPEHR = "SEPEHR";
    public static final String NewLand_N910 = "N910";
    public static final String PAX_A910 = "A910";
    public static final String PAX_A930 = "A930";
    public static final String Urovo_DT40 = "DT40";
}
