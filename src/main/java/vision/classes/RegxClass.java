/*
 * Static helpers that turn user or database text into numbers and numbers into display text. The
 * parse methods strip comma separators, and parseDouble also converts Arabic digits, so formatted
 * input such as "1,234.5" parses. Each parse method returns 0 rather than throwing when its input
 * is null or malformed. Formatting uses Locale.US so the output has a dot separator and can be
 * parsed back. parsePrice reads a system setting to decide whether prices show decimals.
 */
package vision.classes;

import android.content.Context;

import com.telnoria.library.AppendLog;

import hold.SysFields;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.NumberConverter;
import net.teltator.Utils.convert;

public class RegxClass {

    public static double roundTwoDecimals(double d) {
        double y = Double.parseDouble(NumberConverter.convertArabicToEnglish(d + ""));

        // Locale.US keeps the separator a dot so Double.valueOf can parse the formatted text; the
        // pattern keeps at most one decimal, so 3.14159 becomes 3.1.
        DecimalFormat twoDForm = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        twoDForm.applyPattern("#.#");

        return Double.valueOf(twoDForm.format(y));
    }

    public static double roundTwoDecimals2(double d) {
        double y = Double.parseDouble(NumberConverter.convertArabicToEnglish(d + ""));
        // Keeps at most two decimals: 3.14159 gives 3.14, and 2.0 gives 2.0.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(y));
    }

    public static String ExtractNumbers(String value) {
        // All signed digit runs are joined without separators: "a12-3b4" yields "12-34", and text
        // with no digits yields an empty string.
        Pattern p = Pattern.compile("-?\\d+");
        String s = NumberConverter.convertArabicToEnglish(value);
        Matcher m = p.matcher(s);
        String a = "";
        while (m.find()) {
            a += m.group();
        }
        return a;
    }

    public static String toRial(double money) {
        // parseLong rounds the decimal part half up through %.0f, so 1234.56 is passed on as
        // "1235" and 1.0E7 as "10000000".
        return convert.stToRial(parseLong(money + "") + "");
    }

    public static String toPercentDelimeter(String percentA) {
        return convert.valueToStringWithDelimeter(percentA);
    }

    public static String toPercent(String percentA) {
        return percentA + " % ";
    }

    public static String parsePrice(Context ctx, double amount) {
        Boolean isDecimal = false;
        try {
            // A stored value above 0 turns on decimal prices; a missing or unreadable setting
            // leaves them off.
            isDecimal = (parseInt(new SysDBAdaptor(ctx).fetchValue(SysFields.PointAuthority)) > 0);
        } catch (Exception e) {
        }
        // Zero or negative amounts give "0.0" here and "0" below. With decimals, 2.5 gives "2.5";
        // without them, the cast truncates, so 2.9 gives "2".
        if (isDecimal) {
            if (amount > 0)
                try {
                    return BigDecimal.valueOf(amount).toPlainString();
                } catch (NumberFormatException e) {
                    AppendLog.appendLogForce(e);
                }
            return String.valueOf(0.0);
        } else {
            if (amount > 0)
                try {
                    return ((long) amount) + "";
                } catch (NumberFormatException e) {
                    AppendLog.appendLogForce(e);
                }
            return "0";
        }
    }

    public static long parseLong(String input) {
        long result = 0;
        try {
            if (input.contains(","))
                input = input.replace(",", "");
            // Text with a dot is read as a double and rounded: "1,234.6" becomes 1234.6, then
            // 1235. Null, non-numeric or out-of-range input falls to the catch, and 0 is returned.
            if (input.contains("."))
                result = Long.valueOf(String.format(Locale.US, "%.0f", parseDouble(input)));
            else
                result = Long.valueOf(input);
        } catch (Exception e) {

        }
        return result;
    }

    public static int parseInt(String input) {
        int result = 0;
        try {
            if (input.contains(","))
                input = input.replace(",", "");
            // Uses the same rounding as parseLong but within int range: "3000000000" fails and
            // returns 0.
            if (input.contains("."))
                result = Integer.valueOf(String.format(Locale.US, "%.0f", parseDouble(input)));
            else
                result = Integer.valueOf(input);
        } catch (Exception e) {
        }
        return result;
    }

    public static float parseFloat(String input) {
        float result = 0;
        try {
            if (input.contains(","))
                input = input.replace(",", "");
            // Unlike parseDouble, this does not convert Arabic digits.
            result = Float.valueOf(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static double parseDouble(String str) {
        Double result = new Double("0.00");
        try {
            if (str.contains(","))
                str = str.replace(",", "");
            // Empty text becomes "0.0", and Arabic digits are converted before parsing.
            // Whitespace-only text trims to empty, fails to parse, and returns 0.0.
            result = Double.valueOf(NumberConverter.convertArabicToEnglish((str.equals("") || str.isEmpty() ? String.valueOf(0.0) : str).trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static double parseDouble(String withRound, String number) {
        double n = 0.0;
        try {
            if (number.contains(","))
                number = number.replace(",", "");
            if (number.equals("") || number.isEmpty())
                number = String.valueOf(0.0);
            // withRound is a format string such as "%.2f": "3.14159" becomes "3.14", then 3.14. If
            // formatting fails, the unrounded number is parsed instead.
            if (withRound != null && withRound.length() > 0) {
                try {
                    number = String.format(Locale.US, withRound, parseDouble(number));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            n = RegxClass.parseDouble(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return n;
    }

    public static double parseDouble(String withRound, double number) {
        return parseDouble(withRound, number + "");
    }

    public static boolean isNumeric(String str) {
        try {
            // Strips no commas and converts no digits: "1,000" is false here although parseDouble
            // accepts it.
            Double d = Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

}
