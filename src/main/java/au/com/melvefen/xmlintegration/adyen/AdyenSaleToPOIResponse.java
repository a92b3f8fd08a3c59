/*
 * Forms a top-level response body: a required MessageHeader and optional elements for payment,
 * diagnosis, reversal, card acquisition and transaction status responses, written in propOrder
 * order. Unmarshalling leaves each absent element as a null field. The non-null fields show which
 * kinds of response the input held.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenSaleToPOIResponse", propOrder = {
    "messageHeader",
    "paymentResponse",
    "diagnosisResponse",
    "reversalResponse",
    "cardAcquisitionResponse",
    "transactionStatusResponse"
})
public class AdyenSaleToPOIResponse {

    // A null value is left out of marshalled output rather than rejected, despite the required
    // flag.
    @XmlElement(name = "MessageHeader", required = true)
    protected AdyenMessageHeader messageHeader;
    @XmlElement(name = "PaymentResponse")
    protected AdyenPaymentResponse paymentResponse;
    @XmlElement(name = "DiagnosisResponse")
    protected AdyenDiagnosisResponse diagnosisResponse;
    // Uses the same AdyenPaymentResponse type as paymentResponse. A ReversalResponse element is
    // therefore read with the POIData, Response, PaymentReceipt and PaymentResult layout.
    @XmlElement(name = "ReversalResponse")
    protected AdyenPaymentResponse reversalResponse;
    @XmlElement(name = "CardAcquisitionResponse")
    protected AdyenCardAcquisitionResponse cardAcquisitionResponse;
    @XmlElement(name = "TransactionStatusResponse")
    protected AdyenTransactionStatusResponse transactionStatusResponse;

    public AdyenMessageHeader getMessageHeader() {
        return messageHeader;
    }

    public void setMessageHeader(AdyenMessageHeader value) {
        this.messageHeader = value;
    }

    public AdyenPaymentResponse getPaymentResponse() {
        return paymentResponse;
    }

    public void setPaymentResponse(AdyenPaymentResponse value) {
        this.paymentResponse = value;
    }

    public AdyenDiagnosisResponse getDiagnosisResponse() {
        return diagnosisResponse;
    }

    public void setDiagnosisResponse(AdyenDiagnosisResponse diagnosisResponse) {
        this.diagnosisResponse = diagnosisResponse;
    }

    // Returns an AdyenPaymentResponse, so code reading a reversal uses the same accessors as for a
    // payment, such as getResponse and getPaymentReceipt.
    public AdyenPaymentResponse getReversalResponse() {
        return reversalResponse;
    }

    public void setReversalResponse(AdyenPaymentResponse reversalResponse) {
        this.reversalResponse = reversalResponse;
    }

    public AdyenCardAcquisitionResponse getCardAcquisitionResponse() {
        return cardAcquisitionResponse;
    }

    public void setCardAcquisitionResponse(AdyenCardAcquisitionResponse cardAcquisitionResponse) {
        this.cardAcquisitionResponse = cardAcquisitionResponse;
    }

    // Returns null unless the input carried a TransactionStatusResponse element.
    public AdyenTransactionStatusResponse getTransactionStatusResponse() {
        return transactionStatusResponse;
    }

    public void setTransactionStatusResponse(AdyenTransactionStatusResponse transactionStatusResponse) {
        this.transactionStatusResponse = transactionStatusResponse;
    }
}
