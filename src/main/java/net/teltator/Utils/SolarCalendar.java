/*
 * Converts the device's current date into a solar year, month and day, where the first six months
 * have 31 days and the rest 30. The constructor reads today's date and calls calcSolarCalendar,
 * which fills the package-private month, year and date fields. getCurrentShamsidate builds a fresh
 * instance and formats those fields. The year starts after day-of-year marchThis, and leap years
 * are detected only by year % 4.
 */
package net.teltator.Utils;

import java.util.Date;
import java.util.Locale;

public class SolarCalendar {


    /**
     * The three fields hold the final solar date; date also serves as scratch space for the
     * day-of-year while the conversion runs.
     */
    int month;
    int year;
    int date;

    public SolarCalendar() {

        //Gregorian calendar standards
        Date today = new Date();

        // Date uses the device's default time zone, so the result follows local time.
        calcSolarCalendar(today);
    }

    private void calcSolarCalendar(Date gregorianDate) {

        int solar_month, solar_day, solar_year;
        int marchThis; // new year's date

        // The Date getters are offset: getYear returns the year minus 1900 and getMonth is
        // 0-based, hence the +1900 and +1.
        int Gregorian_year = gregorianDate.getYear() + 1900;
        int Gregorian_month = gregorianDate.getMonth() + 1;
        int Gregorian_day = gregorianDate.getDate();
        int Gregorian_today_index = gregorianDate.getDay();

        // days before each month, for common and leap years
        int month_table[] = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int month_table_leap[] = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};

        if ((Gregorian_year % 4) == 0) { // if leap year
            // The table entry plus the day of month gives the 1-based day of the year, e.g. April
            // 15 in a common year is 90 + 15 = 105.
            date = month_table_leap[Gregorian_month - 1] + Gregorian_day;
            // marchThis is the last Gregorian day-of-year before the solar new year.
            marchThis = Gregorian_year < 1996 ? 80 : 79;
        } else {
            date = month_table[Gregorian_month - 1] + Gregorian_day;
            marchThis = 79;
        }

        // From the solar new year on, the same Gregorian year maps to solar year Gregorian_year -
        // 621; earlier days belong to the previous solar year.
        if (date > marchThis) {
            date = date - marchThis;

            // Days 1–186 fall in the six 31-day months. For example, 105 - 79 = 26 gives month 1,
            // day 26.
            if (date <= 186) {
                // A day count that is an exact multiple of 31 is the last day of the previous
                // month, e.g. 62 gives month 2, day 31, not month 3, day 0.
                if (date % 31 != 0) {
                    solar_month = (date / 31) + 1;
                    solar_day = date % 31;
                } else {
                    solar_month = date / 31;
                    solar_day = 31;
                }
                solar_year = Gregorian_year - 621;

                month = solar_month;
                date = solar_day;
                year = solar_year;
            } else // past six months
            {
                // After the first 186 days, months are 30 days long, starting at month 7. For
                // example, October 1 in a common year is 274 - 79 = 195, then 195 - 186 = 9,
                // giving month 7, day 9.
                date = date - 186;

                if (date % 30 != 0) {
                    solar_month = (date / 30) + 6 + 1;
                    solar_day = date % 30;
                } else {
                    solar_month = (date / 30) + 6;
                    solar_day = 30;
                }
                solar_year = Gregorian_year - 621;

                month = solar_month;
                date = solar_day;
                year = solar_year;
            }
        } else // before new year (farvardin 1)
        {
            // These days are the tail of the previous solar year, counted from month 10. For
            // example, January 10, 2023 gives 10 + 10 = 20, so month 10, day 20, year 1401.
            int add = (Gregorian_year > 1996) && (Gregorian_year % 4 == 1) ? 11 : 10;
            date = date + add;

            if (date % 30 != 0) {
                solar_month = (date / 30) + 9 + 1;
                solar_day = date % 30;
            } else {
                solar_month = (date / 30) + 9;
                solar_day = 30;
            }
            solar_year = Gregorian_year - 622;

            month = solar_month;
            date = solar_day;
            year = solar_year;
        }
    }

    public static String getCurrentShamsidate() {
        SolarCalendar sc = new SolarCalendar();
        // Produces "year/MM/dd", e.g. "1402/01/26". Locale.US keeps the zero-padded digits in
        // ASCII whatever the device locale is.
        return String.valueOf(sc.year) + "/" + String.format(Locale.US, "%02d", sc.month) + "/" + String.format(Locale.US, "%02d", sc.date);
    }
}
