/*
 * Contract for turning a value of type T into a string.
 */
package au.com.melvefen.util;

public interface Stringifier<T>
{
	public String stringify(T object);
}
