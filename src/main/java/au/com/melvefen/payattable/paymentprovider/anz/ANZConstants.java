/*
 * Holds the string keys and values exchanged with the ANZ FastPay app, grouped by role in nested
 * classes. Common keys appear across request and result bundles, and LaunchType values select
 * which FastPay operation a request starts. Auth and Payment give the result codes each flow
 * returns, and Payment also names the sale request and result fields. LastTransaction reuses the
 * Payment keys, Error names the fields of the error sub-bundle, and Receipt names receipt fields.
 */
package au.com.melvefen.payattable.paymentprovider.anz;

/**
 * Constants used by the ANZ payment provider.
 */
public class ANZConstants {

    public class Common {
        /**
         * Sent by the hardware start intent, with this app's package name as its value.
         */
        public static final String NAMESPACE = "namespace";

        // EXTRA_NAME is the Bundle sent to FastPay; RESULT_BUNDLE is the Bundle sent back from FastPay.
        public static final String EXTRA_NAME = "FastPayBundle";
        public static final String RESULT_BUNDLE = "ANZFastPayApplicationResponse";

        public static final String APPLICATION_KEY = "applicationKey";
        public static final String MERCHANT_ID = "merchantID";
        public static final String MERCHANT_USERNAME = "merchantUsername";
        /**
         * Key for the device IMEI, which a successful authorisation returns and each sale request
         * sends back.
         */
        public static final String IMEI = "deviceIMEI";

        /**
         * Read from every FastPay result handled here, and written into every request except
         * authorisation.
         */
        public static final String AUTHENTICATION_KEY = "authenticationKey";
        public static final String RESULT_CODE = "resultCode";
        public static final String RESULT_DESCRIPTION = "resultDescription";


        /**
         * Set on authorisation, sale and last-transaction requests; the hardware start intent
         * carries none.
         */
        public static final String LAUNCH_TYPE = "launchType";
        /**
         * FastPay's package name, used with setClassName for activity launches and with setPackage
         * for the service intent.
         */
        public static final String APP_URL = "fastpay.anz.com";
        public static final String APP_CLASS = "fastpay.anz.com.MainActivity";

        /**
         * Action of the service intent that startHardware starts and stopHardware stops.
         */
        public static final String PEBBLE_START = "fastpay.anz.com.PebbleService.START";
        public static final String KEEP_ALIVE_MINUTES = "keepAliveMinutes";
        public static final String KEEP_ALIVE_AFTER_EXIT = "keepAliveAfterExit";
    }

    public class LaunchType {
        public static final String TYPE_AUTH = "AUTH";
        public static final String TYPE_PAYMENT = "SALE";
        public static final String TYPE_LAST_TRANSACTION = "LASTTRANSACTION";
        public static final String TYPE_REFUND = "REFUND";
    }

    /**
     * Authorisation result codes. Success is "00" here but "01" in Payment, while "04" means error
     * in both.
     */
    public class Auth {
        public static final String RESULT_CODE_SUCCESS = "00";

        public static final String RESULT_CODE_ERROR = "04";
    }

    public class Payment {
        // Payment data.
        public static final String CUSTOMER_NAME = "customerName";
        /**
         * The values under these two keys come from the phone and email in the payment summary.
         */
        public static final String CUSTOMER_PHONE = "cellNumberToSMSReceipt";
        public static final String CUSTOMER_EMAIL = "emailAddressToSendReceipt";
        public static final String TRANS_DESCRIPTION = "transactionDescription";
        public static final String TRANS_REF_NO = "transactionReferenceNo";
        public static final String TRANS_UUID = "transactionUuid";
        /**
         * Sent and returned as a long number of cents.
         */
        public static final String TRANSACTION_AMOUNT = "transactionAmount";
        public static final String IS_RECEIPT_REQUIRED = "isReceiptRequired";
        public static final String SHOW_TRANS_STATUS_SCREEN = "alwaysShowTransactionStatusScreen";

