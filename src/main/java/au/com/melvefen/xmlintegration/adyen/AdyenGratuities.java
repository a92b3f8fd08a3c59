/*
 * Binds a currency string and a custom-amount flag, both under lowercase XML names.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenGratuities", propOrder = {
    "Currency",
    "AllowCustomAmount"
})

public class AdyenGratuities {

    @XmlElement(name = "currency")
    protected String Currency;
    // This is a primitive boolean, so a missing allowCustomAmount element reads as false and
    // cannot be told apart from an explicit false. Marshalling always writes the element.
    @XmlElement(name = "allowCustomAmount")
    protected boolean AllowCustomAmount;

    public String getCurrency() {
        return Currency;
    }

    public boolean isAllowCustomAmount() {
        return AllowCustomAmount;
    }

    public void setCurrency(String value) {
        this.Currency = value;
    }

    public void setAllowCustomAmount(boolean value) {
        this.AllowCustomAmount = value;
    }
}
