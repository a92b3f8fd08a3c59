/*
 * Pairs a currency code with an integer value for preauthorisation amounts, written as currency
 * then value.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPreauthAmount", propOrder = {
    "Currency",
    "Value"
})
public class AdyenPreauthAmount {

    // A primitive, so it is always marshalled and reads as 0 when the element is missing.
    @XmlElement(name = "value")
    protected int Value;
    @XmlElement(name = "currency")
    protected String Currency;

    public AdyenPreauthAmount() {
    }

    // Argument order differs from propOrder: new AdyenPreauthAmount("AUD", 1000) marshals as
    // currency AUD, then value 1000.
    public AdyenPreauthAmount(String currency, int value) {
        this.Value = value;
        this.Currency = currency;
    }

    public String getCurrency() {
        return Currency;
    }

    public int getValue() {
        return Value;
    }

    public void setCurrency(String Currency) {
        this.Currency = Currency;
    }

    public void setValue(int Value) {
        this.Value = Value;
    }
}
