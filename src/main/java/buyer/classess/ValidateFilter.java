/*
 * Input filter that rejects any inserted text containing a character other than an ASCII digit, an
 * Arabic-script digit or a hyphen.
 */
package buyer.classess;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			String s = String.valueOf(source.charAt(i));

			Pattern pattern = Pattern
					.compile("[1234567890١٢٣٤٥٦٧٨٩٠۱۲۳۴۵۶۷۸۹۰-]*");
			Matcher matcher = pattern.matcher(s);
			if (!matcher.matches()) {
				Log.d("", "invalid");
				// Returning an empty string drops the whole inserted chunk, while the null at the
				// end keeps the input unchanged.
				return "";
			}
		}
		return null;
	}
}
