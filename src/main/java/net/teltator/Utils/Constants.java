/*
 * Shared constants: three Persian report-grouping labels, a font asset file name, and the integer
 * SENT_INT equal to 1.
 */
package net.teltator.Utils;

public class Constants {
    public static  final String REPORT_BY_KALA="کالا";
    public static  final String REPORT_BY_GORUHE_KALA="گروه کالا";
    public static  final String REPORT_BY_TOLID_KONANDE="توليد کننده";
    public static final String fontListRowsPersian = "vazir_persian_digits.ttf";
    public static final int SENT_INT=1;
}
