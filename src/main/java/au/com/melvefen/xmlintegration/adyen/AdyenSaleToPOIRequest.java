/*
 * Forms a top-level request body: a required MessageHeader followed by optional elements for
 * payment, event notification, diagnosis, reversal, abort, card acquisition and transaction status
 * requests. Each request element is a separate nullable field, and only the non-null ones are
 * written, in propOrder order. Nothing in the class limits how many are set at once. The caller
 * chooses which request goes out by setting that field and leaving the rest null.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Any change to the field set needs a matching entry here, since JAXB rejects a propOrder that
 * omits or misnames a mapped field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenSaleToPOIRequest", propOrder = {
    "messageHeader",
    "paymentRequest",
    "eventNotification",
    "diagnosisRequest",
    "reversalRequest",
    "abortRequest",
    "cardAcquisitionRequest",
    "transactionStatusRequest"
})
public class AdyenSaleToPOIRequest {

    // Flagged required, but a null header produces no MessageHeader element instead of an error,
    // so it has to be set before marshalling.
    @XmlElement(name = "MessageHeader", required = true)
    protected AdyenMessageHeader messageHeader;
    // A PaymentRequest carries its own SaleData and optional transaction and payment data beneath
    // this element.
    @XmlElement(name = "PaymentRequest")
    protected AdyenPaymentRequest paymentRequest;
    @XmlElement(name = "EventNotification")
    protected AdyenEventNotification eventNotification;
    @XmlElement(name = "DiagnosisRequest")
    protected AdyenDiagnosisRequest diagnosisRequest;
    @XmlElement(name = "ReversalRequest")
    protected AdyenReversalRequest reversalRequest;
    @XmlElement(name = "AbortRequest")
    protected AdyenAbortRequest abortRequest;
    @XmlElement(name = "CardAcquisitionRequest")
    protected AdyenCardAcquisitionRequest cardAcquisitionRequest;
    @XmlElement(name = "TransactionStatusRequest")
    protected AdyenTransactionStatusRequest transactionStatusRequest;

    // No-arg constructor for JAXB. Every field starts null, so a fresh object marshals with no
    // child elements.
    public AdyenSaleToPOIRequest() {
    }

    public AdyenMessageHeader getMessageHeader() {
        return messageHeader;
    }

    public void setMessageHeader(AdyenMessageHeader value) {
        this.messageHeader = value;
    }

    public AdyenPaymentRequest getPaymentRequest() {
        return paymentRequest;
    }

    public void setPaymentRequest(AdyenPaymentRequest value) {
        this.paymentRequest = value;
    }

    public AdyenEventNotification getEventNotification() {
        return eventNotification;
    }

    public void setEventNotification(AdyenEventNotification value) {
        this.eventNotification = value;
    }

    public AdyenDiagnosisRequest getDiagnosisRequest() {
        return diagnosisRequest;
    }

    public void setDiagnosisRequest(AdyenDiagnosisRequest value) {
        this.diagnosisRequest = value;
    }

    public AdyenReversalRequest getReversalRequest() {
        return reversalRequest;
    }

    public void setReversalRequest(AdyenReversalRequest reversalRequest) {
        this.reversalRequest = reversalRequest;
    }

    public AdyenAbortRequest getAbortRequest() {
        return abortRequest;
    }

    public void setAbortRequest(AdyenAbortRequest abortRequest) {
        this.abortRequest = abortRequest;
    }

    public AdyenCardAcquisitionRequest getCardAcquisitionRequest() {
        return cardAcquisitionRequest;
    }

    public void setCardAcquisitionRequest(AdyenCardAcquisitionRequest cardAcquisitionRequest) {
        this.cardAcquisitionRequest = cardAcquisitionRequest;
    }

    public AdyenTransactionStatusRequest getTransactionStatusRequest() {
        return transactionStatusRequest;
    }

    public void setTransactionStatusRequest(AdyenTransactionStatusRequest transactionStatusRequest) {
        this.transactionStatusRequest = transactionStatusRequest;
    }
}
