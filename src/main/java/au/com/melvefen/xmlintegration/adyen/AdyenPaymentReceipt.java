package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One PaymentReceipt of a payment response. The app does not read the receipt content, so none of
 * it is bound and a receipt arrives as an empty element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPaymentReceipt")
public class AdyenPaymentReceipt {
}
