package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * ReversalRequest body of a SaleToPOIRequest. Nothing sends one, so no element is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenReversalRequest")
public class AdyenReversalRequest {
}
