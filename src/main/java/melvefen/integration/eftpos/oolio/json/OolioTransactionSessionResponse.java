/*
 * A plain holder for a transaction session's reply. A deserializer builds it through the
 * no-argument constructor and fills it through the setters. The status, id, creation time, receipt
 * and payment details are then read through the getters. Nothing is checked or converted on the
 * way in.
 */
package melvefen.integration.eftpos.oolio.json;

public class OolioTransactionSessionResponse {

    /**
     * One of Completed, Pending, Failed, Aborted or Expired.
     */
    private String status;
    private String transactionId;
    /**
     * Kept as the string received; it is not parsed into a date here.
     */
    private String createdAt;
    /**
     * Both nested objects start null and stay null unless a setter fills them, so they must be
     * checked before use.
     */
    private OolioPaymentReceipt paymentReceipt;
    private OolioPaymentDetails paymentDetails;

    /**
     * The no-argument constructor lets a deserializer create the object and fill it through the
     * setters.
     */
    public OolioTransactionSessionResponse() {}

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public OolioPaymentReceipt getPaymentReceipt() {
        return paymentReceipt;
    }

    public void setPaymentReceipt(OolioPaymentReceipt paymentReceipt) {
        this.paymentReceipt = paymentReceipt;
    }

    public OolioPaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(OolioPaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }
}
