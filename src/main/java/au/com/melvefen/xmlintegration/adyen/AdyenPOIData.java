package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Neither element is required, so both may be null. POITransactionID is a nested AdyenPOITxnID,
 * while POIReconciliationID is plain text. propOrder uses the field names poiTransactionID and
 * poiReconciliationID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPOIData", propOrder = {
    "poiTransactionID",
    "poiReconciliationID"
})
public class AdyenPOIData {

    @XmlElement(name = "POITransactionID")
    protected AdyenPOITxnID poiTransactionID;
    @XmlElement(name = "POIReconciliationID")
    protected String poiReconciliationID;

    /**
     * Gets the value of the POITransactionID property.
     *
     * @return
     *     possible object is
     *     {@link AdyenPOITxnID }
     *
     */
    public AdyenPOITxnID getPoiTransactionID() {
        return poiTransactionID;
    }

    /**
     * Sets the value of the POITransactionID property.
     *
     * @param value
     *     allowed object is
     *     {@link AdyenPOITxnID }
     *
     */
    public void setPoiTransactionID(AdyenPOITxnID value) {
        this.poiTransactionID = value;
    }

    /**
     * Gets the value of the poiReconciliationID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPoiReconciliationID() {
        return poiReconciliationID;
    }

    /**
     * Sets the value of the poiReconciliationID property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPoiReconciliationID(String value) {
        this.poiReconciliationID = value;
    }

}
