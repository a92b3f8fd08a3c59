/*
 * Describes the sale side of a request: a required SaleTransactionID, then SaleToAcquirerData and
 * an optional TokenRequestedType. Every new instance starts with a fixed SaleToAcquirerData value.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Output follows this list, so saleToAcquirerData is written before tokenRequestedType even though
 * the fields are declared the other way round.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenSaleData", propOrder = {
    "saleTransactionID",
    "saleToAcquirerData",
    "tokenRequestedType"
})
public class AdyenSaleData {

    @XmlElement(name = "SaleTransactionID", required = true)
    protected AdyenSaleTransactionID saleTransactionID;
    @XmlElement(name = "TokenRequestedType", required = false)
    protected String tokenRequestedType;
    @XmlElement(name = "SaleToAcquirerData", required = false)
    protected String saleToAcquirerData;

    // JAXB also builds instances through this constructor. An unmarshalled object therefore keeps
    // authorisationType=FinalAuth when the input has no SaleToAcquirerData element, and a value in
    // the input replaces it.
    public AdyenSaleData() {
        setSaleToAcquirerData("authorisationType=FinalAuth");
    }

    public String getSaleToAcquirerData() {
        return saleToAcquirerData;
    }

    public void setSaleToAcquirerData(String saleToAcquirerData) {
        this.saleToAcquirerData = saleToAcquirerData;
    }

    public AdyenSaleTransactionID getSaleTransactionID() {
        return saleTransactionID;
    }

    public void setSaleTransactionID(AdyenSaleTransactionID value) {
        this.saleTransactionID = value;
    }

    public String getTokenRequestedType() {
        return tokenRequestedType;
    }

    public void setTokenRequestedType(String tokenRequestedType) {
        this.tokenRequestedType = tokenRequestedType;
    }

}
