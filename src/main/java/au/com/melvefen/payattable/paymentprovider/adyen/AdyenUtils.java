/*
 * Builds the metadata string attached to an Adyen sale and pulls transaction ids out of raw JSON
 * replies with Gson. createMetaData fills a format string resource with an ampersand separator and
 * four key/value pairs. getTxnId and getTxnIdLastTxn walk fixed object paths after toJson has
 * parsed the text, and both return null whenever any step fails.
 */
package au.com.melvefen.payattable.paymentprovider.adyen;

import au.com.melvefen.payattable.OMBaseActivity;
import au.com.melvefen.payattable.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class AdyenUtils {

    public static String createMetaData(OMBaseActivity context, String accountId, String accountLabel, String tipAmount, String timeStamp){
        // Arguments are passed in this order: the separator, then a key and value each for account
        // id, label, tip and timestamp; where they appear depends on the metadataTag resource.
        // AdyenPaymentProvider appends the surcharge entry after this string.
        return String.format(context.getString(R.string.metadataTag),
                                "&", //separator between the metadata entries
                                "metadata.accountId", accountId,
                                "metadata.accountLabel", accountLabel,
                                "metadata.tipAmount", tipAmount,
                                "metadata.timeStamp", timeStamp

        );

    }

    public static String getTxnId(String json){
        String txnId = null;
        JsonObject object = toJson(json);
        try {
            // An empty POIData object leaves the id null. A missing object, or a null parse
            // result, throws NullPointerException, which the catch also turns into null.
            JsonObject subObject = object.getAsJsonObject("SaleToPOIResponse").getAsJsonObject("PaymentResponse").getAsJsonObject("POIData");
            if (!subObject.isEmpty())
                txnId = object.getAsJsonObject("SaleToPOIResponse").getAsJsonObject("PaymentResponse").getAsJsonObject("POIData").getAsJsonObject("POITransactionID").get("TransactionID").getAsString();
        } catch (Exception e){}
        return txnId;
    }

    public static String getTxnIdLastTxn(String json){
        String txnId = null;
        JsonObject object = toJson(json);
        try {
            JsonObject subObject = object.getAsJsonObject("SaleToPOIResponse").getAsJsonObject("TransactionStatusResponse");
            // Reads the id from the repeated payment body inside the transaction status reply; a
            // missing link anywhere on the path returns null.
            if (!subObject.isEmpty())
                txnId = object.getAsJsonObject("SaleToPOIResponse").getAsJsonObject("TransactionStatusResponse").getAsJsonObject("RepeatedResponseMessageBody").getAsJsonObject("PaymentResponse").getAsJsonObject("POIData").getAsJsonObject("POITransactionID").get("TransactionID").getAsString();
        } catch (Exception e){}
        return txnId;
    }

    protected static JsonObject toJson(String json){
        JsonObject object;
        try {
            // Text that is not valid JSON, or whose top level is not an object (for example an
            // array), is caught here and gives null.
            object = (JsonObject) JsonParser.parseString(json);
        } catch (Exception e){
            object = null;
        }
        return object;
    }

}
