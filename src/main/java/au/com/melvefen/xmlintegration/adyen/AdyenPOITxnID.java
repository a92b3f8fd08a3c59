package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The terminal's transaction reference (POITransactionID, CardAcquisitionReference):
 * TransactionID and TimeStamp, the same shape as AdyenSaleTransactionID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPOITxnID", propOrder = {
    "transactionID",
    "timeStamp"
})
public class AdyenPOITxnID {

    @XmlElement(name = "TransactionID", required = true)
    protected String transactionID;
    @XmlElement(name = "TimeStamp", required = true)
    protected String timeStamp;

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String value) {
        this.transactionID = value;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String value) {
        this.timeStamp = value;
    }

}
