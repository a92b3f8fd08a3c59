package au.com.melvefen.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melvefen.MelveFen;
import melvefen.internationalization.Internationalization;

/**
 * Contains a set of String related operations and utilities
 */
public final class StringUtils {

    public static final String HALF = "Half";
    public static final String THIRD = "Third";
    public static final String QUARTER = "Quarter";
    private static final char[] lowercases = {
            0, 1, 2, 3, 4, 5, 6, 7,
            8, 9, 10, 11, 12, 13, 14, 15,
            16, 17, 18, 19, 20, 21, 22, 23,
            24, 25, 26, 27, 28, 29, 30, 31,
            32, 33, 34, 35, 36, 37, 38, 39,
            40, 41, 42, 43, 44, 45, 46, 47,
            48, 49, 50, 51, 52, 53, 54, 55,
            56, 57, 58, 59, 60, 61, 62, 63,
            64, 97, 98, 99, 100, 101, 102, 103,
            104, 105, 106, 107, 108, 109, 110, 111,
            112, 113, 114, 115, 116, 117, 118, 119,
            120, 121, 122, 91, 92, 93, 94, 95,
            96, 97, 98, 99, 100, 101, 102, 103,
            104, 105, 106, 107, 108, 109, 110, 111,
            112, 113, 114, 115, 116, 117, 118, 119,
            120, 121, 122, 123, 124, 125, 126, 127
    };

    static final Pattern PATTERN_EMOJIS = Pattern.compile("",
            Pattern.UNICODE_CASE | Pattern.CANON_EQ | Pattern.CASE_INSENSITIVE);

    private StringUtils() {
    }

    public static final String ALL_WHITESPACE_CHARS = "";

    private static final String DEL = "DEL";

    private static final int[] ABN_WEIGHTING = new int[] { };

    private static final String[] CONTROL_STRINGS = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    private static final char[] HEX_ARRAY_LOWER = "0123456789abcdef".toCharArray();

