// Stand-in for PersianMaterialDateTimePicker's PersianCalendar (com.mohamadamin), which no
// registry serves: a GregorianCalendar that also reads and sets its date in the Jalali (Solar
// Hijri) calendar. Months are zero-based here as in java.util.Calendar (0 = Farvardin), the form
// the date picker takes and reports. Leap years follow the 33-year arithmetic rule, which matches
// the official calendar for the years 1178-1633.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class PersianCalendar extends GregorianCalendar {
    private static final long DAY = 86400000L;
    /** 1 Farvardin 1403 was 20 March 2024 (day 19802 after 1 January 1970). */
    private static final int ANCHOR_YEAR = 1403;
    private static final long ANCHOR_DAY = 19802;

    public PersianCalendar() {
    }

    public int getPersianYear() {
        return toPersian()[0];
    }

    public int getPersianMonth() {
        return toPersian()[1];
    }

    public int getPersianDay() {
        return toPersian()[2];
    }

    private static boolean isLeapPersianYear(int persianYear) {
        return Math.floorMod(25 * persianYear + 11, 33) < 8;
    }

    /** Days in a zero-based month of the given year. */
    public static int daysInMonth(int persianYear, int month) {
        return month < 6 ? 31 : month < 11 ? 30 : isLeapPersianYear(persianYear) ? 30 : 29;
    }

    private int[] toPersian() {
        GregorianCalendar g = utc();
        g.clear();
        g.set(get(YEAR), get(MONTH), get(DAY_OF_MONTH));
        long day = Math.floorDiv(g.getTimeInMillis(), DAY);
        int year = ANCHOR_YEAR + (int) Math.floorDiv(day - ANCHOR_DAY, 365);
        while (dayOfYearStart(year) > day)
            year--;
        while (dayOfYearStart(year + 1) <= day)
            year++;
        int rest = (int) (day - dayOfYearStart(year));
        int month = rest < 186 ? rest / 31 : 6 + (rest - 186) / 30;
        return new int[]{year, month, rest - monthStart(month) + 1};
    }

    /** Days from 1 January 1970 to 1 Farvardin of the year. */
    private static long dayOfYearStart(int year) {
        long day = ANCHOR_DAY;
        for (int y = ANCHOR_YEAR; y < year; y++)
            day += isLeapPersianYear(y) ? 366 : 365;
        for (int y = ANCHOR_YEAR - 1; y >= year; y--)
            day -= isLeapPersianYear(y) ? 366 : 365;
        return day;
    }

    private static int monthStart(int month) {
        return month < 6 ? month * 31 : 186 + (month - 6) * 30;
    }

    private static GregorianCalendar utc() {
        return new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    }
}
