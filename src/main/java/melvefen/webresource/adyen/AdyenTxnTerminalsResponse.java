/*
 * Wraps the array of terminal items that getTerminals returns, which appears under the "Terminals"
 * key because toJson honours the JAXB element names.
 */
package melvefen.webresource.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenTxnTerminalsResponse", propOrder = {"terminals"})
public class AdyenTxnTerminalsResponse {

    // Null until setTerminals is called; the listing endpoint always sets it, possibly to an empty
    // array.
    @XmlElement(name = "Terminals")
    protected AdyenTxnTerminalItem[] terminals;

    public AdyenTxnTerminalItem[] getTerminals() {
        return terminals;
    }

    public void setTerminals(AdyenTxnTerminalItem[] value) {
        this.terminals = value;
    }

}
