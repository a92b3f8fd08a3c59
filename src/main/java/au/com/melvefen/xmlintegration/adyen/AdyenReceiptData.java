package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Receipt content. Nothing reads or sets any of it, so no element is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenReceiptData")
public class AdyenReceiptData {
}
