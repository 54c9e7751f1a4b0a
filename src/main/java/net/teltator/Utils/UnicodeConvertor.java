/*
 * Turns Persian and Arabic text into Unicode presentation-form characters so that letters take
 * their joined shapes and sit in visual order, and maps shaped text back to base letters.
 * convertToUtfString first reverses runs of left-to-right characters with reverseLTRs.
 * getCharStatus then gives each character a status (isolated, final, initial, medial, digit or
 * symbol) from its neighbours, getUTFEqual looks up the matching form, and reverseNums finally
 * reverses ASCII digit runs. The paired tables letters/letterUnicodes, digits/digitUnicodes and
 * symbols/symbolUnicodes share indexes, so an index found in one array selects the output from its
 * partner. convertshapedStr goes the other way, one character at a time.
 */
package net.teltator.Utils;

import com.telnoria.library.AppendLog;

public class UnicodeConvertor {
	
	/**
	 * Global switch read by convertToUtfString; while false, the input string is returned
	 * unchanged, with no shaping or reordering.
	 */
	public static boolean isShapingSelected;


	/**
	 * Row i holds the forms of letters[i], because isLetter's index selects the row and the status
	 * constants select the column. Letters that never join to the next letter repeat their
	 * isolated and final forms in the initial and medial columns, so they never take a form that
	 * joins forward.
	 */
	private static final String[][] letterUnicodes = {
			// ISOLATED FORM, FINAL FORM, INITIAL FORM, MEDIAL FORM
			new String[] { "\uFB56", "\uFB57", "\uFB58", "\uFB59" },//پ
			new String[] { "\uFB7A", "\uFB7B", "\uFB7C", "\uFB7D" },//چ
			new String[] { "\uFB8A", "\uFB8B", "\uFB8A", "\uFB8B" },//ژ
			{ "\uFB92", "\uFB93", "\uFB94", "\uFB95" },//گ
			{ "\uFE8D", "\uFE8E", "\uFE8D", "\uFE8E" },//الف

			{ "\uFE8F", "\uFE90", "\uFE91", "\uFE92" },//ب
			{ "\uFE95", "\uFE96", "\uFE97", "\uFE98" },//ت

			{ "\uFE99", "\uFE9A", "\uFE9B", "\uFE9C" },//ث
			{ "\uFE9D", "\uFE9E", "\uFE9F", "\uFEA0" },//ج
			{ "\uFEA1", "\uFEA2", "\uFEA3", "\uFEA4" },//ح

			{ "\uFEA5", "\uFEA6", "\uFEA7", "\uFEA8" },//خ
			{ "\uFEA9", "\uFEAA", "\uFEA9", "\uFEAA" },//د
			{ "\uFEAB", "\uFEAC", "\uFEAB", "\uFEAC" },//ذ
			{ "\uFEAD", "\uFEAE", "\uFEAD", "\uFEAE" },//ر
			{ "\uFEAF", "\uFEB0", "\uFEAF", "\uFEB0" },//ز
			{ "\uFEB1", "\uFEB2", "\uFEB3", "\uFEB4" },//س
			{ "\uFEB5", "\uFEB6", "\uFEB7", "\uFEB8" },//ش
			{ "\uFEB9", "\uFEBA", "\uFEBB", "\uFEBC" },//ص
			{ "\uFEBD", "\uFEBE", "\uFEBF", "\uFEC0" },//ض
			{ "\uFEC1", "\uFEC2", "\uFEC3", "\uFEC4" },//ط
			{ "\uFEC5", "\uFEC6", "\uFEC7", "\uFEC8" },//ظ
			{ "\uFEC9", "\uFECA", "\uFECB", "\uFECC" },//ع
			{ "\uFECD", "\uFECE", "\uFECF", "\uFED0" },//غ
			{ "\uFED1", "\uFED2", "\uFED3", "\uFED4" },//ف
			{ "\uFED5", "\uFED6", "\uFED7", "\uFED8" },//ق
			{ "\uFED9", "\uFEDA", "\uFEDB", "\uFEDC" },//ک
			{ "\uFEDD", "\uFEDE", "\uFEDF", "\uFEE0" },//ل
			{ "\uFEE1", "\uFEE2", "\uFEE3", "\uFEE4" },//م
			{ "\uFEE5", "\uFEE6", "\uFEE7", "\uFEE8" },//ن
			{ "\uFEE9", "\uFEEA", "\uFEEB", "\uFEEC" },//ه
			{ "\uFEED", "\uFEEE", "\uFEED", "\uFEEE" },//و
			{ "\u06CC", "\uFEF2", "\uFEF3", "\uFEF4" },//ی
			{ "\u06CC", "\uFEF2", "\uFEF3", "\uFEF4" },//ی
			{ "آ", "\uFE82", "آ", "\uFE82" }, { "\uFED9", "\uFEDA", "\uFEDB", "\uFEDC" },
			{ "\uFE89", "\uFE8A", "\uFE8B", "\uFE8C" },//ئ
	};

