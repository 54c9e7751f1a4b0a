package vision.classes;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.telnoria.library.AppendLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.teltator.Utils.DateConverter;
import net.teltator.Utils.NumberConverter;

/**
 * Date helpers. Persian (Shamsi) dates are written "yyyy/MM/dd" and Gregorian ones "yyyy-MM-dd",
 * the forms the tables hold (a '/' marks a Persian date, as in VisitDbAdapter); Gregorian to
 * Persian goes through DateConverter. Times are "HH:mm:ss". The boolean arguments are not used
 * (every caller passes true), as in AppendLog.getDateTimeNonSlash.
 */
public class DateClass {

    private static final long DAY = 86400000L;

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String getDate(boolean b) {
        return getDate(System.currentTimeMillis());
    }

    public static String getDate(long millis) {
        return format("yyyy-MM-dd", new Date(millis));
    }

    public static String getTime(boolean b) {
        return getTime(System.currentTimeMillis());
    }

    public static String getTime(long millis) {
        return format("HH:mm:ss", new Date(millis));
    }

    public static String getDateTime(boolean b) {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static String getDateTimeNonSlash(boolean b) {
        return AppendLog.getDateTimeNonSlash(b);
    }

    /** "HH:mm" of the given moment. */
    public static String gettimeFormatedShort(long millis) {
        return format("HH:mm", new Date(millis));
    }

    /** A span of seconds as "HH:mm:ss": 5400 gives "01:30:00". */
    public static String gettimeFormated(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Today's Persian date. */
    public static String getPersianDate() {
        return DateConverter.getCurrentShamsidate();
    }

    public static String getCurentDate() {
        return getPersianDate();
    }

    public static String getPersianDateYear() {
        return getPersianDate().substring(0, 4);
    }

    public static String getPersianDateString(int year, int month, int day) {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }

    /** A calendar set to the given Persian date. */
    public static PersianCalendar getPersianDate(String persianDate) {
        int[] p = split(persianDate);
        PersianCalendar calendar = new PersianCalendar();
        calendar.setTimeInMillis(toMillis(p[0], p[1], p[2]));
        return calendar;
    }

    /** The Gregorian date of the given Persian year, month and day. */
    public static String getPersianDate(int year, int month, int day) {
        return getDate(toMillis(year, month, day));
    }

    public static String toGregorianDate(String persianDate) {
        int[] p = split(persianDate);
        return getDate(toMillis(p[0], p[1], p[2]));
    }

    public static String toPersianDate(String gregorianDate) {
        return DateConverter.getCurrentShamsidate(new Date(gregorianMillis(gregorianDate)));
    }

    /** The date some days after the given one, in the same calendar and form. */
    public static String addDate(String date, int days) {
        if (date.contains("/")) {
            int[] p = split(date);
            return DateConverter.getCurrentShamsidate(new Date(toMillis(p[0], p[1], p[2]) + days * DAY));
        }
        return getDate(gregorianMillis(date) + days * DAY);
    }

    /** Today's Persian date moved by the given days. */
    public String addDate(int days) {
        return DateConverter.getCurrentShamsidate(new Date(System.currentTimeMillis() + days * DAY));
    }

    public String subDate(int days) {
        return addDate(-days);
    }

    /** Days from the Persian date a to the Persian date b, whichever comes first. */
    public static long getDiffDatePersian(String a, String b) {
        return Math.abs(daysBetween(b, a));
    }

    /** Days from the Persian date b to the Persian date a: negative when a is earlier. */
    public static double getRealDiffDatePersian(String a, String b) {
        return daysBetween(b, a);
    }

    /** Days from the Persian date a to the Persian date b. */
    public static int getDiffDate(String a, String b) {
        return (int) daysBetween(a, b);
    }

    private static long daysBetween(String from, String to) {
        int[] f = split(from);
        int[] t = split(to);
        return Math.round((toMillis(t[0], t[1], t[2]) - toMillis(f[0], f[1], f[2])) / (double) DAY);
    }

    private static int[] split(String date) {
        String[] parts = NumberConverter.convertArabicToEnglish(date.trim()).split("[/-]");
        return new int[]{RegxClass.parseInt(parts[0]), RegxClass.parseInt(parts[1]), RegxClass.parseInt(parts[2].substring(0, Math.min(2, parts[2].length())))};
    }

    private static long gregorianMillis(String date) {
        int[] g = split(date);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(g[0], g[1] - 1, g[2], 12, 0);
        return c.getTimeInMillis();
    }

    /**
     * Noon of the Gregorian day that DateConverter turns into the given Persian date, found by
     * stepping from an estimate by the remaining distance.
     */
    private static long toMillis(int year, int month, int day) {
        int target = ordinal(year, month, day);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year + 621, Calendar.MARCH, 21, 12, 0);
        long millis = c.getTimeInMillis() + (target - ordinal(year, 1, 1)) * DAY;
        for (int i = 0; i < 10; i++) {
            int[] p = split(DateConverter.getCurrentShamsidate(new Date(millis)));
            int diff = target - ordinal(p[0], p[1], p[2]);
            if (diff == 0)
                break;
            millis += diff * DAY;
        }
        return millis;
    }

    private static int ordinal(int year, int month, int day) {
        return year * 365 + year / 4 + (month <= 6 ? (month - 1) * 31 : 186 + (month - 7) * 30) + day;
    }
}
