/*
 * Request body that pairs optional sale data with card-acquisition transaction details, both as
 * nested JAXB types. They are written as SaleData then CardAcquisitionTransaction, in the order
 * propOrder sets.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenCardAcquisitionRequest", propOrder = {
    "saleData",
    "cardAcquisitionTransaction"
})
public class AdyenCardAcquisitionRequest {

    // Neither element is marked required, so either field may be null after unmarshalling. Check
    // it before reading nested values.
    @XmlElement(name = "SaleData")
    protected AdyenSaleData saleData;
    @XmlElement(name = "CardAcquisitionTransaction")
    protected AdyenCardAcquisitionTransaction cardAcquisitionTransaction;

    public AdyenSaleData getSaleData() {
        return saleData;
    }

    public AdyenCardAcquisitionTransaction getCardAcquisitionTransaction() {
        return cardAcquisitionTransaction;
    }

    public void setSaleData(AdyenSaleData saleData) {
        this.saleData = saleData;
    }

    public void setCardAcquisitionTransaction(AdyenCardAcquisitionTransaction cardAcquisitionTransaction) {
        this.cardAcquisitionTransaction = cardAcquisitionTransaction;
    }
}
