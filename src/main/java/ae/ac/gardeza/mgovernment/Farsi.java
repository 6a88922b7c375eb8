package ae.ac.gardeza.mgovernment;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/*
 * Joins Arabic letters into their contextual forms for views that do not shape them.
 */
public class Farsi {

	public static String Convert(String str) {
		try {
			// Only letters are shaped; the text's order is left as it is.
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(str);
		} catch (ArabicShapingException e) {
			// If shaping fails, the text is returned unchanged.
			return str;
		}
	}
}
