package au.com.melvefen.util;

/**
 * An exception which indicates that an assertion has failed.
 * 
 */
public class AssertionFailedException extends IllegalStateException {
    /**
     * Unchecked, so callers need no throws clause. Catching IllegalStateException also catches
     * this exception.
     */
    public AssertionFailedException(String detail) {
        super(detail);
    }
}
