/*
 * Builds the text that an edit would produce. It keeps the edit by returning null and drops it by
 * returning an empty string.
 */
package net.teltator.Utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text is a whole number within [min, max] (or empty).
 */
public class NumberInputFilterMinMax implements InputFilter {

    private final int min, max;

    public NumberInputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the dest text before dstart, then the new source span, then the dest text after
        // dend: typing 5 at the end of 12 gives 125.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty())
            return null;
        try {
            // Persian digits parse as well, so "۱۲۵" becomes 125. A lone minus sign or a value
            // beyond int range lands in the catch and the edit is dropped.
            int input = Integer.parseInt(NumberConverter.convertArabicToEnglish(result));
            if (input >= min && input <= max)
                return null;
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}
