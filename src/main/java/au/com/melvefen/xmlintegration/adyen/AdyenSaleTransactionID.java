package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The sale system's transaction reference (SaleTransactionID): its TransactionID and the
 * TimeStamp at which it was made. AdyenPOITransaction also binds its POITransactionID to this
 * type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenSaleTransactionID", propOrder = {
    "transactionID",
    "timeStamp"
})
public class AdyenSaleTransactionID {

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
