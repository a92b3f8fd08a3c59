package au.com.melvefen.payattable.core.webclient.nudge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * provides a layer of access to the native Json Object structure which is meant to be sent to the
 * receipt server.
 */
public class ReceiptWrapper {
    /**
     * POS account ID related to a specific order
     */
    public static final String POS_ACCOUNT_ID = "posAccountId";
    /**
     * Description of the POS account
     */
    public static final String POS_DESCRIPTION = "posDescription";
    /**
     * Timestamp when payment was performed
     */
    public static final String TIMESTAMP = "timestamp";
    /**
     * total amount of the payment
     */
    public static final String AMOUNT_PAID = "amountPaid";
    /**
     * first and second messages expected to be printed on the receipt
     */
    public static final String MESSAGE_LINE_1 = "messageLine1";
    public static final String MESSAGE_LINE_2 = "messageLine2";
    /**
     * Receipt number of the current transaction
     */
    public static final String RECEIPT_NUMBER = "receiptNumber";
    /**
     * payment plugin used to perform payment
     */
    public static final String PAYMENT_PROVIDER = "paymentProvider";
    /**
     * merchant detail of payment plugin. this will allow order reconciliation.
     */
    public static final String TERMINAL_ID = "terminalId";
    public static final String MERCHANT_NAME = "merchantName";
    public static final String MERCHANT_ADDRESS = "merchantAddress";
    /**
     * authorisation number as returned by payment plugin.
     */
    public static final String AUTH_NO = "authNo";
    /**
     * system trace audit number. a unique id used internally by the payment server to track performed
     * transactions.
     */
    public static final String STAN_NO = "stanNo";
    /**
     * last 4 digits of credit/debit card number
     */
    public static final String LAST_DIGITS = "lastDigits";
    /**
     * card issuer
     */
    public static final String CARD_TYPE = "cardType";
    /**
     * card account type
     */
    public static final String CARD_ACC_TYPE = "cardAccType";
    /**
     * country code
     */
    public static final String COUNTRY_CODE = "countryCode";
    /**
     * status of transaction, whether authorised, declined etc.
     */
    public static final String TRANSACTION_STATUS = "transactionStatus";
    /**
     * raw jsonData
     */
    private JSONObject jsonData;

    /**
     * jsonData may be null. addJsonData then creates an object, and get answers an empty string
     * until then.
     */
    public ReceiptWrapper(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public void addJsonData(String name, Object value) {
        try {
            // Created lazily so values can be added to a wrapper built with null.
            if (jsonData == null) {
                jsonData = new JSONObject();
            }

            // put replaces any existing value under the same name. Failures from put are dropped,
            // so the call never throws and the value is simply not stored.
            jsonData.put(name, value);
        } catch (Exception e) {
            // do nothing
        }
    }

    public JSONObject getRawObject() {
        return jsonData;
    }

    /**
     * helper method to remove repetitious try/catch boilerplate.
     *
     * @param name key of the value to read
     * @return the value, or an empty string if it is not available
     */
    public String get(String name) {
        String data = "";

        try {
            // A missing key, or any value getString rejects, yields an empty string. Callers
            // cannot tell an absent field from an empty one.
            data = jsonData.getString(name);
        } catch (JSONException | NullPointerException ignored) {
            // do nothing, this shall be seen as empty
        }

        return data;
    }
}
