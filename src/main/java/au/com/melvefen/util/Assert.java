package au.com.melvefen.util;

import au.com.melvefen.MelveFenLog;

/**
 * Static assertion helpers. Whether a failure throws or only logs is decided by one global flag
 * shared by every caller.
 */
public final class Assert {
    /**
     * Sets the global throws exceptions property.
     */
    public static void setThrowsExceptions(boolean throwsExceptions) {
        // This is global: it affects all later assertions in every thread, not just the caller's.
        Assert.throwsExceptions = throwsExceptions;
    }

    /**
     * Tells whether a failed assertion throws an exception.
     * 
     * @return Return the value for throwsExceptions
     */
    public static boolean throwsExceptions() {
        return throwsExceptions;
    }

    private Assert() {
    }

    /**
     * Checks if expression is an instanceof dest.
     * 
     * @param expression the value to check the class of.
     * @param destClass the destination class, or interface, to check expression against.
     * @param message message to use to describe the assertion failure. May be empty string "", but not null.
     * @throws AssertionFailedException if expression is not an instance of dest.
     */
    public static void isInstanceOf(Object expression, @SuppressWarnings("rawtypes") Class destClass, String message) {
        Class expressionClass = null;
        if (expression != null) {
            expressionClass = expression.getClass();
        }

        // A null expression always fails, whatever destClass is.
        if (expression == null || !destClass.isAssignableFrom(expressionClass))
            handleFailEqualsAssert(destClass, expressionClass, message);
    }

    /**
     * Checks if a condition is true.
     * 
     * @param b the condition to check.
     * @param message message to use to describe the assertion failure. May be empty string "", but not null.
     * @throws AssertionFailedException if b is false.
     */
    public static void isTrue(boolean b, String message) {
        if (!b)
            handleFailSimpleAssert(message);
    }

    /**
     * Checks if a condition is false.
     * 
     * @param b the condition to check.
     * @param message message to use to describe the assertion failure. May be empty string "", but not null.
     * @throws AssertionFailedException if b is true.
     */
    public static void isFalse(boolean b, String message) {
        isTrue(!b, message);
    }

    /**
     * Checks if the arguments satisfy <code>expected.equals(actual)</code>
     * 
     * @param expected
     * @param actual
     * @param message message to use to describe the assertion failure. May be empty string "", but not null.
     * @throws AssertionFailedException if expected.equals(actual) returns false.
     */
    public static void isEqual(Object expected, Object actual, String message) {
        // Two nulls count as equal. A null on only one side fails.
        if (expected == null && actual == null)
            return;

        // Compares with actual.equals(expected), so the actual object's equals method decides.
        if (actual == null || !actual.equals(expected))
            handleFailEqualsAssert(expected, actual, message);
    }

    /**
     * Checks if expected == actual.
     * 
     * @param expected
     * @param actual
     * @param message message to use to describe the assertion failure. May be empty string "", but not null.
     * @throws AssertionFailedException if expected != actual
     */
    public static void isEqual(int expected, int actual, String message) {
        isEqual(Integer.valueOf(expected), Integer.valueOf(actual), message);
    }

    /**
     * Checks if expected == actual.
     * 
     * @param expected
     * @param actual
     * @param message message to use to describe the assertion failure. May be empty string "", but not null.
     * @throws AssertionFailedException if expected != actual
     */
    public static void isEqual(double expected, double actual, String message) {
        // Double.equals compares bit patterns, so NaN equals NaN but 0.0 and -0.0 are not equal.
        isEqual(new Double(expected), new Double(actual), message);
    }

    /**
     * Checks if expected == actual.
     * 
     * @param expected
     * @param actual
     * @param message message to use to describe the assertion failure. May be empty string "", but not null.
     * @throws AssertionFailedException if expected != actual
     */
    public static void isEqual(char expected, char actual, String message) {
        isEqual(Character.valueOf(expected), Character.valueOf(actual), message);
    }

    /**
     * Checks if expected == actual.
     * 
     * @param expected
     * @param actual
     * @param message message to use to describe the assertion failure. May be empty string "", but not null.
     * @throws AssertionFailedException if expected != actual
     */
    public static void isEqual(long expected, long actual, String message) {
        isEqual(Long.valueOf(expected), Long.valueOf(actual), message);
    }

    /**
     * Checks if object is null.
     * 
     * @param object the object to check.
     * @param message message to use to describe the assertion failure. May be empty string "", but not null.
     * @throws AssertionFailedException if object is not null.
     */
    public static void isNull(Object object, String message) {
        // Passes object as expected and null as actual, so a non-null object fails through the
        // null-actual check.
        isEqual(object, null, message);
    }

    /**
     * Checks if object is not null.
     * 
     * @param object the object to check.
     * @param message message to use to describe the assertion failure. May be empty string "", but not null.
     * @throws AssertionFailedException if object is null.
     */
    public static void isNotNull(Object object, String message) {
        isTrue(object != null, message);
    }

    /**
     * Handles an assertion failure with a simple message.
     * 
     * @throws AssertionFailedException
     */
    private static void handleFailSimpleAssert(String message) {
        // A null message gives an exception with a null detail.
        AssertionFailedException eAFE = new AssertionFailedException(message);
        handleFailure(eAFE);
    }

    /**
     * Handles an assertion failure, with three arguments.
     * 
     * @throws AssertionFailedException
     */
    private static void handleFailEqualsAssert(Object expected, Object actual, String message) {
        // For example, message "total" with expected 10 and actual 7 gives "total\nExpected: <10>
        // \nActual: <7>".
        AssertionFailedException eAFE = new AssertionFailedException(message + "\nExpected: <" + expected + "> \nActual: <" + actual + ">");
        handleFailure(eAFE);
    }

    /**
     * Called on an assertion failure.
     * 
     * @see #setThrowsExceptions(boolean)
     * @see #throwsExceptions()
     */
    private static void handleFailure(AssertionFailedException eAFE) {
        // When the flag is false, the failure is only logged and the assertion method returns
        // normally. Callers must not rely on it to stop execution.
        if (throwsExceptions)
            throw eAFE;
        MelveFenLog.LOG.error(eAFE.getMessage(), eAFE);
    }

    /**
     * Set to true when you would like an assert to throw an AssertionFailedException when it fails; otherwise the failure is only logged.
     */
    private static boolean throwsExceptions = true;
}
