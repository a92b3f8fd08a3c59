/*
 * Holds the additionalData block of a preauthorisation message as two lowercase XML elements
 * mapped onto capitalised fields.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder entries name Java fields, not XML elements, so they must match the capitalised
 * field names. Renaming a field without updating this list makes JAXB reject the class when the
 * context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPreauthAdditionalData", propOrder = {
    "AdjustAuthorisationData",
    "MerchantReference"
})
public class AdyenPreauthAdditionalData {

    @XmlElement(name = "adjustAuthorisationData")
    protected String AdjustAuthorisationData;
    @XmlElement(name = "merchantReference")
    protected String MerchantReference;

    public String getAdjustAuthorisationData() {
        return AdjustAuthorisationData;
    }

    public String getMerchantReference() {
        return MerchantReference;
    }

    public void setAdjustAuthorisationData(String adjustAuthorisationData) {
        AdjustAuthorisationData = adjustAuthorisationData;
    }

    public void setMerchantReference(String merchantReference) {
        MerchantReference = merchantReference;
    }
}
