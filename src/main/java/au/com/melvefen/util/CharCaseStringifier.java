/*
 * Converts any object to its string form and changes its letter case according to the
 * StringCharCase chosen at construction.
 */
package au.com.melvefen.util;

/**
 * Changes the given text to be upper/lower case.
 * <p>
 */
public class CharCaseStringifier<T> implements Stringifier<T> {
    private final StringCharCase charCase;

    public CharCaseStringifier(StringCharCase charCase) {
        this.charCase = charCase;
    }

    @Override
    public String stringify(T obj) {
        // String.valueOf turns a null object into the text null instead of failing.
        String str = String.valueOf(obj);
        if (!StringUtils.isEmpty(str)) {
            // A null charCase makes this switch throw a NullPointerException for any non-empty
            // text.
            switch (charCase) {
            case All_Upper:
                str = StringUtils.capitalize(str);
                break;
            case All_Lower:
                str = StringUtils.convertToLowerCase(str);
                break;
            case First_Upper:
                str = StringUtils.eachWordToUpperCase(str);
                break;
            }
        }
        return str;
    }
}
