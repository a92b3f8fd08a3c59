package au.com.melvefen.persistence;

/**
 * Part of the stand-in for the desktop POS program's database layer: a stored object whose
 * properties the query text names ("Class.property" reads property here).
 */
public interface QueryableObject {
	Object getPropertyValue(String property);

	boolean isActive();
}
