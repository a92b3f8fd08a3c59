package au.com.melvefen.persistence;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the desktop POS program's persistence helper for enums saved by name
 * (au.com.melvefen.persistence.PersistentEnumeration).
 */
public class PersistentEnumeration {
	/** Maps each constant's saved name (its name()) to the constant. */
	public static <E extends Enum<E>> Map<String, E> buildRegister(E[] values) {
		Map<String, E> register = new HashMap<String, E>();
		for (E value : values)
			register.put(value.name(), value);
		return register;
	}
}
