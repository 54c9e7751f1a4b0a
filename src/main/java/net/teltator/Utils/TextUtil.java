/*
 * Keeps one app-wide comment string and inserts thousands separators into digit strings.
 */
package net.teltator.Utils;

public class TextUtil {

    /**
     * This field is static, so every caller in the process shares one value.
     */
    private static String comment = "";

    public static String getComment() {
        return comment;
    }

    public static void setComment(String comment) {
        // A null is stored as "", and the field starts as "", so getComment never returns null.
        if (comment == null)
            comment = "";
        TextUtil.comment = comment;
    }

    public static String getCurrencyFormat(String s) {
        s = s == null ? "" : s.trim();
        if (s == null || s == "")
            return "";
        StringBuilder result = new StringBuilder(s);
        int x = s.length();
        // Commas are inserted from the right so that earlier indexes stay valid. For example,
        // "1234567" gets a comma at 4 and then at 1, giving "1,234,567". For "123456", l reaches 0
        // and is skipped, so no leading comma appears.
        for (int i = 1; i <= x / 3; i++) {
            int l = x - (i * 3);
            if (l > 0) {
                result = result.insert(l, ',');
            }
        }
        return result.toString();
    }
}
