package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * POITransactionID binds to AdyenSaleTransactionID here, whereas AdyenPOIData binds the same
 * element name to AdyenPOITxnID. The accessors are upper-case but propOrder must keep the field
 * name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPOITransaction", propOrder = {
    "poiTransactionID"
})
public class AdyenPOITransaction {

    @XmlElement(name = "POITransactionID", required = true)
    protected AdyenSaleTransactionID poiTransactionID;

    /**
     * Gets the value of the POITransactionID property.
     *
     * @return
     *     possible object is
     *     {@link AdyenSaleTransactionID }
     *
     */
    public AdyenSaleTransactionID getPOITransactionID() {
        return poiTransactionID;
    }

    /**
     * Sets the value of the POITransactionID property.
     *
     * @param value
     *     allowed object is
     *     {@link AdyenSaleTransactionID }
     *
     */
    public void setPOITransactionID(AdyenSaleTransactionID value) {
        this.poiTransactionID = value;
    }

}
