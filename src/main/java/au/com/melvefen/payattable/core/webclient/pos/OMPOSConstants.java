/*
 * Holds shared constants: result and status texts, account type names, extra keys, receipt JSON
 * keys and pay-at-table error codes.
 */
package au.com.melvefen.payattable.core.webclient.pos;

public class OMPOSConstants
{
    public static final String RESULT_SUCCESS = "Success";
    public static final String STATUS_ERROR = "ERROR";
    public static final String RESULT_NOT_FOUND = "Response not Found!";
    public static final String RESULT_CONNECT_FAILED = "CONNECT_FAILED";

    public static final String ACC_TYPE_TABLE = "TABLE";
    public static final String ACC_TYPE_BAR_TAB = "BAR_TAB";

    public static final String EXTRA_ACCOUNT = "ACCOUNT";
    public static final String EXTRA_PAY_AMOUNT = "PAY_AMOUNT";

    /**
     * These values match the key constants in ReceiptWrapper, so either set reads the same JSON
     * field. Changing one value without the other would make them refer to different fields.
     */
    public static final String RECEIPT_WRAPPER_ACC_ID = "posAccountId";
    public static final String RECEIPT_WRAPPER_RECEIPT_NUMBER = "receiptNumber";
    public static final String RECEIPT_WRAPPER_STAN = "stanNo";
    public static final String RECEIPT_WRAPPER_CARD_TYPE = "cardType";
    public static final String RECEIPT_WRAPPER_CARD_ACC = "cardAccType";
    public static final String RECEIPT_WRAPPER_TIMESTAMP = "timestamp";
    public static final String RECEIPT_WRAPPER_LAST_DIGITS = "lastDigits";

    // Pay At Table error codes
    public static final Integer PAY_AT_TABLE_ERROR_INVALID_ACCOUNT = 100;

    public static final Integer PAY_AT_TABLE_ERROR_ACCOUNT_ALREADY_CLOSED = 210;

    public static final Integer PAY_AT_TABLE_ERROR_CANT_LOCK_ACCOUNT = 220;

    public static final Integer PAY_AT_TABLE_ERROR_NO_CASHDRAWER = 300;

    public static final Integer PAY_AT_TABLE_ERROR_DUPLICATE_TRANSACTION = 400;

    public static final Integer PAY_AT_TABLE_ERROR_INTERNAL = 500;
}
