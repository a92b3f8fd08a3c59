/*
 * JAXB holder for one simcardStatus string, kept as raw text with no parsing or checks.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenConnectivity", propOrder = {
    "SimcardStatus"
})
public class AdyenConnectivity {

    // This spelling must match the propOrder entry SimcardStatus exactly.
    @XmlElement(name = "simcardStatus")
    protected String SimcardStatus;

    public String getSimcardStatus() {
        return SimcardStatus;
    }

    public void setSimcardStatus(String value) {
        this.SimcardStatus = value;
    }
}
