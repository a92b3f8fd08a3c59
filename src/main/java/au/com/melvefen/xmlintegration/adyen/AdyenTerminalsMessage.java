package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Classe Java pour AdyenTerminalsMessage complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenTerminalsMessage", propOrder = {
    "Data"
})
public class AdyenTerminalsMessage {

    @XmlElement(name = "data")
    protected AdyenTerminalData[] Data;

    /**
     * Obtient la valeur de la propriété data.
     * 
     * @return
     *     possible object is
     *     {@link AdyenTerminalData }
     *     
     */
    public AdyenTerminalData[] getData() {
        return Data;
    }

    /**
     * Définit la valeur de la propriété data.
     * 
     * @param value
     *     allowed object is
     *     {@link AdyenTerminalData }
     *     
     */
    public void setData(AdyenTerminalData[] value) {
        this.Data = value;
    }

    // Returns the first terminal flagged assigned, in array order, or null when none is. Data must
    // be set, since a null array or entry throws NullPointerException.
    public AdyenTerminalData getFirstAssigned() {
        for (AdyenTerminalData terminal : Data){
            if (terminal.isAssigned())
                return terminal;
        }
        return null;
    }

    // This is an exact, case-sensitive match on id. ID must not be null, and terminals without an
    // id never match.
    public AdyenTerminalData findTerminal(String ID) {
        for (AdyenTerminalData terminal : Data){
            if (ID.equals(terminal.getID()))
                return terminal;
        }
        return null;
    }
}
