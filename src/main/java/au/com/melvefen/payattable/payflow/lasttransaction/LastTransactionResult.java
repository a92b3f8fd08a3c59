/*
 * Holds one transaction for the last-transaction screen: plain fields filled in by whoever builds
 * it, plus values looked up by fixed keys in its receipt data. Until receipt data exists, those
 * lookups return empty strings. getReceiptData creates and keeps an empty receipt on its first
 * call, so later lookups go to that receipt instead.
 */
package au.com.melvefen.payattable.payflow.lasttransaction;

import au.com.melvefen.payattable.core.util.TransactionDescriptionWrapper;
import au.com.melvefen.payattable.core.webclient.nudge.ReceiptWrapper;

import java.math.BigDecimal;

public class LastTransactionResult {
    private String transactionStatus;
    private String transactionUuid;
    private String transactionReferenceNo;
    private TransactionDescriptionWrapper transactionDescription;
    private BigDecimal transactionAmount;
    private String sessionId;
    private ReceiptWrapper receiptData;
    /**
     * Defaults to true, so a result can be resent unless its builder clears the flag through
     * setIsSendable.
     */
    private boolean sendable = true;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionUuid() {
        return transactionUuid;
    }

    public void setTransactionUuid(String transactionUuid) {
        this.transactionUuid = transactionUuid;
    }

    public String getTransactionReferenceNo() {
        return transactionReferenceNo;
    }

    public void setTransactionReferenceNo(String transactionReferenceNo) {
        this.transactionReferenceNo = transactionReferenceNo;
    }

    public TransactionDescriptionWrapper getTransactionDescription() {
        return transactionDescription;
    }

    public void setTransactionDescription(TransactionDescriptionWrapper transactionDescription) {
        this.transactionDescription = transactionDescription;
    }

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public ReceiptWrapper getReceiptData() {
        // Creates an empty receipt built from null on first use and keeps it, so callers always
        // get an object and later calls return the same one.
        if (receiptData == null) {
            receiptData = new ReceiptWrapper(null);
        }
        return receiptData;
    }

    public void setReceiptData(ReceiptWrapper receiptData) {
        this.receiptData = receiptData;
    }

    public boolean isSendable() {
        return sendable;
    }

    public void setIsSendable(boolean sendable) {
        this.sendable = sendable;
    }

    /**
     * Shared null guard for the receipt getters below: with no receipt data each returns an empty
     * string, never null.
     */
    private String safelyGetFromReceiptData(String key) {
        return (receiptData != null)
                ? receiptData.get(key) : "";
    }

    /**
     * The resend flow in LastTransactionActivity sends an empty value here as account id 0.
     */
    public String getAccountId() { return safelyGetFromReceiptData("posAccountId"); }

    /**
     * LastTransactionActivity formats this value as an ISO 8601 timestamp.
     */
    public String getDate() {
        return safelyGetFromReceiptData("timestamp");
    }

    public String getCardAccountType() { return safelyGetFromReceiptData("cardAccType"); }
    public String getCardType() {
        return safelyGetFromReceiptData("cardType");
    }

    public String getLastDigitsOfCard() {
        return safelyGetFromReceiptData("lastDigits");
    }

    public String getReceiptNumber() {
        return safelyGetFromReceiptData("receiptNumber");
    }

    public String getStanNo() {
        return safelyGetFromReceiptData("stanNo");
    }
}