    public static boolean isValidJavaIdentifierChars(final String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!isValidJavaIdentifierChar(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Returns true only if the parameter String contains only letters, numbers (and spaces) */
    public static boolean isAlphaNumericIncludingSpace(final String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!isAlphaNumeric(str.charAt(i)) && !Character.isSpaceChar(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Returns true only if the parameter String contains only letters and numbers */
    public static boolean isAlphaNumeric(final String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!isAlphaNumeric(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Returns true only if the parameter char is a letter or number (and belongs to the ASCII table) */
    public static boolean isAlphaNumeric(final char c) {
        return isNumeric(c) || isAlphabetical(c);
    }

    /** Returns true only if the parameter String contains only numbers */
    public static boolean isNumeric(final String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!isNumeric(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Returns true only if the parameter char is a number */
    public static boolean isNumeric(final char c) {
        return c >= 48 && c <= 57;
    }

    /** Returns true only if the parameter String contains only letters */
    public static boolean isAlphabetical(final String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!isAlphabetical(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Returns true only if the parameter char is a letter (and belongs to the ASCII table) */
    public static boolean isAlphabetical(final char c) {
        return c >= 65 && c <= 90 || c >= 97 && c <= 122;
    }

    /**
     * Returns true only if the parameter char is a letter, number or underscore (valid for a Java identifier).
     * This only checks the ASCII table.
     */
    public static boolean isValidJavaIdentifierChar(final char c) {
        return c == 95
                || isAlphaNumeric(c);
    }

    /**
     * Removes the first and last char of the parameter String if they are the same quote marks. this might be
     * along the lines of: <br/>
     * "" becomes "" <br/>
     * " becomes " <br/>
     * ' becomes ' <br/>
     * "2" becomes 2 <br/>
     * '2' becomes 2 <br/>
     * 2" becomes 2" <br/>
     * 2' becomes 2' <br/>
     * "2 leaves the string as "2 <br/>
     * '2 leaves the string as '2 <br/>
     * " " becomes <br/>
     * ' ' becomes <br/>
     * Strings shorter than two characters are returned as is.
     */
    public static String stripQuotes(final String str) {
        if (str.length() < 2) {
            return str;
        }
        if ((str.charAt(0) == '\"' && str.charAt(str.length() - 1) == '\"')
                || (str.charAt(0) == '\'' && str.charAt(str.length() - 1) == '\'')) {
            return str.substring(1, str.length() - 1);
        } else {
            return str;
        }

    }

    public static boolean isCustomerString(final String s) {
        return s.startsWith(Internationalization.getLiteralFor("DOLLAR_SIGN"));
    }

    /** Returns the input String with single quotes replaced as a grave and backslashes replaced as a forwards slash. */
    public static String cleanStringForSQL(final String str) {
        return str.replace('\'', '`').replace('\\', '/');
    }

    /**
     * Adds a backslash escape char before each occurrence of the characters to escape in the input string; the flag selects which set
     * of characters is escaped.
     */
    public static String escapeStringForSQL(final String str, final boolean wrapWithQuotes) {
        return escapeChars(str, wrapWithQuotes
                ? new char[] { }
                : new char[] { });
    }

    /** Escapes characters of the given string with a backslash (leaving all other characters as-is) */
    public static String escapeSingleQuotes(final String str) {
        return escapeChars(str, new char[] { });
    }

    private static String escapeChars(final String str, final char[] charsToEscape) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (charIn(str.charAt(i), charsToEscape)) {
                // Prefix the character with a backslash
                builder.append('\\');
                builder.append(str.charAt(i));
            } else {
                builder.append(str.charAt(i));
            }
        }
        return builder.toString();
    }

    /** Returns true if the character is inside the given array */
    private static boolean charIn(final char c, final char[] array) {
        for (final char arrayChar : array) {
            if (arrayChar == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the given string str1 is before givenString, comparing the lower-cased characters one by one. Returns false if either
     * string is empty, or if no differing character is found within the length of the shorter string.
     */
    public static boolean isBefore(final String str1, final String givenString) {
        if (str1.equals("") || givenString.equals("")) {
            return false;
        }
        final String lowerStr1 = str1.toLowerCase();
        final String lowerGivenString = givenString.toLowerCase();
        boolean stillInOrder = false;
        boolean alreadyDeterminedOrdering = false;
        for (int i = 0; i < lowerStr1.length() && i < lowerGivenString.length() && !alreadyDeterminedOrdering; i++) {
            final char char1 = lowerStr1.charAt(i);
            final char givenChar = lowerGivenString.charAt(i);
            if (char1 < givenChar) {
                stillInOrder = true;
                alreadyDeterminedOrdering = true;
            } else if (char1 > givenChar) {
                alreadyDeterminedOrdering = true;
            } // Otherwise they are identical so we carry on
        }
        return stillInOrder;
    }

    /**
     * Trims the parameter String and removes a leading and a trailing double quote. If the parameter String is null or blank, returns "".
     *
     * @param inpt
     *            the String to check for double quotes.
     */
    public static String removeDoubleQuotes(final String inpt) {
        if (inpt == null || inpt.trim().length() == 0) {
            return "";
        }
        final String input = inpt.trim();
        final StringBuilder str = new StringBuilder(input);
        if (input.matches("^\"[\\p{ASCII}]*")) {
            str.deleteCharAt(str.indexOf("\""));
        }
        if (input.matches("[\\p{ASCII}]*\"$")) {
            if (str.lastIndexOf("\"") > -1) {
                str.deleteCharAt(str.lastIndexOf("\""));
            }
        }
        return str.toString();
    }

    /**
     * Returns a string representation of the entered string with each character replaced by its actual
     * character value.
     */
    public static String getCharacterDetails(final String s) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            if (i != 0) {
                sb.append(' ');
            }
            final char c = s.charAt(i);
            if (c <= 0x0020) {
                sb.append(CONTROL_STRINGS[c]);
            } else if (c == 0x007F) {
                sb.append(DEL);
            } else if (c > 0x007F) {
                sb.append("#" + Integer.toHexString(c));
            } else {
                sb.append(c + "  ");
            }
        }
        return sb.toString();
    }

    /**
     * Returns a hex string representing the given array of bytes.
     *
     * @param bytes
     *            The byte array to be converted into a hex String.
     * @return The hex string for the byte array.
     */
    public static String bytesToHex(final byte[] bytes) {
        final char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            final int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Returns a lowercase hex string representing the given array of bytes.
     *
     * @param bytes
     *            The byte array to be converted into a hex String.
     * @return The hex string for the byte array.
     */
    public static String bytesToHexLower(final byte[] bytes) {
        final char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            final int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY_LOWER[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY_LOWER[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String byteArrayToHexString(final byte mdbytes[]) {
        // convert each byte to two hex digits
        if (mdbytes != null && mdbytes.length > 0) {
            final String hexDigits[] = new String[] { "0", "1", "2", "3",
                    "4", "5", "6", "7",
                    "8", "9", "", "",
                    "", "", "", "" };
            final StringBuffer hexString = new StringBuffer(mdbytes.length * 2);
            for (int i = 0; i < mdbytes.length; i++) {
                byte first = (byte) (mdbytes[i] & 0xf0);
                first = (byte) (first >>> 4);
                first = (byte) (first & 0xf);
                hexString.append(hexDigits[first]);
                final byte second = (byte) (mdbytes[i] & 0xf);
                hexString.append(hexDigits[second]);
            }
            return new String(hexString);
        }
        return null;
    }

    public static byte[] resizeArray(final byte[] origin, final int sizeAddition) {
        final byte[] destination = new byte[origin.length + sizeAddition];
        for (int j = 0; j < origin.length; j++) {
            destination[j] = origin[j];
        }
        return destination;
    }

    /**
     * If the first character of the parameter string is lowercase, return the string with the first character capitalised.
     */
    public static String firstCharToUpperCase(String str) {
        if (str.length() > 0) {
            if (isLowerCase(str.charAt(0))) {
                final StringBuffer buffer = new StringBuffer(str);
                buffer.setCharAt(0, (char) (str.charAt(0) - 32));
                str = buffer.toString();
            }
        }
        return str;
    }

    /** Returns true if the given char is uppercase */
    public static boolean isUpperCase(final char ch) {
        return ch >= 65 && ch <= 90;
    }

    /**
     * If the first character of the parameter string is uppercase, return the string with the first character uncapitalised.
     */
    public static String firstCharToLowerCase(String str) {
        if (str.length() > 0) {
            if (isUpperCase(str.charAt(0))) {
                final StringBuffer buffer = new StringBuffer(str);
                buffer.setCharAt(0, (char) (str.charAt(0) + 32));
                str = buffer.toString();
            }
        }
        return str;
    }

    /**
     * This method takes a byte array and a set of indices specified in the indices array and removes all bytes with those indices in the array
     * returning the resulting byte array.
     *
     * @param array
     *            The byte array from which the indices will be removed
     * @param indices
     *            The indices to be removed. Starting from 0 for the first element.
     * @return the modified byte array
     */
    public static byte[] removeBytesFromArray(final byte[] array, final int[] indices) {
        final byte[] modifiedArray = new byte[array.length - indices.length];
        int counter = 0;
        for (int arrayIndex = 0; arrayIndex < array.length; arrayIndex++) {
            // Count through the indices. If we're on one then don't copy it
            // across to the new array and go to the next 'indices'.
            boolean copyAcross = true;
            for (final int currentIndex : indices) {
                if (currentIndex == arrayIndex) {
                    copyAcross = false;
                }
            }
            if (copyAcross) {
                modifiedArray[counter] = array[arrayIndex];
                counter++;
            }
        }
        return modifiedArray;
    }

    /**
     * Returns true if the string is longer than 1 character and it starts with '%' or ';'. This is the indicator of data from a swipe card;
     * these characters initialise a magnetic card read.
     */
    public static boolean isSwipeCardString(final String string) {
        if (string.length() > 1) {
            if (isSwipeCardMarker(string.charAt(0))) {
                return true;
            }
        }
        return false;
    }

    /** Returns true if the character is either '%' or ';' */
    public static boolean isSwipeCardMarker(final char c) {
        return c == '%' || c == ';';
    }

    /**
     * Returns true if the string is longer than 1 character and it starts with '!'. This is the indicator of data from an RF scanner.
     */
    public static boolean isProximityReaderString(final String string) {
        if (string.length() > 1) {
            if (isProximityInputMarker(string.charAt(0))) {
                return true;
            }
        }
        return false;
    }

    /** Returns true if the character is '!' */
    public static boolean isProximityInputMarker(final char c) {
        return c == '!';
    }

    /**
     * Strips any formatting characters from strings which have been read in from magnetic strips on loyalty cards (eg keycards, membership cards,
     * etc) and formats them in such a way that they'll be easy for the user to read back in the event they need to swipe again.
     */
    public static String formatSwipeCardForDisplay(String str) {
        if (str.startsWith("%")) {
            str = str.substring(1, str.length());
        }
        if (str.startsWith("melvefen-")) {
            str = str.substring(str.lastIndexOf("-") + 1, str.length());
        }
        if (str.endsWith("?")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /** This strips out all non-numeric characters from a String, and returns only the numbers. */
    public static String removePhoneNumberDashes(final String phoneNumber) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phoneNumber.length(); i++) {
            if (Character.isDigit(phoneNumber.charAt(i))) {
                builder.append(phoneNumber.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * Removes all occurrences of the given char from the given string.
     *
     * @param str
     *            The input string
     * @param charToRemove
     *            The character to find and remove
     * @return str, without any occurrence of charToRemove. If charToRemove is not present in str, return the input str without modification.
     */
    public static String removeChar(final String str, final char charToRemove) {

        final int charPos = str.indexOf(charToRemove);
        final int strLength = str.length();

        if (charPos == -1) {
            return str;
        }
        if (charPos == 0) {
            return removeChar(str.substring(1, strLength), charToRemove);
        } else if (charPos == strLength - 1) {
            return str.substring(0, strLength - 1);
        } else {
            return removeChar(str.substring(0, charPos).concat(
                    str.substring(charPos + 1, strLength)), charToRemove);

        }
    }

    /**
     * This converts an array to a String with the format: [, , ].
     */
    public static String arrayToString(final Object[] array) {
        final StringBuffer buf = new StringBuffer("[");
        for (int i = 0; i < array.length; i++) {
            buf.append(array[i]);
            if (i < array.length - 1) {
                buf.append(", ");
            }
        }
        buf.append(']');
        return buf.toString();
    }

    /** Converts the parameter list to a String array. */
    public static String[] stringListToArray(final List ar) {
        final String[] token = new String[ar.size()];
        final Iterator iter = ar.iterator();
        int i = 0;
        while (iter.hasNext()) {
            token[i] = (String) iter.next();
            i++;
        }
        return token;
    }

    /**
     * Returns a new String, representing the String censored to the max number of characters.
     *
     * @param in
     *            The String to censor
     * @param max
     *            the length of the String to return
     */
    public static String shorten(final String in, final int max) {
        if (in.length() > max) {
            return in.substring(0, max);
        }
        return in;
    }

    /**
     * This returns the parameter String padded with the given character to the leftmost of the String.
     *
     * @param str
     *            the original String.
     * @param length
     *            the size you want the returned String to be.
     * @param padChar
     *            the character to pad onto the start (ie leftmost) of the parameter String.
     */
    public static String leftPad(final String str, final int length, final char padChar) {
        String padded = str;
        while (length - padded.length() > 0) {
            padded = padChar + padded;
        }
        return padded;
    }

    /**
     * This returns the parameter String padded with the given character to the rightmost of the String.
     *
     * @param str
     *            the original String.
     * @param length
     *            the size you want the returned String to be.
     * @param padChar
     *            the character to pad onto the end (ie rightmost) of the parameter String.
     */
    public static String rightPad(final String str, final int length, final char padChar) {
        final StringBuilder padded = new StringBuilder(str);
        while (length - padded.length() > 0) {
            padded.append(padChar);
        }
        return padded.toString();
    }

    /**
     * Reads the stream until it reads an int that matches the given terminator int.
     *
     * @param stream
     *            the stream to read from.
     * @param terminatorSymbol
     *            the int value that acts as the signifier to stop reading.
     */
    public static String readFromStream(final InputStream stream, final int terminatorSymbol) throws IOException {
        final StringBuilder builder = new StringBuilder();
        int streamOutput = stream.read();
        while (streamOutput != terminatorSymbol && streamOutput != -1) {
            builder.append((char) streamOutput);
            streamOutput = stream.read();
        }
        return builder.toString();
    }

    /**
     * Reads the stream until it reads an int that matches the given terminator int, or until the count of chars read meets the length specified
     * in the countDown parameter.
     *
     * @param stream
     *            the stream to read from.
     * @param terminatorSymbol
     *            the int value that acts as the signifier to stop reading.
     * @param countDown
     *            the limiter of the length of the String to fetch.
     */
    public static String readFromStream(final InputStream stream, final int terminatorSymbol, int countDown) throws IOException {
        final StringBuilder builder = new StringBuilder();
        int streamOutput = stream.read();
        while (streamOutput != terminatorSymbol && countDown > 0) {
            builder.append((char) streamOutput);
            streamOutput = stream.read();
            countDown--;
        }
        return builder.toString();
    }

    /** Returns the parameter String, capitalised. */
    public static String capitalize(final String str)
    {
        final StringBuilder capital = new StringBuilder();
        for (int j = 0; j < str.length(); j++) {
            capital.append(Character.toUpperCase(str.charAt(j)));
        }
        return capital.toString();
    }

    /** Returns the parameter String, lower-cased. */
    public static String convertToLowerCase(final String str) {
        final StringBuilder builder = new StringBuilder();
        for (int j = 0; j < str.length(); j++) {
            builder.append(Character.toLowerCase(str.charAt(j)));
        }
        return builder.toString();
    }

    /**
     * Counts how many times the substring appears in the larger String.
     *
     * @param str
     *            the String to check for appearances in.
     * @return the number of times the substring appears in the larger String or 0 in the case of null String input.
     */
    public static int countMatches(final String str, final String cmp) {
        if (isEmpty(str) || isEmpty(cmp)) {
            return 0;
        }
        int count = 0;
        int idx = 0;
        while ((idx = str.indexOf(cmp, idx)) != -1) {
            count++;
            idx += cmp.length();
        }
        return count;
    }

    /**
     * This returns true if the parameter String is null or an empty string.
     *
     * @param str
     *            the String to check.
     */
    public static boolean isEmpty(final String str) {
        return str == null || str.length() == 0;
    }

    /**
     * This method takes a camel cased string and converts it to a more reader-friendly string, such as for displaying in a user interface
     * component. Result looks something like: "Sample String".
     *
     * @param str
     *            the CamelCased String to readify.
     */
    public static String camelCaseToDisplayable(final String str) {
        final StringBuilder builder = new StringBuilder();
        final String trimmedString = str.trim();
        for (int currentCharIndex = 0; currentCharIndex < trimmedString.length(); currentCharIndex++) {
            final char currentChar = trimmedString.charAt(currentCharIndex);
            if (Character.isUpperCase(currentChar) && currentCharIndex != 0) {
                builder.append(" ");
            }
            builder.append(currentChar);

        }
        return builder.toString();
    }

    /**
     * This method takes an underscore separated string and converts it to a more reader-friendly string, such as for displaying in a user
     * interface component. Result looks something like: "Sample String".
     *
     * @param str
     *            the String to readify.
     */
    public static String underscoreToDisplayable(final String str) {
        final String[] words = str.toLowerCase().split("_");
        final String firstWord = StringUtils.firstCharToUpperCase(words[0]);
        final StringBuilder builder = new StringBuilder(firstWord);
        for (int i = 1; i < words.length; i++) {
            final String word = StringUtils.firstCharToUpperCase(words[i]);
            builder.append(" ").append(word);
        }
        return builder.toString();
    }

    public static String escapeSQLColumnName(final String name) {
        String escapedName = stripQuotes(name);
        if (!escapedName.startsWith("(") || !escapedName.endsWith(")")) {
            if (escapedName.contains(" ")) {
                final char quoteChar = getQuoteChar(escapedName);
                escapedName = quoteChar + escapedName + quoteChar;
            }
        }
        return escapedName;
    }

    /**
     * If the parameter string contains single quotes, return a grave, otherwise return a single quote.
     *
     * @param nameToCheck
     *            the name to check for single quotes.
     */
    private static char getQuoteChar(final String nameToCheck) {
        if (nameToCheck.contains("'")) {
            return '`';
        }
        return '\'';
    }

    /**
     * Tests if this string starts with the specified prefix, ignoring case.
     *
     * @param str
     *            the String to check.
     * @param prefix
     *            the prefix.
     */
    public static boolean startsWithIgnoreCase(final String str, final String prefix) {
        if (prefix == null) {
            return true;
        }
        final int slen = prefix.length();
        if (str == null || str.length() < slen) {
            return false;
        }
        for (int i = 0; i < slen; i++) {
            char ch1 = str.charAt(i);
            char ch2 = prefix.charAt(i);
            if (ch1 != ch2) {
                if (ch1 <= 127) {
                    ch1 = lowercases[ch1];
                }
                if (ch2 <= 127) {
                    ch2 = lowercases[ch2];
                }
                if (ch1 != ch2) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the first index within this String that matches the substring, ignoring case.
     *
     * @param string
     *            the String to check.
     * @param subString
     *            the substring.
     */
    public static int indexIgnoreCase(final String string, final String subString) {
        if (subString == null || string == null) {
            return -1;
        }
        return asciiToLowerCase(string).indexOf(asciiToLowerCase(subString));
    }

    /**
     * Converts the text in the string to lower case, but only for ASCII characters; ignore all others.
     *
     * @param str
     *            the String to convert to lowercase.
     */
    public static String asciiToLowerCase(final String str) {
        // Fast check to see if string is already lower-cased
        int lastChar = str.length();
        char[] cary = null;
        while (--lastChar >= 0) {
            final char ch = str.charAt(lastChar);
            if (ch <= 127) {
                final char lch = lowercases[ch];
                if (ch != lch) {
                    cary = str.toCharArray();
                    cary[lastChar] = lch;
                    break;
                }
            }
        }
        // Quickly return when no changes need to be made
        if (cary == null) {
            return str;
        }
        for (--lastChar; lastChar >= 0; --lastChar) {
            final char ch = cary[lastChar];
            if (ch <= 127) {
                cary[lastChar] = lowercases[ch];
            }
        }
        return new String(cary);
    }

    /**
     * Splits the input string into a list of strings using the splitter string as a regex delimiter.
     *
     * @param str
     *            the input String.
     * @param splitter
     *            the String to use as a regex split
     */
    public static List<String> splitToList(final String str, final String splitter) {
        final List<String> list = new ArrayList<String>();
        if (str == null || str.trim().isEmpty()) {
            return list;
        }
        final String[] split = str.split(splitter);
        for (final String element : split) {
            list.add(element);
        }
        return list;
    }

    public static Pair<String, String> splitToPair(final String str, final String splitter) {
        int firstElPos = str.indexOf(splitter);
        if (firstElPos < 0) {
            if (str.isEmpty()) {
                return null;
            }
            firstElPos = str.length();
        }

        try {
            final String firstStr = str.substring(0, firstElPos);
            if (firstElPos < str.length()) {
                return new Pair<String, String>(firstStr, str.substring(firstElPos + splitter.length(), str.length()));
            }
            return new Pair<String, String>(firstStr, null);

        } catch (final Exception e) {
            MelveFen.LOG.error("Cannot wrangle pair string ", e);
            return null;
        }
    }

    public static List<Pair<String, String>> splitToPairs(final String str, final String splitter, final String pairSeparator) {
        final List<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
        final List<String> list = splitToList(str, pairSeparator);
        for (final String element : list) {
            final Pair<String, String> pair = splitToPair(element, splitter);
            if (pair != null) {
                pairs.add(pair);
            }
        }
        return pairs;
    }

    /**
     * Splits the input string into a set of strings using the splitter string as a regex delimiter.
     *
     * @param str
     *            the input String.
     * @param splitter
     *            the String to use as a regex split
     */
    public static Set<String> splitToSet(final String str, final String splitter) {
        return new HashSet<String>(Arrays.asList(str.split(splitter)));
    }

    /**
     * This does a string.valueOf on each key and value in a map, concatenating the values with the given separators into a single String. Start
     * with key, end with value.
     */
    public static String mergePairs(final List<Pair<?, ?>> pairs, final String keyValueSeparator, final String pairSeparator) {
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < pairs.size(); i++) {
            result.append(String.valueOf(pairs.get(i).getKey())).append(keyValueSeparator).append(String.valueOf(pairs.get(i).getValue()));
            if (i < pairs.size() - 1) {
                result.append(pairSeparator);
            }
        }
        return result.toString();
    }

    /** Merges the parameter Strings and inserts the given String inbetween each. */
    public static String mergeWithSeparator(final Collection<String> al, final String st) {
        if (al.size() == 0) {
            return "";
        }
        final StringBuilder bld = new StringBuilder();
        for (final String str : al) {
            bld.append(str).append(st);
        }
        final int separatorSize = st.length();
        if (bld.length() >= separatorSize) {
            bld.replace(bld.length() - separatorSize, bld.length(), "");
        }
        return bld.toString();
    }

    public static <T> String mergeToStringWithSeparator(final Collection<T> list, final String st, Stringifier<T> stringifier) {
        if (list.size() == 0) {
            return "";
        }
        if (stringifier == null) {
            stringifier = new ToStringifier<T>();
        }
        final StringBuilder bld = new StringBuilder();
        for (final T str : list) {
            bld.append(stringifier.stringify(str)).append(st);
        }
        final int separatorSize = st.length();
        if (bld.length() >= separatorSize) {
            bld.replace(bld.length() - separatorSize, bld.length(), "");
        }
        return bld.toString();
    }

    public static List<String> readLinesFromStream(final InputStream inputStream, final boolean ignoreEmptyLines) throws IOException {
        final InputStreamReader reader = new InputStreamReader(inputStream);
        final BufferedReader bufferedReader = new BufferedReader(reader);
        final List<String> lines = new ArrayList<String>();
        String line = bufferedReader.readLine();
        while (line != null) {
            if (!ignoreEmptyLines || !line.trim().isEmpty()) {
                lines.add(line);
            }
            line = bufferedReader.readLine();
        }
        return lines;
    }

    public static File getLocalFile(final String basePath, final Class clz, final String fileName) throws IOException {
        final String packageName = clz.getPackage().getName();
        final StringBuilder path = new StringBuilder();
        if (basePath != null) {
            path.append(basePath).append(File.separator);
        }
        path.append(packageName.replace(".", File.separator)).append(File.separator).append(fileName);
        return new File(path.toString());
    }

    /**
     * Reads in a text file to String form. Not suitable for messing around with enormous files. Returns null if the file is null or does
     * not exist.
     */
    public static String readInTextFile(final File fileToRead, final String characterSet) throws IOException {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        if (fileToRead == null || !fileToRead.exists()) {
            return null;
        } else {
            final StringBuilder returnString = new StringBuilder();

            try {
                fis = new FileInputStream(fileToRead);
                if (characterSet == null) {
                    isr = new InputStreamReader(fis);
                } else {
                    isr = new InputStreamReader(fis, characterSet);
                }
                br = new BufferedReader(isr);
                String tmp = br.readLine();
                while (tmp != null) {
                    returnString.append(tmp);
                    tmp = br.readLine();
                    if (tmp != null) {
                        returnString.append("\r\n");
                    }
                }
            } finally {
                if (fis != null) {
                    try {
                        if (br != null) {
                            br.close();
                        }
                        if (isr != null) {
                            isr.close();
                        }
                        fis.close();
                    } catch (final IOException e) {
                        MelveFen.LOG.error("Couldn't close off the file input stream.", e);
                    }
                }
            }
            return returnString.toString();
        }
    }

    /**
     * Reads in a text file to String form. Not suitable for messing around with enormous files. Returns null if the file does not exist.
     */
    public static String readInTextFile(final String pathToFile) throws IOException {
        return readInTextFile(new File(pathToFile));
    }

    /**
     * Reads in a text file to String form. Not suitable for messing around with enormous files. Returns null if the file is null or does
     * not exist.
     */
    public static String readInTextFile(final File fileToRead) throws IOException {
        return readInTextFile(fileToRead, null);
    }

    /**
     * Writes a String to a new text file. If the file already exists, this will overwrite it.
     *
     * @param fileToWrite
     *            the existing File object to write to.
     * @param text
     *            the String to write out to file.
     */
    public static void writeTextToFile(final File fileToWrite, final String text) throws IOException {
        if (fileToWrite == null || text == null) {
            return;
        }
        FileOutputStream fout = null;
        PrintWriter pw = null;
        try {
            fout = new FileOutputStream(fileToWrite);
            pw = new PrintWriter(fout);
            pw.write(text);
            pw.flush();
            fout.flush();
        } finally {
            if (pw != null) {
                try {
                    pw.close();
                    fout.close();
                } catch (final IOException e) {
                    MelveFen.LOG.error("Couldn't close off the file output stream.", e);
                }
            }
        }
    }

    /**
     * This returns the parameter String but with the first letter capital for each word.
     *
     * @param str
     *            the String to modify.
     */
    public static String eachWordToUpperCase(final String str) {
        final List<String> words = splitToList(str, " ");
        final StringBuilder bld = new StringBuilder();
        if (words.isEmpty()) {
            return "";
        }
        bld.append(firstCharToUpperCase(words.get(0)));
        for (int i = 1; i < words.size(); i++) {
            bld.append(" ").append(firstCharToUpperCase(words.get(i)));
        }
        return bld.toString();
    }

    /**
     * Works the same as String.trim() but can be used settle what characters can be trimmed.
     * @param str The string to trim.
     * @param validChars The characters that can be trimmed
     * @return the trimmed String
     */
    public static String trimCustom(String str, String validChars) {
        int start = 0;
        int end = str.length();
        char[] sp = str.toCharArray();
        while (start < end && validChars.contains("" + sp[start])) {
            start++;
        }
        while (start < end && validChars.contains("" + sp[end - 1])) {
            end--;
        }
        if (start <= 0 && end >= str.length()) {
            return str;
        }

        return str.substring(start, end);
    }

    /**
     * Trims a preset set of characters from both ends of the given string.
     * @param str The string to trim.
     * @return The trimmed String.
     */
    public static String trimCustom(final String str) {
        return trimCustom(str, "");
    }

    public static boolean isUtf8(final InputStreamReader isr) throws IOException {
        return isUTFCharacter(isr.read());
    }

    public static boolean isUTFCharacter(final int c) {
        return c == 0xFEFF;
    }

    public static InputStreamReader createAppropriateReader(final String fileName) throws IOException {
        final FileInputStream fis = new FileInputStream(fileName);
        final InputStreamReader br = new InputStreamReader(fis, "UTF-8");
        if (isUtf8(br)) {
            return br;
        } else {
            br.close();
            return new InputStreamReader(new FileInputStream(fileName));
        }
    }

    /**
     * Removes all white space from alphanumeric string.
     *
     * @param nullableString
     *            the nullable string.
     */
    public static String removeAllWhiteSpace(final String nullableString) {
        String result = nullableString;
        if (nullableString != null) {
            result = nullableString.replaceAll(ALL_WHITESPACE_CHARS, "");
        }
        return result;
    }

    /**
     * Returns a string which has had all HTML tags removed
     *
     * @param htmlString
     *            The string from which HTML tags need to be removed
     * @return the modified string.
     */
    public static String removeHTMLTags(final String htmlString) {
        return htmlString.replaceAll("", "");
    }

    public static boolean containsIgnoreCase(final String str, final String searchStr) {
        final Pattern p = Pattern.compile(Pattern.quote(searchStr), Pattern.CASE_INSENSITIVE);
        return p.matcher(str).find();
    }

    public static Double pullDoubleFromString(final String pullFrom) {
        final Pattern p = Pattern.compile("");
        final Matcher m = p.matcher(pullFrom);
        if (!m.find()) {
            return null;
        }
        final String percStr = m.group();
        try {
            return new Double(percStr);
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    /**
     * If the input string is not null, return it, otherwise return the equivalent empty string.
     *
     * @param nullableString
     *            the string to nullify.
     */
    public static String nullToEmpty(final String nullableString) {
        if (nullableString != null) {
            return nullableString;
        } else {
            return "";
        }
    }

    /**
     * Finds any runs of right-to-left Arabic characters or whitespace and reverses them, so that side-by-side
     * foreign chars are placed in correct reading order.
     * @param str The string to correct.
     * @return a new string with the foreign chars in their correct place.
     */
    public static String reverseForeignCharSequence(String str) {
        if (str == null) {
            return "".intern();
        }
        final int N = str.length();
        final char[] c = new char[N];
        int i = 0;
        int start = -1;
        while (i < N) {
            final char ci = str.charAt(i);
            final byte dir = Character.getDirectionality(ci);
            final boolean isFs = dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
            if (isFs || Character.isWhitespace(ci)) {
                if (start == -1) {
                    start = i;
                }
            } else if (start > -1) {
                int j = 0;
                for (int k = i - 1; k >= start; k--) {
                    c[start + j] = str.charAt(k);
                    j++;
                }
                c[i] = ci;
                start = -1;
            } else {
                c[i] = ci;
            }
            i++;
        }
        // Reverse a run that lasts until the end of the string
        if (start > -1) {
            int j = 0;
            for (int k = N - 1; k >= start; k--) {
                c[start + j] = str.charAt(k);
                j++;
            }
        }
        str = String.valueOf(c);
        return str;
    }

    /**
     * Finds any words which contain letters from a foreign-language font, and
     * adds the given string in between the word and the words before and after it.
     * @param str The String to process.
     * @param splitter The String to add before foreign-script strings start, and after the finish.
     * @param toIgnore The start and end characters of string sequences to ignore if splitting chars.
     * @return str with splitter added in appropriate places.
     */
    public static String splitForeignChars(final String str, final String splitter, final Pair<Character, Character> toIgnore) {
        final char[] c = str.toCharArray();
        if (c.length < 2) {
            return str;
        }
        boolean inForeignChars = !isBasicLatin(c[0]);
        final StringBuilder sb = new StringBuilder();
        int ignore = 0;
        for (int i = 0; i < c.length; i++) {
            final Character si = (c[i]);
            if (toIgnore != null && toIgnore.getKey().equals(si)) {
                ignore = 1;
            }
            if (ignore == 0 && (inForeignChars == isBasicLatin(si)) && !isWhiteSpace(si)) {
                // We've changed from english to foreign chars, or vice versa, so add the splitter in between.
                inForeignChars = !inForeignChars;
                sb.append(splitter);
            }
            sb.append(si);
            if (toIgnore != null && toIgnore.getValue().equals(si)) {
                ignore = 0;
            }
        }
        return sb.toString();
    }

    public static boolean isBasicLatin(final char ch) {
        return UnicodeBlock.of(ch) == UnicodeBlock.BASIC_LATIN;
    }

    public static boolean isChineseJapaneseKorean(final char ch) {
        return UnicodeBlock.of(ch) == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }

    public static boolean isArabic(final char ch) {
        final UnicodeBlock u = UnicodeBlock.of(ch);
        return u == UnicodeBlock.ARABIC || u == UnicodeBlock.ARABIC_PRESENTATION_FORMS_A || u == UnicodeBlock.ARABIC_PRESENTATION_FORMS_B;
    }

    /**
     * Removes the emoticons from the input string
     * @param input - input string
     * @return String with no emojis in it
     */
    public static String removeEmojis(final String input) {
        if (isEmpty(input)) {
            return input;
        }
        return PATTERN_EMOJIS.matcher(input).replaceAll("").trim();
    }

    /** Cleans an HTML string of any sequence of tags, or the html space character. */
    public static String cleanHtmlText(final String inpt) {
        return inpt.replaceAll("", "").replaceAll("", " ").trim().replaceAll(" +", " ");
    }

    public static String sanitiseStringForWindowsFileSystem(String result) {
        final String[] removeThese = { "<", ">", ":", "\"", "/", "\\", "|", "?", "*", "\'" };
        for (final String removeThis : removeThese) {
            result = result.replace(removeThis, "");
        }
        return result;
    }

    /**
     * Removes the special characters
     * @param input - input string
     * @return String with no special chars in it
     */
    public static String removeSpecialCharacters(final String input) {
        if (isEmpty(input)) {
            return "";
        }
        return input.replaceAll("", "");
    }

    /**
     * Retains words in String to a maximum number of chars. Note that the resultant string will be under-clamped to a maximum value, not an exact value.
     *
     * @param maxChars
     *            this equals the approximate maximum number of chars of the input string otherwise the entire first word is returned.
     * @param str
     *            input string to apply max length of chars to.
     * @return String
     *         clamped approximately to the maxChars input value.
     */
    public static String clampStringRetainWordsWithMaxChars(final String str, final int maxChars) {
        if (isEmpty(str) || maxChars < 1) {
            MelveFen.LOG.warn("Invalid input string " + str + " OR maximum chars input " + maxChars);
            return "";
        }
        String clampedVal = "";
        final String[] textSplit = str.split(" ");
        int index = 0;
        for (final String word : textSplit) {
            if (index == 0 || clampedVal.length() + 1 + word.length() <= maxChars) {
                clampedVal += (index == 0 ? "" : " ") + word;
                if (clampedVal.length() > maxChars) {
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        return (clampedVal.length() > maxChars)
                ? clampedVal.substring(0, maxChars)
                        : clampedVal;
    }

    /** Rough and ready number verification check. */
    public static boolean isValidABN(final String abn) {
        if (isEmpty(abn) || !isNumeric(abn) || abn.length() != 11) {
            return false;
        }
        int total = 0;
        for (int index = 0; index < abn.length(); index++) {
            int digit = Character.digit(abn.charAt(index), 10);
            if (index == 0) {
                digit--;
            }
            total += digit * ABN_WEIGHTING[index];
        }
        return total % 89 == 0;
    }

    /**
     * Checks if two strings are equal, ignoring case. Provides a null-check, so if s1 is null and s2 is null, true is returned.
     *
     * @param s1
     *            the first String.
     * @param s2
     *            the second String.
     */
    public static boolean areStringsEqualIgnoringCase(final String s1, final String s2) {
        if (s1 == null && s2 == null) {
            return true;
        } else if (s1 == null || s2 == null) {
            return false;
        }
        return s1.equalsIgnoreCase(s2);
    }

    /**
     * Fetches a string in between the given start and end tokens. Finds the first instance of start, then moves after it. Then looks for end token. Returns String in between.
     * @param original The String to base the search on.
     * @param postToken The String that the found String is located after.
     * @param preToken The String that the found String is located before.
     * @return The String inbetween postToken and preToken, or null if not found.
     */
    public static String getInterString(final String original, final String postToken, final String preToken) {
        final int startIndex = original.indexOf(postToken);
        if (startIndex >= 0) {
            final int textToCutStart = startIndex + postToken.length();
            final int matchCodeIndex = original.indexOf(preToken, textToCutStart);
            if (matchCodeIndex > 0) {
                return original.substring(textToCutStart, matchCodeIndex);
            }
        }
        return null;
    }

    /**
     * Fetches strings in between the given start and end tokens.
     * @param original The String to base the search on.
     * @param postToken The String that the found String is located after.
     * @param preToken The String that the found String is located before.
     * @return The List of Strings inbetween postToken and preToken.
     */
    public static List<String> getInterStringList(String original, final String postToken, final String preToken) {
        final List<String>  list = new ArrayList<>();
        while (true) {
            final int startIndex = original.indexOf(postToken);
            if (startIndex < 0) {
                return list;
            }
            final int textToCutStart = startIndex + postToken.length();
            final int matchCodeIndex = original.indexOf(preToken, textToCutStart);
            if (matchCodeIndex > 0) {
                list.add(original.substring(textToCutStart, matchCodeIndex));
            } else if (matchCodeIndex < 0) {
                // No closing token left
                return list;
            }
            original = original.substring(matchCodeIndex + preToken.length());
        }
    }

    /**
     * Checks s ends with <code>suffix</code>, if not it appends it at the end of this string.
     * @param s A non-null string
     * @param suffix A non-null string
     * @return A string ending with a suffix
     */
    public static String ensureEndsWith(final String s, final String suffix) {
        if (s == null || s.endsWith(suffix)) {
            return s;
        }
        return s + suffix;
    }

    /**
     * Returns true if the parameter String is a displayable ASCII character, in other words if it is within this range: 32 (space) to 126 (~).
     *
     * @param ch
     *            the ASCII character to check for displayability.
     */
    public static boolean isDisplayable(final char ch) {
        return ch >= 32 && ch <= 126;
    }

    /** Returns true if the given char is an ASCII lower case letter. */
    public static boolean isLowerCase(final char ch) {
        return ch >= 97 && ch <= 122;
    }

    /** Returns true if the char is a space, tab, line break or null char. */
    public static boolean isWhiteSpace(final char ch) {
        return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r' || ch == '\0';
    }
}
