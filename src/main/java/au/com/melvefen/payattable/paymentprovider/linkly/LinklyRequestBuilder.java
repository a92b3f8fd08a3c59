/*
 * Builds the request objects sent to Linkly Cloud: purchases with optional tip and cash out,
 * cash-only, refunds, keyed variants of purchase and refund, status, receipt reprint, logon, and
 * pairing. Each transaction factory wraps one request object in a LinklyTransactionRequest, gives
 * it a clock-based reference and sets the shared application code. Callers pass amounts as whole
 * cents, as LinklyPaymentProvider does.
 */
package au.com.melvefen.payattable.paymentprovider.linkly;

import au.com.melvefen.xmlintegration.linklycloud.LinklyPairRequest;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionRequest;
import au.com.melvefen.xmlintegration.linklycloud.LinklyTransactionRequestObject;

public class LinklyRequestBuilder {

    /**
     * Set on every purchase, cash-out and refund request; the status, reprint and logon requests
     * leave it unset.
     */
    private static String CARD_APPLICATION = "00";

    /**
     * The reference comes from the clock: a 13-digit millisecond count keeps only its final 10
     * digits, and two requests made in the same millisecond get the same reference.
     */
    private static String createTxnRef() {
        Long newID = System.currentTimeMillis();
        if (newID.toString().length() > 10) {
            return newID.toString().substring(newID.toString().length() - 10);
        }
        return newID.toString();
    }

    /**
     * Purchase with no tip, no cash out, tipping off and print flag "0".
     */
    public static LinklyTransactionRequest createPurchaseRequest(long amtPurchase) {
        return createPurchaseRequest(amtPurchase, 0, 0, false, "0");
    }

    /**
     * Cash-only request: the amount goes into the cash field and no purchase amount is set.
     */
    public static LinklyTransactionRequest createCashoutRequest(long amount, String printReceipt) {
        LinklyTransactionRequest request = new LinklyTransactionRequest();
        LinklyTransactionRequestObject obj = new LinklyTransactionRequestObject();
        obj.setTxnType("C");
        obj.setTxnRef(createTxnRef());
        obj.setAmtCash(amount);
        obj.setReceiptAutoPrint(printReceipt);
        obj.setApplication(CARD_APPLICATION);
        request.setRequest(obj);
        return request;
    }

    /**
     * Tipping turns on when either the flag is set or the tip is above zero, so a 250-cent tip
     * enables it even when the flag is false; the tip itself travels in the analysis data built by
     * the helper.
     */
    public static LinklyTransactionRequest createPurchaseRequest(long amtPurchase, long tipAmount, long cashOut, boolean enableTipping, String printReceipt) {

        LinklyTransactionRequest request = new LinklyTransactionRequest();
        LinklyTransactionRequestObject obj = new LinklyTransactionRequestObject();
        obj.setTxnType("P");
        obj.setAmtPurchase(amtPurchase);
        obj.setTxnRef(createTxnRef());
        obj.setEnableTip(enableTipping || tipAmount > 0);
        obj.setAmtCash(cashOut);
        obj.setApplication(CARD_APPLICATION);
        obj.setReceiptAutoPrint(printReceipt);
        obj.setPurchaseAnalysisData(LinklyCloudHelper.addTippingData(tipAmount, enableTipping));
        request.setRequest(obj);
        return request;
    }

    /**
     * Same as the purchase request, except that the PAN source is set to "K".
     */
    public static LinklyTransactionRequest createPurchaseMOTORequest(long amtPurchase, long tipAmount, long cashOut, boolean enableTipping, String printReceipt) {

        LinklyTransactionRequest request = new LinklyTransactionRequest();
        LinklyTransactionRequestObject obj = new LinklyTransactionRequestObject();
        obj.setTxnType("P");
        obj.setAmtPurchase(amtPurchase);
        obj.setTxnRef(createTxnRef());
        obj.setEnableTip(enableTipping || tipAmount > 0);
        obj.setAmtCash(cashOut);
        obj.setApplication(CARD_APPLICATION);
        obj.setReceiptAutoPrint(printReceipt);
        obj.setPanSource("K");
        obj.setPurchaseAnalysisData(LinklyCloudHelper.addTippingData(tipAmount, enableTipping));
        request.setRequest(obj);
        return request;
    }

    /**
     * A refund carries only the purchase amount, with no tip, cash or analysis data.
     */
    public static LinklyTransactionRequest createRefundRequest(long amtPurchase, String printReceipt) {

        LinklyTransactionRequest request = new LinklyTransactionRequest();
        LinklyTransactionRequestObject obj = new LinklyTransactionRequestObject();
        obj.setTxnType("R");
        obj.setReceiptAutoPrint(printReceipt);
        obj.setAmtPurchase(amtPurchase);
        obj.setTxnRef(createTxnRef());
        obj.setApplication(CARD_APPLICATION);
        request.setRequest(obj);
        return request;
    }

    /**
     * Same as the refund request, except that the PAN source is set to "K".
     */
    public static LinklyTransactionRequest createRefundMOTORequest(long amtPurchase, String printReceipt) {

        LinklyTransactionRequest request = new LinklyTransactionRequest();
        LinklyTransactionRequestObject obj = new LinklyTransactionRequestObject();
        obj.setTxnType("R");
        obj.setReceiptAutoPrint(printReceipt);
        obj.setPanSource("K");
        obj.setAmtPurchase(amtPurchase);
        obj.setTxnRef(createTxnRef());
        obj.setApplication(CARD_APPLICATION);
        request.setRequest(obj);
        return request;
    }

    /**
     * Only the status type is set; no reference or application code is set.
     */
    public static LinklyTransactionRequest createStatusRequest() {
        LinklyTransactionRequest request = new LinklyTransactionRequest();
        LinklyTransactionRequestObject obj = new LinklyTransactionRequestObject();
        obj.setStatusType("0");
        request.setRequest(obj);
        return request;
    }

    public static LinklyTransactionRequest createStatusRequest(String enablePrint) {
        LinklyTransactionRequest request = new LinklyTransactionRequest();
        LinklyTransactionRequestObject obj = new LinklyTransactionRequestObject();
        obj.setStatusType("0");
        obj.setReceiptAutoPrint(enablePrint);
        request.setRequest(obj);
        return request;
    }

    public static LinklyTransactionRequest createReprintReceiptRequest(String enablePrint) {
        LinklyTransactionRequest request = new LinklyTransactionRequest();
        LinklyTransactionRequestObject obj = new LinklyTransactionRequestObject();
        obj.setReceiptAutoPrint("0");
        obj.setReprintType("2");
        obj.setSubCode("2");
        request.setRequest(obj);
        return request;
    }

    /**
     * The logon type is a single space, and nothing else is set.
     */
    public static LinklyTransactionRequest createLogonRequest() {
        LinklyTransactionRequest request = new LinklyTransactionRequest();
        LinklyTransactionRequestObject obj = new LinklyTransactionRequestObject();
        obj.setLogonType(" ");
        request.setRequest(obj);
        return request;
    }

    /**
     * Carries the account credentials and pair code; unlike the other factories, it builds no
     * transaction object.
     */
    public static LinklyPairRequest createPairRequest(String username, String password, String pairCode) {
        LinklyPairRequest pair = new LinklyPairRequest();
        pair.setPaircode(pairCode);
        pair.setUsername(username);
        pair.setPassword(password);
        return pair;
    }

}
