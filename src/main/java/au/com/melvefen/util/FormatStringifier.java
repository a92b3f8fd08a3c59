/*
 * Turns values into text with a java.text.Format, returning a settable string for null.
 */
package au.com.melvefen.util;

import java.text.Format;

/**
 * Converts objects to strings with a format.
 */
public class FormatStringifier<T> implements Stringifier<T>
{
    private final Format format;
    private String nullRep = null;
    private final Class clazz;

    public FormatStringifier(Format format, Class clazz)
    {
        this.format = format;
        this.clazz = clazz;
    }

    @Override
    public String stringify(T value)
    {
        if (value == null)
            return nullRep;

        if (clazz == null)
            return format.format(value);

        // When a class is given, values not assignable to it bypass the format and use
        // String.valueOf, avoiding the IllegalArgumentException Format throws for objects it
        // cannot format.
        if (value == null || !clazz.isAssignableFrom(value.getClass()))
        {
            return String.valueOf(value);
        }


        return format.format(value);
    }

    public void setNullFormat(String rep)
    {
        this.nullRep = rep;
    }
}
