/*
 * Android input filter that rejects edits which would leave a decimal value out of range or with
 * too many digits after the dot. Under the InputFilter contract, returning null keeps the edit and
 * returning "" discards it.
 */
package net.teltator.Utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.telnoria.library.AppendLog;

import vision.classes.RegxClass;

public class DecimalInputFilterMinMax implements InputFilter {

    private double min, max;


    private int decimalDigits;

    public DecimalInputFilterMinMax(double min, double max, int decimalDigits) {
        this.min = min;
        this.max = max;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            // Finding the position of the dot in the current text.
            int dotPos = -1;
            int len = dest.length();
            for (int i = 0; i < len; i++) {
                char c = dest.charAt(i);
                if (c == '.') {
                    dotPos = i;
                    break;
                }
            }
            // When the text already contains a dot.
            if (dotPos > 0) {
                if (source.equals(".")) {
                    return "";
                }
                // Edits lying wholly before the dot skip both the digit check and the range check.
                if (dend <= dotPos) {
                    return null;
                }
                // Edits after the dot may not exceed the allowed number of decimals.
                if (dstart > dotPos && len - dotPos - 1 - (dend - dstart) + (end - start) > decimalDigits) {
                    return "";
                }
            }

            // Calculating input.
            double input = RegxClass.parseDouble(dest.toString() + source.toString());

            // Limit the value entered here.
            if (isInRange(min, max, input) || isInRange(0, Math.min(min, max), input))
                return null;

        } catch (NumberFormatException nfe) {
            AppendLog.appendLogForce(nfe);
        }
        // Reached on a parse failure, or when dest followed by source lies outside both [min, max]
        // and [0, smaller bound]. With min 10, for example, a first digit 5 still passes.
        return "";

    }

    private boolean isInRange(double a, double b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
