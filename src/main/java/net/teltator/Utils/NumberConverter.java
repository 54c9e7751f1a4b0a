package net.teltator.Utils;

/**
 * Converts digits between ASCII and the Persian/Arabic-Indic forms used on screen and in text
 * formatted under a Persian locale.
 */
public class NumberConverter {

    /**
     * Persian (۰-۹) and Arabic-Indic (٠-٩) digits and the Arabic decimal and thousands separators
     * become ASCII: "۱۲٫۵" gives "12.5".
     */
    public static String convertArabicToEnglish(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '\u06F0' && c <= '\u06F9')
                c = (char) ('0' + c - '\u06F0');
            else if (c >= '\u0660' && c <= '\u0669')
                c = (char) ('0' + c - '\u0660');
            else if (c == '\u066B')
                c = '.';
            else if (c == '\u066C')
                c = ',';
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * ASCII digits become Persian digits: "12.5" gives "۱۲.۵".
     */
    public static String convertEnglishToArabic(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + c - '0') : c);
        }
        return sb.toString();
    }
}
