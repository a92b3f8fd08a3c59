/*
 * Static helpers for card payments. They build a payment request wrapped in a given message
 * header, read key=value entries from a response's additional-response string, format a masked
 * card number for notes, and record which finance unit each transaction UUID started with. That
 * record is a static list shared across threads and guarded by synchronizing on it. addTypeToUUID
 * adds an entry, and getFinanceUnitFor later finds it and removes it, so registration has to come
 * first.
 */
package melvefen.webresource.adyen;

import au.com.melvefen.util.Pair;
import au.com.melvefen.xmlintegration.adyen.AdyenAmountReq;
import au.com.melvefen.xmlintegration.adyen.AdyenMessageHeader;
import au.com.melvefen.xmlintegration.adyen.AdyenPOITxnID;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentData;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentRequest;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentResponse;
import au.com.melvefen.xmlintegration.adyen.AdyenPaymentTransaction;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleData;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIRequest;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleToPOIResponse;
import au.com.melvefen.xmlintegration.adyen.AdyenSaleTransactionID;
import au.com.jaltavo.xmlintegration.payattable.PaTPaymentResult;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import melvefen.MelveFen;
import melvefen.database.finance.transactions.FinanceUnit;

public class AdyenOPayUtils {

    // Transaction UUIDs mapped to the finance unit they were started with
    private static final List<Pair<String, FinanceUnit>> uuidTypes = new ArrayList<>();

    /**
     * Appends without checking for an existing entry, so a repeated UUID is stored twice and takes
     * two lookups to clear.
     */
    public static void addTypeToUUID(String uuid, FinanceUnit unit) {
        synchronized (uuidTypes) {
            uuidTypes.add(new Pair(uuid, unit));
        }
    }

    /**
     * Inserts the values as given into an &-joined key=value string. For example, package p, name
     * n and version 1 give the first entry applicationInfo.externalPlatform.name=p - n, and put 1
     * into both version entries.
     */
    private static String createSaleToAcquirerData(String appPackage, String appName, String appVersion) {
        return "applicationInfo.externalPlatform.name=" + appPackage + " - " + appName + "&applicationInfo.externalPlatform.version=" + appVersion + "&applicationInfo.externalPlatform.integrator=MelveFen&applicationInfo.merchantApplication.name=MelveFen POS&applicationInfo.merchantApplication.version=" + appVersion;
    }

    /**
     * Decodes only five lowercase percent escapes, one replaceAll pass each. The dollar
     * replacement is escaped because a bare $ in a replacement refers to a regex group. For
     * example, a%20b%2fc becomes a b/c, while %2F is left unchanged, and a null input throws
     * NullPointerException.
     */
    public static String cleanHTMLCharacters(String s) {
        String toReturn = "";
        toReturn = s.replaceAll("%20", " ");
        toReturn = toReturn.replaceAll("%24", "\\$");
        toReturn = toReturn.replaceAll("%3a", ":");
        toReturn = toReturn.replaceAll("%2a", "*");
        toReturn = toReturn.replaceAll("%2f", "/");
        return toReturn;
    }

