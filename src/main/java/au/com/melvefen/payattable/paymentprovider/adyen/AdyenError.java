/*
 * Maps Adyen error-condition codes to a dialog title and display text; both lookups scan every
 * constant, compare the code exactly and fall back to one fixed text when nothing matches.
 */
package au.com.melvefen.payattable.paymentprovider.adyen;

public enum AdyenError {
    ABORTED("Aborted", "Transaction Aborted", null),
    BUSY("Busy", "Transaction Failed", "Error - Busy"),
    CANCEL("Cancel", "Transaction Cancelled", null),
    COMMUNICATION_TIMEOUT("Communication timeout", "Transaction Failed", "Error - Timed out"),
    DEVICE_OUT("DeviceOut", "Transaction Failed", "Error - Device Out"),
    INSERTED_CARD("InsertedCard", "Transaction Failed", "Error - Inserted Card"),
    IN_PROGRESS("InProgress", "Transaction Failed", "Error - In Progress"),
    LOGGED_OUT("LoggedOut", "Transaction Failed", "Error - Logged Out"),
    MESSAGE_FORMAT("MessageFormat", "Transaction Failed", "Error - Message Format"),
    NOT_ALLOWED("NotAllowed", "Transaction Failed", "Error - Not Allowed"),
    NOT_FOUND("NotFound", "Transaction Failed", "Error - Not Found"),
    PAYMENT_RESTRICTION("PaymentRestriction", "Transaction Failed", "Payment Restriction"),
    REFUSAL("Refusal", "Transaction Failed", "Refusal"),
    UNAVAILABLE_DEVICE("UnavailableDevice", "Transaction Failed", "Error - Unavailable Device"),
    UNAVAILABLE_SERVICE("UnavailableService", "Transaction Failed", "Error - Unavailable Service"),
    INVALID_CARD("InvalidCard", "Transaction Failed", "Invalid Card"),
    UNREACHABLE_HOST("UnreachableHost", "Transaction Failed", "Error - Unreachable Host"),
    WRONG_PIN("WrongPIN", "Transaction Failed" , "Wrong PIN");

    private String error;
    private String display;
    private String title;

    /**
     * A matched code whose display is null yields an empty string, so "Cancel" gives "" while
     * "Busy" gives "Error - Busy"; a null value matches no constant and gets the fallback.
     */
    public static String getDisplayValue(String value){
        for(AdyenError e : AdyenError.values()){
            if(e.error.equals(value)){
                return e.display == null ? "" : e.display;
            }
        }
        return "Transaction Failed - Error - XXXXXXXX";
    }

    /**
     * Unlike getDisplayValue, a matched title is returned as is; every constant has a non-null
     * title, such as "Transaction Cancelled" for "Cancel".
     */
    public static String getTitleValue(String value){
        for(AdyenError e : AdyenError.values()){
            if(e.error.equals(value)){
                return e.title ;
            }
        }
        return "Transaction Failed - Error - XXXXXXXX";
    }

    /**
     * Arguments come in the order code, title, display, which differs from the order the fields
     * are declared in.
     */
    private AdyenError(String error, String title, String display){
        this.error = error;
        this.display = display;
        this.title = title;
    }
}
