package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Classe Java pour AdyenStandalone complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenStandalone", propOrder = {
    "EnableStandalone",
    "CurrencyCode"
})
public class AdyenStandalone {

    @XmlElement(name = "currencyCode")
    protected String CurrencyCode;
    // propOrder writes enableStandalone before currencyCode, despite the declaration order. Being
    // primitive, it reads as false when the element is absent.
    @XmlElement(name = "enableStandalone")
    protected boolean EnableStandalone;
    

    /**
     * Obtient la valeur de la propriété currencyCode.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurrencyCode() {
        // This is null when currencyCode was absent, and no format is checked.
        return CurrencyCode;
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
     * Obtient la valeur de la propriété enableStandalone.
     * 
     */
    public boolean isEnableStandalone() {
        return EnableStandalone;
    }

    /**
     * Définit la valeur de la propriété enableStandalone.
     * 
     */
    public void setEnableStandalone(boolean value) {
        this.EnableStandalone = value;
    }

}
