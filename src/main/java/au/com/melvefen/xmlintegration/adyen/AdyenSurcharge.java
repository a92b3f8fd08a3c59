package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Classe Java pour AdyenSurcharge complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenSurcharge", propOrder = {
    "AskConfirmation",
    "Configurations"
})
public class AdyenSurcharge {

    // The explicit false matches the primitive default, so an absent element also leaves it false.
    @XmlElement(name = "askConfirmation")
    protected boolean AskConfirmation = false;
    // This starts as an empty array so getConfigurations returns non-null on a fresh object.
    // setConfigurations may still store null.
    @XmlElement(name = "configurations")
    protected AdyenSurchargeConfiguration[] Configurations = new AdyenSurchargeConfiguration[0];

    /**
     * Obtient la valeur de la propriété askConfirmation.
     *
     */
    public boolean isAskConfirmation() {
        return AskConfirmation;
    }

    /**
     * Obtient la valeur de la propriété configurations.
     *
     */
    public AdyenSurchargeConfiguration[] getConfigurations() {
        return Configurations;
    }

    /**
     * Définit la valeur de la propriété askConfirmation.
     *
     */
    public void setAskConfirmation(boolean value) {
        this.AskConfirmation = value;
    }

    /**
     * Définit la valeur de la propriété configurations.
     *
     */
    public void setConfigurations(AdyenSurchargeConfiguration[] configurations) {
        this.Configurations = configurations;
    }

}