        // Return result data.
        public static final String RESULT_CODE_SUCCESS = "01";
        public static final String RESULT_CODE_DECLINED = "02";
        public static final String RESULT_CODE_ABORTED = "03";
        public static final String RESULT_CODE_ERROR = "04";
        public static final String IS_RECEIPT_DATA_AVAILABLE = "isReceiptDataAvailable";
        public static final String RECEIPT_BUNDLE = "receiptBundle";
        
        // Deprecated fields, do not use in code.
        @Deprecated
        public static final String IS_APPROVED = "isApproved";
        @Deprecated
        public static final String APPROVED_RESULT_TRUE = "true";
        @Deprecated
        public static final String APPROVED_RESULT_FALSE = "false";
        @Deprecated
        public static final String APPROVED_RESULT_ERROR = "error";
    }

    /**
     * Inherits all Payment keys, so LastTransaction.TRANS_UUID and the rest name the same keys as
     * in a sale result.
     */
    public class LastTransaction extends Payment {
        /**
         * Compared against RESULT_DESCRIPTION, not RESULT_CODE; a match marks a last-transaction
         * result as not sendable.
         */
        public static final String STATUS_ERROR = "ERROR";
    }

    /**
     * Keys inside the sub-bundle stored under ERROR_BUNDLE in a result. logError reads all four,
     * while the authorisation screen reads only the description.
     */
    public class Error {
        public static final String ERROR_BUNDLE = "errorBundle";
        public static final String ERROR_TYPE = "errorType";
        public static final String ERROR_DESCRIPTION = "description";
        public static final String ERROR_MESSAGE = "message";
        public static final String ERROR_REFERENCE = "reference";
    }

    /**
     * Upper-case keys for receipt fields, unlike the camel-case request and result keys.
     */
    public class Receipt {
        public static final String CARD_TYPE = "CARD_TYPE";
        public static final String APSN = "APSN";
        public static final String MERCHANT_COUNTRY_CODE = "MERCHANT_COUNTRY_CODE";
        public static final String APP_LABEL = "APP_LABEL";
        public static final String RC = "RC";
        public static final String RECEIPT_NUMBER = "RECEIPT_NUMBER";
        public static final String TXN_CNTR = "TXN_CNTR";
        public static final String RC_ALT = "RC_ALT";
        public static final String STAN = "STAN";
        public static final String INVOICE_NUM = "INVOICE_NUM";
        public static final String ACC_TYPE_DESC = "ACC_TYPE_DESC";
        public static final String AMOUNT = "AMOUNT";
        public static final String REPRINT = "REPRINT";
        public static final String IAD = "IAD";
        public static final String TERMINAL_ID = "TERMINAL_ID";
        public static final String MESSAGE_1 = "MESSAGE_1";
        public static final String MESSAGE_2 = "MESSAGE_2";
        public static final String SEQ_NO = "SEQ_NO";
        public static final String AID = "AID";
        public static final String MERCHANT_CITY = "MERCHANT_CITY";
        public static final String BATCH_NO = "BATCH_NO";
        public static final String MERCHANT_REGION_CODE = "MERCHANT_REGION_CODE";
        public static final String CRY = "CRY";
        public static final String NAME_ON_CARD = "NAME_ON_CARD";
        public static final String PAN = "PAN";
        public static final String DIGITS = "DIGITS";
        public static final String MERCHANT_ID = "MERCHANT_ID";
        public static final String RC_ISO_DESCRIPTION = "RC_ISO_DESCRIPTION";
        public static final String DATE = "DATE";
        public static final String RC_DESCRIPTION = "RC_DESCRIPTION";
        public static final String CVM = "CVM";
        public static final String AUTH_CODE = "AUTH_CODE";
        public static final String MERCHANT_NAME = "MERCHANT_NAME";
        public static final String ESC_BY_AUTH_CODE = "ESC_BY_AUTH_CODE";
        public static final String INTERCHANGE = "INTERCHANGE";
        public static final String DESCRIPTION = "DESCRIPTION";

        // Deprecated fields, do not use in code.
        @Deprecated
        public static final String OWNER_UUID = "OWNER_UUID";
        @Deprecated
        public static final String TRANSACTION_UUID = "TRANSACTION_UUID";
        @Deprecated
        public static final String RECEIPT_TYPE = "RECEIPT_TYPE";
    }
}
