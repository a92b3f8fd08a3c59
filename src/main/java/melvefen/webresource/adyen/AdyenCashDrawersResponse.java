/*
 * Wraps an array of cash drawer items for JAXB marshalling.
 */
package melvefen.webresource.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenCashDrawersResponse",
        propOrder = "cashdrawers"
)
public class AdyenCashDrawersResponse {
    /**
     * Each array element is written as its own Cashdrawers element, and a null array writes none.
     */
    @XmlElement(name = "Cashdrawers")
    protected AdyenCashDrawerItem[] cashdrawers;

    public AdyenCashDrawerItem[] getCashdrawers() {
        return cashdrawers;
    }

    public void setCashdrawers(AdyenCashDrawerItem[] cashdrawers) {
        this.cashdrawers = cashdrawers;
    }
}
