/*
 * Static helpers for Linkly cloud payments that turn HTTP codes and transaction responses into
 * values the app uses, and that fill the purchase analysis data (PAD) object. The status constants
 * are what getTransactionStatus returns. The amount readers treat Linkly amounts as whole cents
 * and return Price values in dollars; hasPad decides whether they read PAD fields or the plain
 * purchase amount. The PAD builders take an existing object or make a new one, so one object can
 * be passed through several calls to collect surcharge and tip. Nothing here keeps state between
 * calls.
 */
package au.com.melvefen.payattable.paymentprovider.linkly;

import au.com.melvefen.util.Price;
import au.com.melvefen.xmlintegration.linklycloud.LinklyPADObject;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionResponse;

import java.util.UUID;

/** Linkly Helper for Integration purposes
 */
public class LinklyCloudHelper {

    /**
     * *****************************************************************************************
     * HTTP response code / Status code list for EFT-POS
     * *****************************************************************************************
     * <p/>
     * HTTP 202: Payment In Progress (status 1) = SUCCESS
     * HTTP 200: Payment Success (status 1) = SUCCESS
     * HTTP 2**: Payment Success*** (status 1) = SUCCESS
     * * HTTP 400: Bad Request (status 0)
     * * HTTP 401: Authentication Failed (status 0)
     * * HTTP 404: URI Not Found (status 0)
     * HTTP 408*: Transient Error (status 2)= RECOVERY
     * * HTTP 500*: EFTPOS Server Error (status 2)= RECOVERY
     * OTHER Status Code: UNKNOWN (status 3)
     */
    public static final int HTTP_RC_APPROVED = 200;
    public static final int HTTP_RC_TRANSACTION_IN_PROGRESS = 202;
    public static final int HTTP_RC_INVALID_REQUEST = 400;
    public static final int HTTP_RC_UNAUTHORISED = 401;
    public static final int HTTP_RC_URI_NOT_FOUND = 404;
    public static final int HTTP_RC_TRANSIENT_ERROR = 408;
    public static final int HTTP_RC_SERVER_ERROR_MIN = 500;
    public static final int HTTP_RC_SERVER_ERROR_MAX = 500;
    /**
     * Status classes returned by getTransactionStatus; LinklyPaymentCallback switches on them to
     * fail, retry or give up on a payment.
     */
    public static final int STATUS_RESPONSE_FAILED = 0;
    public static final int STATUS_RESPONSE_SUCCESS = 1;
    public static final int STATUS_RESPONSE_RECOVERY = 2;
    public static final int STATUS_RESPONSE_UNKNOWN = 3;
    //RESPONSE CODES
    public static final String RC_APPROVED = "00";
    public static final String RC_APPROVED_SIGNATURE = "08";
    public static final String RC_APPROVED_TRACK_3 = "16";
    public static final String RC_ALREADY_SETTLED = "97";
    public static final String RC_TXN_NOT_SUPPORTED = "XG";
    public static final String RC_POWER_FAIL = "ZF";
    public static final String RC_PINPAD_OFFLINE = "PF";
    public static final String RC_PINPAD_BUSY_1 = "BB";
    public static final String RC_PINPAD_BUSY_2 = "BY";
    public static final String RC_PINPAD_BUSY_ANZ = "ZB";
    public static final String RC_MODEM_ERROR_1 = "S0";
    public static final String RC_MODEM_ERROR_2 = "Z0";
    public static final String RC_COMMS_ERROR = "P7";
    public static final String RC_NO_EFT_SERVER_1 = "S7";
    public static final String RC_NO_EFT_SERVER_2 = "S8";
    public static final String RC_OPERATOR_TIMEOUT = "TI";
    public static final String RC_OPERATOR_CANCELLED = "TM";
    public static final String RC_SYSTEM_ERROR_1 = "78";
    public static final String RC_SYSTEM_ERROR_2 = "79";
    public static final String RC_SYSTEM_ERROR_3 = "X2";
    public static final String RC_CONFIG_REQUIRED = "XT";
    public static final String RC_PRINTER_ERROR = "B1";
    public static final String RC_SERVER_ERROR = "N8";
    public static final String RC_UNABLE_TO_PROCESS = "TX";
    public static final String RC_TMS_REQUIRED = "TB";
    public static final String RC_INIT_REQUIRED = "TF";
    public static final String RC_NO_RESPONSE_1 = "X0";
    public static final String RC_NO_RESPONSE_2 = "X0J";

