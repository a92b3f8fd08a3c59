/*
 * Maps a purchase request as SaleData followed by PaymentTransaction. Unlike the payment request,
 * it has no PaymentData element and marks PaymentTransaction as required. JAXB still writes
 * nothing for a null field.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPurchaseRequest", propOrder = {
    "saleData",
    "paymentTransaction"
})
public class AdyenPurchaseRequest {

    @XmlElement(name = "SaleData", required = true)
    protected AdyenSaleData saleData;
    @XmlElement(name = "PaymentTransaction", required = true)
    protected AdyenPaymentTransaction paymentTransaction;

    // No-arg constructor JAXB uses when creating the object during unmarshalling.
    public AdyenPurchaseRequest() {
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

}
