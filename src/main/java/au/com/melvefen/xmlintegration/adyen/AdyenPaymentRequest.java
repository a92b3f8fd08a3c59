/*
 * Holds the PaymentRequest body that JAXB maps to and from XML. It is a SaleData element followed
 * by optional PaymentTransaction and PaymentData elements, written in that order as propOrder
 * sets. JAXB binds the fields directly, so the getters and setters serve only Java callers.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPaymentRequest", propOrder = {
    "saleData",
    "paymentTransaction",
    "paymentData"
})
public class AdyenPaymentRequest {

    // Marked required, but JAXB leaves out a null field when marshalling instead of failing. A
    // caller that never sets it gets no SaleData element.
    @XmlElement(name = "SaleData", required = true)
    protected AdyenSaleData saleData;
    @XmlElement(name = "PaymentTransaction", required = false)
    protected AdyenPaymentTransaction paymentTransaction;
    @XmlElement(name = "PaymentData", required = false)
    protected AdyenPaymentData paymentData;

    // No-arg constructor that JAXB needs to create the object while unmarshalling.
    public AdyenPaymentRequest() {
    }

    public AdyenSaleData getSaleData() {
        return saleData;
    }

    public void setSaleData(AdyenSaleData value) {
        this.saleData = value;
    }

    public AdyenPaymentTransaction getPaymentTransaction() {
        return paymentTransaction;
    }

    public void setPaymentTransaction(AdyenPaymentTransaction value) {
        this.paymentTransaction = value;
    }

    public AdyenPaymentData getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(AdyenPaymentData paymentData) {
        this.paymentData = paymentData;
    }

}
