package au.com.melvefen.util;

import au.com.melvefen.persistence.Displayable;

/**
 * Converts the label of the Displayable to a string.
 * 
 * 
 */
public class DisplayableStringifier<T extends Displayable> implements Stringifier<T> {
    @Override
    public String stringify(T obj) {
        // A null obj yields "", unlike CharCaseStringifier, which yields "null".
        return obj != null ? obj.getLabel() : "";
    }
}
