/*
 * After each change, reformats the field's digits with US thousands grouping. It rewrites the
 * field only when the shown text differs, and keeps the cursor the same distance from the end.
 */
package net.teltator.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Keeps the whole number typed into the EditText grouped by thousands: "1250000" shows as
 * "1,250,000".
 */
public class NumberTextWatcher implements TextWatcher {

    private final EditText editText;
    private final DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;
        format.applyPattern("#,###");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Persian digits become ASCII and existing separators are stripped, so "۱,۲۵۰" parses as
        // 1250.
        String digits = NumberConverter.convertArabicToEnglish(s.toString()).replace(",", "");
        if (digits.isEmpty())
            return;
        String formatted;
        try {
            formatted = format.format(Long.parseLong(digits));
        } catch (NumberFormatException e) {
            // Text that is not a whole number within long range is left as typed.
            return;
        }
        // Persian digits never equal the ASCII output, so such text is always rewritten in ASCII.
        if (formatted.equals(s.toString()))
            return;
        // The cursor offset is counted from the end. With the cursor at the end of "12500",
        // fromEnd is 0, so after "12,500" the cursor goes to 6.
        int fromEnd = s.length() - editText.getSelectionEnd();
        // The watcher is detached during setText so its own change does not run it again.
        editText.removeTextChangedListener(this);
        editText.setText(formatted);
        // The cursor is clamped to 0..length because fromEnd can exceed the new text's length.
        editText.setSelection(Math.max(0, Math.min(formatted.length(), formatted.length() - fromEnd)));
        editText.addTextChangedListener(this);
    }
}
