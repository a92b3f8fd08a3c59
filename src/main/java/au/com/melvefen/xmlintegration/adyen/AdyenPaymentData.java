/*
 * Payment data with a required type string, an optional card-acquisition reference and a
 * split-payment flag, written in that element order.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPaymentData", propOrder = {
    "paymentType",
    "cardAcquisitionReference",
    "splitPaymentFlag"
})

public class AdyenPaymentData {

    @XmlElement(name = "PaymentType", required = true)
    protected String paymentType;
    // Null when no CardAcquisitionReference element is present. Its type is the same AdyenPOITxnID
    // that AdyenPOIData holds, so a transaction ID read from a card-acquisition response can be
    // set here directly.
    @XmlElement(name = "CardAcquisitionReference")
    protected AdyenPOITxnID cardAcquisitionReference;

    @XmlElement(name = "SplitPaymentFlag")
    protected boolean splitPaymentFlag;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String value) {
        this.paymentType = value;
    }

    public AdyenPOITxnID getCardAcquisitionReference() {
        return cardAcquisitionReference;
    }

    public void setCardAcquisitionReference(AdyenPOITxnID value) {
        this.cardAcquisitionReference = value;
    }

    // The flag defaults to false when the element is missing. JAXB binds the field, so naming this
    // accessor get rather than is does not affect XML mapping.
    public boolean getSplitPaymentFlag() {
        return splitPaymentFlag;
    }

    public void setSplitPaymentFlag(boolean value) {
        this.splitPaymentFlag = value;
    }

}
