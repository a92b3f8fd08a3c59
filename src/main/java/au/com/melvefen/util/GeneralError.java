package au.com.melvefen.util;

/**
 * Generic list of reasons why something fails.
 */
public enum GeneralError {
    /**
     * The Action was successful.
     */
    OK,
    /**
     * The entered item is not valid.
     */
    Invalid,
    /**
     * Something failed, but no one knows why.
     */
    Unknown,
    /**
     * Something failed, reasons unknown.
     */
    Error
}
