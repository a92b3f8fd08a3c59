package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The terminal's transaction reference (POITransactionID, CardAcquisitionReference):
 * TransactionID and TimeStamp, the same shape as AdyenSaleTransactionID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPOITxnID")
public class AdyenPOITxnID extends AdyenSaleTransactionID {

}
