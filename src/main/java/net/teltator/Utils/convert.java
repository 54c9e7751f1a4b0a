/*
 * Turns numeric text into US-style grouped strings such as "1,234.5" and handles digit-only text
 * checks and digit reversal. stToRial and stToRialFloat strip commas, parse with
 * RegxClass.parseDouble and hand the number to priceWithoutDecimal. A parse failure is printed and
 * not thrown, and the value falls back to 0. The price formatters build a new US DecimalFormat on
 * each call, so the output does not change with the device locale.
 */
package net.teltator.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vision.classes.RegxClass;

public final class convert {

    public static String stToRialFloat(String s) {
        try {
            if (s.contains(","))
                s = s.replaceAll(",", "");
            s = "" + RegxClass.parseDouble(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 when s cannot be parsed, including when s is null, so bad input formats as "0".
        Double doubleValue = 0d;
        try {
            doubleValue = Double.parseDouble(s);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return priceWithoutDecimal(doubleValue);
    }

    public static String stToRial(String s) {
        try {
            if (s.contains(","))
                s = s.replaceAll(",", "");
            // Math.floor drops the fraction before formatting, e.g. "1,234.9" becomes 1234.0 and
            // formats as "1,234".
            s = "" + Math.floor(RegxClass.parseDouble(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Double doubleValue = 0d;
        try {
            doubleValue = Double.parseDouble(s);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return priceWithoutDecimal(doubleValue);
    }

    public static String priceWithDecimal(Double price) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        // The integer part has no 0 in the pattern, so a value below one loses its leading zero:
        // 0.5 gives ".50".
        formatter.applyPattern("###,###,###.00");
        return formatter.format(price);
    }

    public static String priceWithoutDecimal(Double price) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        // Up to two decimals, rounded half-even by DecimalFormat by default; a zero fraction
        // prints no point, so 1234.0 gives "1,234" and 1234.125 gives "1,234.12".
        formatter.applyPattern("###,###,###.##");
        return formatter.format(price);
    }

    public static String priceToString(Double price) {
        // A point in the short form means a fraction survived rounding, so the fixed form pads it:
        // 12.5 gives "12.50", while 12.0 and 12.001 both give "12".
        if (priceWithoutDecimal(price).indexOf(".") >= 0) {
            return priceWithDecimal(price);
        } else {
            return priceWithoutDecimal(price);
        }
    }

    /**
     * True only for a non-empty string whose every character is 0 to 9 or an underscore.
     * "0912_345" passes, "+98" fails at its first character, and "" stays false because the loop
     * never runs.
     */
    public static boolean check_tell(String s) {
        String cc = "";
        boolean valid = false;
        for (int z = 0; z < s.length(); z++) {
            cc = s.substring(z, z + 1);
            if (cc.equals("1") || cc.equals("2") || cc.equals("3") || cc.equals("4") || cc.equals("5")

                    || cc.equals("6") || cc.equals("7") || cc.equals("8") || cc.equals("9") || cc.equals("_")

                    || cc.equals("0")) {
                valid = true;
            } else {
                valid = false;
                break;
            }
        }
        return valid;
    }

    /**
     * When shouldReverse is false, returns an unchanged copy, so reverseNuminString can always
     * call it.
     */
    public static String reverseNL(String str, boolean shouldReverse) {
        if (shouldReverse)
            return new StringBuffer(str).reverse().toString();
        else
            return new StringBuffer(str).toString();

    }

    /**
     * When shouldReverse is true, reverses each run of ASCII digits in place, so "No 123" becomes
     * "No 321". When it is false, the text comes back unchanged. Each run is replaced where it
     * stands, so a run that also occurs inside another is not touched twice.
     */
    public static String reverseNuminString(String str, boolean shouldReverse) {
        Pattern pt = Pattern.compile("(\\d+)");
        Matcher matcher = pt.matcher(str);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // The replacement holds only digits, so appendReplacement's special handling of '$'
            // and '\' never applies.
            matcher.appendReplacement(result, reverseNL(matcher.group(0).trim(), shouldReverse));
        }
        // Copies the text after the last digit run, so "No 123 left" keeps " left".
        matcher.appendTail(result);

        return result.toString();
    }

    /**
     * Like stToRial but keeps every decimal of the value, e.g. "1234.125" gives "1,234.125".
     */
    public static String stToRialNoRounding(String s) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        // Up to ten decimals are kept and any beyond are rounded. Unlike stToRial, nothing is
        // caught, so a parse failure reaches the caller.
        formatter.applyPattern("###,###,###.##########");
        return formatter.format(RegxClass.parseDouble(s.replaceAll(",", "")));
    }

    /**
     * Groups the digits of a number given as text, keeping up to two decimals: "12345.5" gives
     * "12,345.5".
     */
    public static String valueToStringWithDelimeter(String s) {
        // Commas are not stripped here and exceptions are not caught, unlike stToRial.
        return priceWithoutDecimal(RegxClass.parseDouble(s));
    }

    /**
     * Two decimals with ASCII digits: 12.5 gives "12.50".
     */
    public static String convertTo2Point(double value) {
        // Locale.US keeps '.' as the separator and ASCII digits whatever the device locale.
        return String.format(Locale.US, "%.2f", value);
    }

    public static long getDoubleAsLong(double value) {
        // Rounds half up: 2.5 gives 3, -2.5 gives -2, and NaN gives 0.
        return Math.round(value);
    }
}