	/**
	 * Index-matched with symbols, except that entries 3 and 4 are swapped, so ')' comes out as '('
	 * and '(' as ')', mirroring parentheses.
	 */
	private static final String[] symbolUnicodes = { " ", "!", "؟", "(", ")", ".", "،", "/", "?", "@", "#",
			"$", "%", "&", "*" };
	/**
	 * The first twenty entries match digits index for index, so getUTFEqual returns each digit as
	 * the same character.
	 */
	private static final String[] digitUnicodes = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "٠", "١", "٢",
			"٣", "٤", "٥", "٦", "٧", "٨", "٩", "۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹", };
	/**
	 * Order must match the rows of letterUnicodes: isLetter returns the position here and
	 * getUTFEqual uses it as the row there, and convertShapedToUnshapedUTF uses a row index to
	 * come back here.
	 */
	private static final char[] letters = {
			'پ', 'چ', 'ژ', 'گ', 'ا', 'ب', 'ت', 'ث', 'ج', 'ح', 'خ', 'د', 'ذ', 'ر', 'ز', 'س', 'ش', 'ص', 'ض', 'ط', 'ظ',
			'ع', 'غ', 'ف', 'ق', '\u0643', 'ل', 'م', 'ن', 'ه', 'و', '\u064A', '\u06CC',
			'آ', '\u06A9', 'ئ' };
	/**
	 * Every character in this array also counts as left-to-right in isLTRChar, including the
	 * space.
	 */
	private final static char[] symbols = { ' ', '!', '؟', ')', '(', '.', '،', '/', '?', '@', '#', '$', '%',
			'&' };
	private final static char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '٠', '١', '٢', '٣',
			'٤', '٥', '٦', '٧', '٨', '٩' };
	/**
	 * Each entry pairs with the entry at the same index in lettersPersianBack.
	 */
	private static final String[] lettersPersian = { "آ", "\u06CC", "\u06A9" };
	private static final String[] lettersPersianBack = { "ا", "\u064A", "\u0643" };

	/**
	 * Column indexes into a letterUnicodes row.
	 */
	private static final int ISOLATED = 0;
	private static final int FINAL = 1;
	private static final int INITIAL = 2;
	private static final int MEDIAL = 3;
	/**
	 * Status codes past the letter columns; getUTFEqual routes them to the digit and symbol tables
	 * instead.
	 */
	private final static int DIGIT = 4;
	private final static int SYMBOL = 5;

	/**
	 * Maps a character to its output form for the given status. A character found in no table
	 * makes the lookup index -1, so the array access throws; the catch logs it and returns the
	 * character unchanged, which is how Latin letters pass through.
	 */
	private static String getUTFEqual(char c, int status) {
		try{
		if (status == DIGIT) {
			int i = isDigit(c);
			return digitUnicodes[i];
		} else if (status == SYMBOL) {
			return symbolUnicodes[isSymbol(c)];
		}
		return letterUnicodes[isLetter(c)][status];
		}catch (Exception e) {
			AppendLog.appendLogForce(e);
			return String.valueOf(c);
		}
		
	}

	/**
	 * Chooses the form from the neighbours, with a missing neighbour read as a space. A letter at
	 * the end or before a space-like char is isolated if the previous char does not join forward,
	 * else final. Before a digit it is final; after a digit, a non-joining char or an LTR char it
	 * is initial; after a table letter it is medial. Example: in "بب" the first ب has prev ' ' and
	 * is INITIAL, the second is last with a joining prev and is FINAL; in "اب" the ب follows ا,
	 * which does not join forward, so it is ISOLATED.
	 */
	private static int getCharStatus(int pos, String word) {
		char c = word.charAt(pos);
		char prev = ' ', next = ' ';
		if (pos > 0)
			prev = word.charAt(pos - 1);
		if (pos != word.length() - 1)
			next = word.charAt(pos + 1);
		// Digits and symbols are tested first, so they never receive a letter form.
		if (isDigit(c) > -1)
			return DIGIT;
		else if (isSymbol(c) > -1)
			return SYMBOL;
		else if (pos == word.length() - 1 || isAsNextSpace(next))
			if (isAsPrevSpace(prev) || isLTRChar(prev))
				return ISOLATED;
			else
				return FINAL;
		else if (Character.isDigit(next))
			return FINAL;
		else if (Character.isDigit(prev) || isAsPrevSpace(prev)
				|| isLTRChar(prev))
			return INITIAL;
		else if (isLetter(prev) != -1)
			return MEDIAL;
		return ISOLATED;
	}

	/**
	 * converts a string to its shaped presentation forms when shaping is selected
	 * 
	 * @param str
	 */
	public static String convertToUtfString(String str) {
		// A null input yields an empty string rather than an exception.
		if(str==null)
			return "";

		if(isShapingSelected){
		String utf = "";
		char tempChar;
		// Statuses are computed on the reordered string, so each letter's neighbours are the ones
		// it will sit beside in the output.
		str = reverseLTRs(str);

		for (int i = 0; i < str.length(); i++) {
			tempChar = str.charAt(i);
			utf = utf
					.concat(getUTFEqual(tempChar, getCharStatus(i, str)));

		}
		


		// A digit run reversed along with its LTR run in reverseLTRs is reversed back here; e.g.
		// "123" becomes "321 " there and "123 " after this call.
		return reverseNums(utf);
		}else
			return str;
	}

	/**
	 * Linear search returning the index in letters, or -1; the same index is the letterUnicodes
	 * row.
	 */
	private static int isLetter(char c) {
		for (int i = 0; i < letters.length; i++) {
			if (c == letters[i])
			{	
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the index in digits, which also indexes digitUnicodes, or -1 for any other
	 * character.
	 */
	private static int isDigit(char ch) {
		for (int i = 0; i < digits.length; i++)
			if (ch == digits[i])
				return i;
		return -1;
	}

	private static int isSymbol(char ch) {
		for (int i = 0; i < symbols.length; i++)
			if (ch == symbols[i])
				return i;
		return -1;
	}

	/**
	 * finds the row of the letter table that contains the given shaped form
	 * 
	 * @param str
	 * @return row index, or -1 if not found
	 */
	private static int isLetterUnicode(String str) {
		// A null str makes equals throw; the catch logs it and the method returns -1. Rows are
		// scanned in order, so a form listed in more than one row always resolves to the earliest
		// row.
		try {
			for (int rows = 0; rows <= letterUnicodes.length - 1; rows++) {
				for (int cols = 0; cols <= 3; cols++) {
					if (str.equals(letterUnicodes[rows][cols]))
						return rows;
				}
			}

		} catch (Exception e) {
			AppendLog.appendLogForce(e);
			e.printStackTrace();
		}
		return -1;
	}


	/**
	 * Reverses each run of left-to-right characters in place and, where the text ends in or mixes
	 * LTR text, regroups the space-separated words. Spaces count as LTR because isLTRChar includes
	 * the symbol table. Example: "abc def" is reversed whole to "fed cba", then the word loop
	 * restores word order, giving "cba fed ".
	 */
	private static String reverseLTRs(String str) {
		String result = "";
		String makeTemp = "";
		int isMixed = 0;
		boolean isLTR = false;
		int countSpace = 0;
		int hasRTL = 0;
		int hasLTR = 0;
		char c = 0;
		String temp = str;

		for (int i = 0; i < temp.length(); i++) {
			c = temp.charAt(i);
			if (c == ' ')
				countSpace++;
			// a trailing space after LTR text is ignored
			if (c == ' ' && i == temp.length() - 1 && isLTR)
				continue;

			isLTR = isLTRChar(c);
			// Only a non-space RTL character marks the text as having RTL content.
			if (!isLTR && c != ' ') {
				hasRTL = 1;
			}
			if (hasLTR == 1 && hasRTL == 1)
				isMixed = 1;
			if (isLTR) {
				if (hasRTL == 1)
					isMixed = 1;
				makeTemp = makeTemp.concat(String.valueOf(c));
				hasLTR = 1;
			} else {
				// An RTL character ends the current LTR run, which is reversed inside temp at
				// once.
				if (!makeTemp.equals("")) {
					temp = reverseLTR(temp, makeTemp);
					makeTemp = "";
				}
			}
		}
		String ltrWords;
		int hasLtrWords;
		if (isMixed == 1) {
			// mixed text: collect LTR words and put them in reverse word order
			result = reverseLTR(temp, makeTemp);
			ltrWords = "";
			temp = "";
			hasLtrWords = 0;
			// One pass per space plus one. On the last pass no space is left, so indexOf gives -1
			// and substring throws; the catch logs it and the remainder stays in result.
			for (int i = 0; i <= countSpace; i++) {
				int index = result.indexOf(" ");
				try {
					String sub = result.substring(0, index);
					// A word whose last character is not LTR flushes the LTR words gathered so far
					// ahead of it. LTR words are prepended to ltrWords, so consecutive LTR words
					// come out in reverse order.
					if (index == 0 || !isLTRChar(result.charAt(index - 1))) {
						if (hasLtrWords == 0) {
							temp = temp + sub + " ";
						} else {
							temp = temp + ltrWords + " " + sub + " ";
							ltrWords = "";
							hasLtrWords = 0;
						}
					} else {// is LTR
						ltrWords = sub + " " + ltrWords;
						hasLtrWords = 1;
					}
					result = result.substring(index + 1, result.length());
				} catch (Exception e) {
					AppendLog.appendLogForce(e);
				}
			}
		} else if (isLTR) {
			// end char of string is an LTR char, so reverse the word order
			result = reverseLTR(temp, makeTemp);
			temp = "";
			ltrWords = "";
			hasLtrWords = 0;
			for (int i = 0; i <= countSpace; i++) {
				int index = result.indexOf(" ");
				try {
					// Prepending each word reverses word order, which undoes the word-order flip
					// caused by reversing the whole run.
					ltrWords = result.substring(0, index) + " " + ltrWords;
					result = result.substring(index + 1, result.length());
					hasLtrWords = 1;
				} catch (Exception e) {
					AppendLog.appendLogForce(e);
				}
			}
		} else {
			ltrWords = "";
			hasLtrWords = 0;
		}
		try {
			// When the text has no LTR run, result is still empty, so charAt throws and c keeps
			// the last character read in the loop. The nested catch returns temp only if logging
			// itself throws.
			c = result.charAt(0);
		} catch (Exception e) {
			try {
				AppendLog.appendLogForce(e);
			} catch (Exception ex) {
				AppendLog.appendLogForce(ex);
				return temp;
			}
		}
		try {
			// Places the gathered LTR words by whether the remainder starts with an LTR character.
			// With no LTR text at all, the result is the input followed by one space, e.g. "سلام"
			// gives "سلام ".
			if (hasLtrWords == 1) {
				if (isLTRChar(c))
					return temp + result + " " + ltrWords;
				return temp + ltrWords + " " + result;
			}
			if (isLTRChar(c))
				return temp + result + " " + ltrWords;
			return temp + " " + result;
		}
		catch (Exception ex) {
			AppendLog.appendLogForce(ex);
		}

		return temp;
	}

	/**
	 * Replaces the first occurrence of usedString in temp with its reverse, e.g. ("سabc", "abc")
	 * gives "سcba". An empty usedString is found at index 0 and leaves temp unchanged.
	 */
	private static String reverseLTR(String temp, String usedString) {
		String subTemp = "";
		String revStr = "";
		int index = temp.indexOf(usedString);
		StringBuffer sb = new StringBuffer(usedString);
		revStr = sb.reverse().toString();
		subTemp = temp.substring(0, index)
				+ revStr
				+ temp.substring(index + revStr.length(), temp
						.length());
		return subTemp;
	}

	/**
	 * LTR here means ASCII letters, ASCII digits, both Arabic-Indic digit ranges, or any char in
	 * symbols, space included.
	 */
	private static boolean isLTRChar(char c) {
		return ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
				|| (c >= '0' && c <= '9') || (c >= '٠' && c <= '٩')
				|| (c >= '۰' && c <= '۹') || isSymbol(c) > -1);
	}
	
	/**
	 * Reverses each run of ASCII digits, e.g. "ab123c" gives "ab321c", including a run that
	 * reaches the end of the string.
	 */
	public static String reverseNums(String str){
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {

				// k may equal the length, so a digit run at the very end is still closed. After
				// reversing, i jumps to k and the loop increment skips that non-digit.
				for (int k = i; k <= str.length(); k++) {
					if (k == str.length() || !(str.charAt(k) >= '0' && str.charAt(k) <= '9')) {
						str = revers(str, i, k);
						i = k;
						break;
					}
				}
			}

		}
		return str;
	}

	// reverses the characters of str between start (inclusive) and end (exclusive)
	private static String revers(String str, int start, int end) {
		String tmp="";
		for(int i=0;i<start;i++){
			tmp=tmp+str.charAt(i);
		}
		
		for(int i=0;i<end-start;i++){
			tmp=tmp+str.charAt(end-i-1);
		}
		
		for(int i=end;i<str.length();i++)
			tmp=tmp+str.charAt(i);
		
		return tmp;
	}

	/**
	 * Maps one shaped character to its base letter through the first letterUnicodes row holding
	 * it; anything else comes back as its own first character.
	 */
	private static char convertShapedToUnshapedUTF(String str) {
		int letterPos = isLetterUnicode(str);
		if (letterPos != -1)
			return letters[letterPos];
		return str.charAt(0);
	}

	/**
	 * converts a shaped string back to the base letters
	 * 
	 * @param str
	 * @return
	 */
	public static String convertshapedStr(String str) {
		// Only forms are mapped back; character order is kept as given, so runs reversed during
		// shaping stay reversed.
		String s = "";
		for (int i = 0; i < str.length(); i++) {
			s = s
					+ convertShapedToUnshapedUTF(String.valueOf(str.charAt(i))
							.toString());
		}
		return s;
	}

	/**
	 * Characters after which a letter is treated as word-final, so it gets a final or isolated
	 * form.
	 */
	private static boolean isAsNextSpace(char charAt) {
		return charAt == ' ' || charAt == '.' || charAt == ','
				|| charAt == '،' || charAt == '?' || charAt == '؟'
				|| charAt == '!' || charAt == '@' || charAt == '$'
				|| charAt == '%' || charAt == '(' || charAt == ')'
				|| charAt == ')' || charAt == '(';
	}

	/**
	 * Characters that do not join to the letter after them: space, punctuation and the letters
	 * that join only backward, so the next letter starts a new joined group.
	 */
	private static boolean isAsPrevSpace(char charAt) {
		return charAt == ' ' || charAt == 'ا' || charAt == 'د'
				|| charAt == 'ذ' || charAt == 'ر' || charAt == 'آ'
				|| charAt == 'ز' || charAt == 'و' || charAt == '.'
				|| charAt == ',' || charAt == '،' || charAt == 'ژ'
				|| charAt == '?' || charAt == '؟' || charAt == '!'
				|| charAt == '@' || charAt == '$' || charAt == '%'
				|| charAt == '(' || charAt == ')' || charAt == ')'
				|| charAt == '(';
	}

}
