/*
 * Holds one Adyen terminal's label and terminal ID for the terminal list returned as JSON, with
 * field access and propOrder placing TerminalID before Label.
 */
package melvefen.webresource.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenTxnTerminalItem", propOrder = {
        "terminalId",
        "label"
})
public class AdyenTxnTerminalItem {

    @XmlElement(name = "Label")
    protected String label;
    @XmlElement(name = "TerminalID")
    protected String terminalId;

    // Leaves both fields null; the listing endpoint uses the two-argument constructor.
    public AdyenTxnTerminalItem() {
    }

    public AdyenTxnTerminalItem(String label, String terminalId) {
        this.label = label;
        this.terminalId = terminalId;
    }

    public String getTerminalID() {
        return terminalId;
    }

    public String getLabel() {
        return label;
    }

    public void setTerminalID(String value) {
        this.terminalId = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

}
