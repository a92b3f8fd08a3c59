package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * DiagnosisResponse body of a SaleToPOIResponse. Nothing reads one, so no element is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenDiagnosisResponse")
public class AdyenDiagnosisResponse {
}
