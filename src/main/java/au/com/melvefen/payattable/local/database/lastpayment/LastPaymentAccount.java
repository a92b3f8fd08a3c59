/*
 * Holds one payment made against an account as a persistent item mapped to JSON by Jackson: a
 * session id, the account id and label, the tip and purchase amounts, a payment id and a
 * processing status. Each JSON property name matches its field name, and each field has a plain
 * getter and setter. LastPaymentAccountList keeps these records and updates their status by
 * session id.
 */
package au.com.melvefen.payattable.local.database.lastpayment;

import au.com.melvefen.payattable.local.database.DBPersistentItem;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LastPaymentAccount extends DBPersistentItem {

    @JsonProperty("lastSessionId")
    public String lastSessionId;

    @JsonProperty("accId")
    public Long accId;

    @JsonProperty("accLabel")
    public String accLabel;

    @JsonProperty("tipAmt")
    public Long tipAmt;

    @JsonProperty("purchaseAmt")
    public Long purchaseAmt;

    @JsonProperty("paymentId")
    public Long paymentId;

    /**
     * Every new instance starts as NOT_PROCESSED. setProcessed or
     * LastPaymentAccountList.setPaymentState replaces it with whatever status string the caller
     * passes, without checking it.
     */
    @JsonProperty("processed")
    public String processed = "NOT_PROCESSED";

    public LastPaymentAccount() {
    }

    public String getLastSessionId() {
        return lastSessionId;
    }

    public void setLastSessionId(String lastSessionId) {
        this.lastSessionId = lastSessionId;
    }

    public Long getAccId() {
        return accId;
    }

    public void setAccId(Long accId) {
        this.accId = accId;
    }

    public String getAccLabel() {
        return accLabel;
    }

    public void setAccLabel(String accLabel) {
        this.accLabel = accLabel;
    }

    public Long getTipAmt() {
        return tipAmt;
    }

    public void setTipAmt(Long tipAmt) {
        this.tipAmt = tipAmt;
    }

    public Long getPurchaseAmt() {
        return purchaseAmt;
    }

    public void setPurchaseAmt(Long purchaseAmt) {
        this.purchaseAmt = purchaseAmt;
    }

    public Long getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

    public String getProcessed() {
        return processed;
    }

    public void setProcessed(String processed) {
        this.processed = processed;
    }
}
