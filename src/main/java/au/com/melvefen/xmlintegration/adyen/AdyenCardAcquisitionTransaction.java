package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * CardAcquisitionTransaction of a card acquisition request. Nothing sends one, so no element is
 * bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenCardAcquisitionTransaction")
public class AdyenCardAcquisitionTransaction {
}
