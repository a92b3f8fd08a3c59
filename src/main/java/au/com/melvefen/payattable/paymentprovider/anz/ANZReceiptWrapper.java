/*
 * Turns the extras Bundle from an ANZ payment result into a flat JSONObject of receipt fields and
 * hands it to the ReceiptWrapper constructor. The conversion is a static helper because it has to
 * run before super() is called. Bundle.getString returns null for a missing extra. With org.json,
 * putting a null value removes the key, so extras that are absent simply leave their keys out of
 * the receipt.
 */
package au.com.melvefen.payattable.paymentprovider.anz;

import android.os.Bundle;

import au.com.melvefen.payattable.core.webclient.nudge.ReceiptWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class ANZReceiptWrapper extends ReceiptWrapper {

    private static final String PROVIDER = "ANZ Bank";

    public ANZReceiptWrapper(Bundle extras) {
        super(createObject(extras));
    }

    /**
     * Copies the extras into the receipt, one key at a time in a fixed order. Only paymentProvider
     * is not taken from the Bundle.
     */
    private static JSONObject createObject(Bundle extras) {
        JSONObject anzReceipt = new JSONObject();
        put(anzReceipt, "merchantName", extras.getString("MERCHANT_NAME"));
        // The city extra is stored under the merchantAddress key.
        put(anzReceipt, "merchantAddress", extras.getString("MERCHANT_CITY"));
        put(anzReceipt, "countryCode", extras.getString("MERCHANT_COUNTRY_CODE"));
        put(anzReceipt, "amountPaid", extras.getString("AMOUNT"));
        put(anzReceipt, "cardType", extras.getString("CARD_TYPE"));
        put(anzReceipt, "cardAccType", extras.getString("ACC_TYPE_DESC"));
        put(anzReceipt, "lastDigits", extras.getString("DIGITS"));
        put(anzReceipt, "terminalId", extras.getString("TERMINAL_ID"));
        put(anzReceipt, "receiptNumber", extras.getString("RECEIPT_NUMBER"));
        put(anzReceipt, "authNo", extras.getString("AUTH_CODE"));
        // Every receipt built here carries the fixed provider label.
        put(anzReceipt, "paymentProvider", PROVIDER);
        put(anzReceipt, "transactionStatus", extras.getString("RC_DESCRIPTION"));
        put(anzReceipt, "stanNo", extras.getString("STAN"));
        put(anzReceipt, "timestamp", extras.getString("DATE"));
        put(anzReceipt, "messageLine1", extras.getString("MESSAGE_1"));
        put(anzReceipt, "messageLine2", extras.getString("MESSAGE_2"));
        put(anzReceipt, "posDescription", extras.getString("DESCRIPTION"));
        return anzReceipt;
    }

    /**
     * If put throws a JSONException, that key is dropped and the remaining keys are still added.
     */
    private static void put(JSONObject receipt, String key, Object value){
        try {
            receipt.put(key,value);
        } catch (JSONException e) {
            // eat exception
        }
    }
}
