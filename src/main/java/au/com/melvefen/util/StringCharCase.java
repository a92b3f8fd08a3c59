/*
 * Names three letter-case modes: all upper, all lower, first letter upper.
 */
package au.com.melvefen.util;

/**
 * <p>StringCharCase class.</p>
 */
public enum StringCharCase
{
	All_Upper,All_Lower,First_Upper
}
