/*
 * Converts ASCII digits in a string or int to the digit block that starts at U+06F0, leaving all
 * other characters as they are. It also builds two fixed tables: an unmodifiable set of
 * right-to-left language codes, and a map from 36 character code points to indexes.
 */
package co.ixrinex.android.libraries.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ArabicDigits {

	private static final Set<String> arabicLanguages;

	/**
	 * Maps each listed code point to its position, 1 through 36, in the order the entries are put.
	 */
	public static final HashMap<Integer, Integer> letterToIndex;

	static{
		Set<String> languages = new HashSet<String>();
		languages.add("ar"); // Arabic
		languages.add("dv"); // Dhivehi
		languages.add("fa"); // Persian
		languages.add("ha"); // Hausa
		languages.add("he"); // Hebrew
		languages.add("iw"); // Hebrew (old code)
		languages.add("ji"); // Yiddish (old code)
		languages.add("ps"); // Pashto
		languages.add("ur"); // Urdu
		languages.add("yi"); // Yiddish
		arabicLanguages = (Collections.unmodifiableSet(languages));
		
		//noinspection Convert2Diamond
		letterToIndex = new HashMap<Integer, Integer>() {{
			put((int)'\u0622', 1);
			put((int)'\u0627', 2);
			put((int)'\u0628', 3);
			put((int)'\u067E', 4);
			put((int)'\u062A', 5);
			put((int)'\u062B', 6);
			put((int)'\u062C', 7);
			put((int)'\u0686', 8);
			put((int)'\u062D', 9);
			put((int)'\u062E', 10);
			put((int)'\u062F', 11);
			put((int)'\u0630', 12);
			put((int)'\u0631', 13);
			put((int)'\u0632', 14);
			put((int)'\u0698', 15);
			put((int)'\u0633', 16);
			put((int)'\u0634', 17);
			put((int)'\u0635', 18);
			put((int)'\u0636', 19);
			put((int)'\u0637', 20);
			put((int)'\u0638', 21);
			put((int)'\u0639', 22);
			put((int)'\u063A', 23);
			put((int)'\u0641', 24);
			put((int)'\u0642', 25);
			put((int)'\u0643', 26);
			put((int)'\u06A9', 27);
			put((int)'\u06AF', 28);
			put((int)'\u0644', 29);
			put((int)'\u0645', 30);
			put((int)'\u0646', 31);
			put((int)'\u0648', 32);
			put((int)'\u0647', 33);
			put((int)'\u0649', 34);
			put((int)'\u064A', 35);
			put((int)'\u06CC', 36);
		}};
	};

	/**
	 * A null input gives an empty string rather than null. Each character is appended in turn, so
	 * the output has the same length as the input.
	 */
	public static String toArabicDigits(String englishDigits) {
		String str = "";
		if (englishDigits == null) {
			return "";
		}
		int ch;
		for( int i = 0 ; i < englishDigits.length(); i++ )
		{
			ch = englishDigits.charAt(i);
			if (ch >= '0' && ch <= '9') {
				// Shifts by the distance between '0' and U+06F0, so '7' (0x37) becomes U+06F7.
				ch += 0x6F0 - '0';
				str = str + Character.toString((char)ch);
			} else {
				str += (char) ch;
			}
		}

		return str;
	}

	/**
	 * The sign is not a digit and passes through, so -12 becomes '-' followed by U+06F1 U+06F2.
	 */
	public static String toArabicDigits(int englishDigits) {
		String str = String.valueOf(englishDigits);
		return toArabicDigits(str);
	}
}