    /**
     * Reads the inner response with no null check, so the caller must pass a response whose
     * getResponse() is set; code and text are joined by " - " after a fixed prefix.
     */
    public static String buildResponseError(LinklyTransactionResponse linklyTransactionResponse){
        return "Message from Linkly: " + linklyTransactionResponse.getResponse().getResponseCode() + " - " + linklyTransactionResponse.getResponse().getResponseText();
    }

    /**
     * nameUUIDFromBytes gives a name-based (version 3, MD5) UUID, so the same seed always yields
     * the same id; the bytes use the platform default charset, and a null seed throws.
     */
    public static String generateUUIDFromSeed(final String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }

    public static LinklyPADObject addSurchargeData(long surAmount) {
        return addSurchargeData(surAmount, null);
    }

    /**
     * Creates the PAD object when none is given, so the result is never null; a zero surcharge
     * leaves SUR untouched rather than writing "0", while 150 cents sets SUR to "150".
     */
    public static LinklyPADObject addSurchargeData(long surAmount, LinklyPADObject pad) {
        if (pad == null) {
            pad = new LinklyPADObject();
        }
        if (surAmount != 0) {
            pad.setSur(String.valueOf(surAmount));
        }
        return pad;
    }

    /**
     * Order matters: any 2xx such as 204 counts as success before the error checks run,
     * 400/401/404 fail outright, 408 and 500 ask for recovery, and anything else, such as 302 or
     * 503, is unknown because the server-error range spans only 500.
     */
    public static int getTransactionStatus(int httpCode) {
        if (httpCode == HTTP_RC_APPROVED || httpCode == HTTP_RC_TRANSACTION_IN_PROGRESS || httpCode / 100 == 2)
            return STATUS_RESPONSE_SUCCESS;
        if (httpCode == HTTP_RC_UNAUTHORISED || httpCode == HTTP_RC_INVALID_REQUEST || httpCode == HTTP_RC_URI_NOT_FOUND)
            return STATUS_RESPONSE_FAILED;
        if (httpCode == HTTP_RC_TRANSIENT_ERROR || (httpCode >= HTTP_RC_SERVER_ERROR_MIN &&
                httpCode <= HTTP_RC_SERVER_ERROR_MAX))
            return STATUS_RESPONSE_RECOVERY;
        return STATUS_RESPONSE_UNKNOWN;
    }

    /**
     * Appends a newline after every line, so non-empty output ends with one; an empty array gives
     * an empty string and a null array throws.
     */
    public static String getReceiptAsString(String[] receipt) {
        String receipts = "";
        for (String receiptLine : receipt) {
            receipts += receiptLine + "\n";
        }
        return receipts;
    }

    public static LinklyPADObject addTippingData(long tipAmount, boolean equipped) {
        return addTippingData(tipAmount, null, equipped);
    }

    /**
     * Unlike surcharge, a zero tip is still written as "0" when equipped is true, so the PAD
     * carries an explicit TIP field; with zero and not equipped the object comes back unchanged.
     */
    public static LinklyPADObject addTippingData(long tipAmount, LinklyPADObject pad, boolean equipped) {
        if (pad == null) {
            pad = new LinklyPADObject();
        }
        if (tipAmount != 0 || equipped) {
            pad.setTip(String.valueOf(tipAmount));
        } else {
            return pad;
        }
        return pad;
    }

    /**
     * The amount readers use this to choose between PAD fields and plain response amounts; it
     * assumes getResponse() is not null.
     */
    private static boolean hasPad(LinklyTransactionResponse linklyTransactionResponse) {
        return linklyTransactionResponse.getResponse().getPurchaseAnalysisData() != null;
    }

