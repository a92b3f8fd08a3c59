package melvefen.internationalization;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the desktop POS program's melvefen.internationalization.Internationalization: the
 * literals of the English (Australian) language; a key it lacks is returned as it is.
 */
public class Internationalization {
	private static final Map<String, String> literals = new HashMap<String, String>();
	static {
		literals.put("DOLLAR_SIGN", "$");
	}

	public static String getLiteralFor(String key) {
		String literal = literals.get(key);
		return literal != null ? literal : key;
	}
}
