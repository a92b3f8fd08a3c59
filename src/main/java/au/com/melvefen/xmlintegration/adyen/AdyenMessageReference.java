package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference to an earlier message (MessageReference) of a TransactionStatusRequest or
 * AbortRequest. Nothing sets any of it, so no element is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenMessageReference")
public class AdyenMessageReference {
}
