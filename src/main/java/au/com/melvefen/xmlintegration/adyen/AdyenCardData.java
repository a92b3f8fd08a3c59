package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The CardData of a payment instrument. MaskedPan is the card number with its middle digits
 * masked, for example 411111******1111.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenCardData", propOrder = {
    "maskedPan"
})
public class AdyenCardData {

    @XmlElement(name = "MaskedPan")
    protected String maskedPan;

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String value) {
        this.maskedPan = value;
    }

}
