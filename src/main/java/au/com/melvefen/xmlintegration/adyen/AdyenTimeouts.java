package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Classe Java pour AdyenTimeouts complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenTimeouts", propOrder = {
    "FromActiveToSleep"
})
public class AdyenTimeouts {

    // This is a primitive int, so an absent element reads as 0 and cannot be told apart from an
    // explicit 0. No unit or range is checked.
    @XmlElement(name = "fromActiveToSleep")
    protected int FromActiveToSleep;

    /**
     * Obtient la valeur de la propriété fromActiveToSleep.
     *
     */
    public int getFromActiveToSleep() {
        return FromActiveToSleep;
    }

    /**
     * Définit la valeur de la propriété fromActiveToSleep.
     *
     */
    public void setFromActiveToSleep(int value) {
        this.FromActiveToSleep = value;
    }

}