    /**
     * The algorithm attempts to always show the last four numbers.
     *
     * @param cardNumber the card number to format
     * @param hideFirstFewCharacters whether to mask the first few numbers as *****
     * @return the masked card number, grouped into blocks of four
     */
    public static String createCardNoteString(String cardNumber, boolean hideFirstFewCharacters) {
        String out = cardNumber;
        // Masks from the left, replacing the first occurrence of the character at i with '*', and
        // stops at an existing '*' or when four characters remain; "4111111111111111" becomes
        // "************1111".
        if (hideFirstFewCharacters) {
            int i = 0;
            while (out.charAt(i) != '*' && i < out.length() - 4) {
                out = out.replaceFirst(out.charAt(i) + "", "*");
                i++;
            }
        }
        // Spaces left from the input become '*', so the grouping below sees no separators of its
        // own.
        out = out.replaceAll(" ", "*");
        // block is the index after which a space goes: 3, then 8, 13 and so on, five apart because
        // each inserted space shifts the next group right by one; the first three insertions turn
        // "************1111" into "**** **** **** 1111".
        int block = 3;
        for (int i = 0; i < out.length(); i++) {
            if (out.indexOf(i) != '*') {
                if (cardNumber.indexOf(i) != ' ') {
                    if (i == block) {
                        out = out.substring(0, block + 1) + " " + out.substring(block + 1);
                        block += 5;
                    }
                }
            }
        }
        return out;
    }

    /**
     * Reads SUR as whole cents and divides by 100, so "250" becomes 2.50; a null response, missing
     * PAD or empty SUR gives zero, while a non-numeric SUR throws NumberFormatException.
     */
    public static Price getSurchargeAmount(LinklyTransactionResponse linklyResponse) {
        if (linklyResponse == null) {
            return Price.ZERO_DOLLAR;
        }
        if (!hasPad(linklyResponse)) {
            return Price.ZERO_DOLLAR;
        }
        if (linklyResponse.getResponse().getPurchaseAnalysisData().getSur() != null && !linklyResponse.getResponse().getPurchaseAnalysisData().getSur().equals("")) {
            return new Price((double) Long.valueOf(linklyResponse.getResponse().getPurchaseAnalysisData().getSur()) / 100, 0.01d);
        }
        return Price.ZERO_DOLLAR;
    }

    /**
     * Prefers the PAD AMT field and subtracts tip and cash-out to leave what went toward the bill:
     * AMT "5800" with tip 500 and cash 300 gives 50.00. Without PAD, or with an empty AMT, it uses
     * the purchase amount, also in cents.
     */
    public static Price getTotalPaid(LinklyTransactionResponse linklyResponse) {

        if (linklyResponse == null) {
            return Price.ZERO_DOLLAR;
        }

        if (!hasPad(linklyResponse)) {
            return new Price((double) linklyResponse.getResponse().getAmtPurchase() / 100, 0.01d);
        }

        if (linklyResponse.getResponse().getPurchaseAnalysisData().getAmt() != null && !linklyResponse.getResponse().getPurchaseAnalysisData().getAmt().equals("")) {

            Long totalBill = Long.valueOf(linklyResponse.getResponse().getPurchaseAnalysisData().getAmt());
            Long totalTip = linklyResponse.getResponse().getAmtTip();
            Long totalCash = linklyResponse.getResponse().getAmtCash();

            Long totalPaid = totalBill - totalTip - totalCash;

            return new Price((double) totalPaid / 100, 0.01d);
        }

        return new Price((double) linklyResponse.getResponse().getAmtPurchase() / 100, 0.01d);
    }

    /**
     * Maps the card-name code to a display label; 07, 09 and 11 all become JCB, any unlisted code
     * falls back to "Savings Acc" like 01, and a missing response or card name gives null.
     */
    public static String getCardFromResponse(LinklyTransactionResponse linklyResponse) {
        if (linklyResponse == null || linklyResponse.getResponse() == null)
            return null;

        String cardNameFromResponse = linklyResponse.getResponse().getCardName();

        if (cardNameFromResponse == null) {
            return null;
        }

        if (cardNameFromResponse.equals("01")) {
            return "Savings Acc";
        } else if (cardNameFromResponse.equals("02")) {
            return "Bankcard";
        } else if (cardNameFromResponse.equals("03")) {
            return "Mastercard";
        } else if (cardNameFromResponse.equals("04")) {
            return "Visa";
        } else if (cardNameFromResponse.equals("05")) {
            return "Amex";
        } else if (cardNameFromResponse.equals("06")) {
            return "Diners";
        } else if (cardNameFromResponse.equals("07") || cardNameFromResponse.equals("09") || cardNameFromResponse.equals("11")) {
            return "JCB";
        } else {
            return "Savings Acc";
        }
    }
}