    public static AdyenSaleToPOIRequest createPaymentPOIRequest(AdyenMessageHeader messageHeader, String transactionID, BigDecimal amount, BigDecimal tipAmount, BigDecimal cashbackAmount, String cardAcquisitionTimestamp, String cardAquisitionTransactionID, String appPackage, String appName, String appVersion) {
        AdyenPaymentRequest paymentRequest = new AdyenPaymentRequest();
        AdyenSaleData saleData = new AdyenSaleData();
        saleData.setSaleToAcquirerData(createSaleToAcquirerData(appPackage, appName, appVersion));
        AdyenSaleTransactionID saleTransactionID = new AdyenSaleTransactionID();
        saleTransactionID.setTransactionID(transactionID);
        // A fresh formatter is made on each call, since SimpleDateFormat is not thread-safe. XXX
        // renders the local offset, for example +10:00.
        saleTransactionID.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()));
        saleData.setSaleTransactionID(saleTransactionID);

        AdyenPaymentTransaction paymentTransaction = new AdyenPaymentTransaction();
        AdyenAmountReq amountReq = new AdyenAmountReq();
        amountReq.setCurrency("AUD");
        amountReq.setRequestedAmount(amount);

        // The card acquisition reference is attached only when both its timestamp and its
        // transaction id are present; if either is null, the request carries no payment data.
        if (cardAcquisitionTimestamp != null && cardAquisitionTransactionID != null) {
            AdyenPaymentData data = new AdyenPaymentData();
            data.setCardAcquisitionReference(createPOITxnID(cardAcquisitionTimestamp, cardAquisitionTransactionID));
            data.setSplitPaymentFlag(false);
            paymentRequest.setPaymentData(data);
        }

        // Tip and cashback are included only when above zero, so null, zero or negative values are
        // left out of the amounts.
        if (tipAmount != null && tipAmount.compareTo(BigDecimal.ZERO) > 0) {
            amountReq.setTipAmount(tipAmount);
        }

        if (cashbackAmount != null && cashbackAmount.compareTo(BigDecimal.ZERO) > 0) {
            amountReq.setCashBackAmount(cashbackAmount);
        }
        paymentTransaction.setAmountsReq(amountReq);
        paymentRequest.setSaleData(saleData);
        paymentRequest.setPaymentTransaction(paymentTransaction);
        return createRequest(messageHeader, paymentRequest);
    }

    private static AdyenSaleToPOIRequest createRequest(AdyenMessageHeader messageHeader, AdyenPaymentRequest paymentRequest) {
        AdyenSaleToPOIRequest adyenRequest = new AdyenSaleToPOIRequest();
        adyenRequest.setMessageHeader(messageHeader);
        adyenRequest.setPaymentRequest(paymentRequest);
        return adyenRequest;
    }

    private static AdyenPOITxnID createPOITxnID(String timestamp, String transactionID) {
        AdyenPOITxnID poiTxnID = new AdyenPOITxnID();
        poiTxnID.setTransactionID(transactionID);
        poiTxnID.setTimeStamp(timestamp);
        return poiTxnID;
    }

    /**
     * Checks the payment, reversal and card acquisition responses in that order and reads from the
     * first one present. It returns an empty string when none is present, but null when one is
     * present and lacks the tag.
     */
    public static String getDataProperty(AdyenSaleToPOIResponse response, String tag) {
        if (response.getPaymentResponse() != null) {
            return getDataPropertyValue(tag, response.getPaymentResponse().getResponse().getAdditionalResponse());
        } else if (response.getReversalResponse() != null) {
            return getDataPropertyValue(tag, response.getReversalResponse().getResponse().getAdditionalResponse());
        } else if (response.getCardAcquisitionResponse() != null) {
            return getDataPropertyValue(tag, response.getCardAcquisitionResponse().getResponse().getAdditionalResponse());
        } else {
            return "";
        }
    }

    private static String getDataPropertyValue(String tag, String additionalResponse) {
        // Splits entries on & and each entry only at its first =, so values may contain =. For
        // example, a=1&b=x=y with tag b yields x=y.
        String[] tags = additionalResponse.split("&");
        for (String t : tags) {
            if (t.split("=", 2)[0].equals(tag)) {
                return t.split("=", 2)[1];
            }
        }
        return null;
    }

    /**
     * Returns an empty string when there is no payment result or instrument data, or when any step
     * throws.
     */
    public static String createCardNoteString(AdyenPaymentResponse response, boolean maskedPanHasSecurityCode) {
        String noteString = "";
        try {
            if (response.getPaymentResult() != null && response.getPaymentResult().getPaymentInstrumentData() != null) {
                String maskedPan = response.getPaymentResult().getPaymentInstrumentData().getCardData().getMaskedPan();

                // Replaces every leading character before the first * with *. The earlier
                // positions are already *, so replaceFirst always hits index i. A masked number
                // with no * runs past its end and drops into the catch.
                if (maskedPanHasSecurityCode) {
                    int i = 0;
                    while (maskedPan.charAt(i) != '*') {
                        maskedPan = maskedPan.replaceFirst("" + maskedPan.charAt(i), "*");
                        i++;
                    }
                }

                maskedPan = maskedPan.replaceAll(" ", "*");
                noteString = maskedPan;
                // Insert a space after every group of four characters
                int c = 3;
                // Inserts a space after each group of four characters, and correction counts the
                // spaces already added. For ************1234 the insert fires at 3, 8, 13 and 18,
                // giving **** **** **** 1234 followed by a trailing space.
                int correction = 0;
                for (int x = 0; x < noteString.length(); x++) {
                    if (noteString.indexOf(x) != '*' && noteString.indexOf(x) != ' ') {
                        if (x == c + correction) {
                            noteString = noteString.substring(0, c + correction + 1) + " " + noteString.substring(c + correction + 1);
                            correction++;
                            c = c + 4;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as missing card data or a masked number with no *, is logged and
            // yields an empty note.
            noteString = "";
            MelveFen.LOG.error("Error extracting masked pan", e);
        }
        return noteString;
    }

    /**
     * Finds the first entry whose UUID equals the result's transaction UUID and removes it inside
     * the same lock, so each registration is answered once. Returns null when nothing matches.
     */
    public static FinanceUnit getFinanceUnitFor(PaTPaymentResult result) {
        Pair<String, FinanceUnit> toReturn = null;
        synchronized (uuidTypes) {
            for (Pair<String, FinanceUnit> p : uuidTypes) {
                if (p.key.equals(result.getTransactionUuid())) {
                    toReturn = p;
                    break;
                }
            }
            if (toReturn != null) {
                uuidTypes.remove(toReturn);
            }
        }
        return toReturn == null ? null : toReturn.value;
    }
}
