package au.com.melvefen.util;

import au.com.melvefen.persistence.PersistentEnumeration;

import java.util.Map;

public enum ImageFormat {
	JPG, PNG;

	/** Register of enums belonging to this combo */
	public static final Map<String, ImageFormat> register = PersistentEnumeration.buildRegister(ImageFormat.values());

	/**
	 * Go searching for a value from the
	 * saved string.
	 */
	public static ImageFormat parseString(String value) {
		// Trimming and upper-casing let " png" match PNG. An unknown value returns null, and a
		// null value throws.
		return register.get(value.trim().toUpperCase());
	}

}
