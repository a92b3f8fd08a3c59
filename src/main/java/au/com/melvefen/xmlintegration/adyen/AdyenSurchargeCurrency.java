package au.com.melvefen.xmlintegration.adyen;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Classe Java pour AdyenSurchargeCurrency complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenSurchargeCurrency", propOrder = {
    "Amount",
    "CurrencyCode",
    "Percentage"
})
public class AdyenSurchargeCurrency {

    // Each field stays null when its element is absent. No value is range-checked or rounded.
    @XmlElement(name = "amount")
    protected BigDecimal Amount;
    // This uses the same element name as in AdyenStandalone. The code is held as text and is not
    // validated.
    @XmlElement(name = "currencyCode")
    protected String CurrencyCode;
    // Stored as given. The BigDecimal scale is kept on output, so 1.50 and 1.5 serialise
    // differently.
    @XmlElement(name = "percentage")
    protected BigDecimal Percentage;

    /**
     * Obtient la valeur de la propriété amount.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getAmount() {
        return Amount;
    }

    /**
     * Obtient la valeur de la propriété currencyCode.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCurrencyCode() {
        return CurrencyCode;
    }

    /**
     * Obtient la valeur de la propriété percentage.
     *
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *
     */
    public BigDecimal getPercentage() {
        return Percentage;
    }

    /**
     * Définit la valeur de la propriété amount.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setAmount(BigDecimal value) {
        this.Amount = value;
    }

    /**
     * Définit la valeur de la propriété currencyCode.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCurrencyCode(String value) {
        this.CurrencyCode = value;
    }

    /**
     * Définit la valeur de la propriété percentage.
     *
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *
     */
    public void setPercentage(BigDecimal value) {
        this.Percentage = value;
    }

}
