/*
 * Binds a pay-at-table switch and its URL under lowercase XML element names.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenOPI", propOrder = {
    "EnablePayAtTable",
    "PayAtTableURL"
})
public class AdyenOPI {
    // This is a primitive boolean, so a missing enablePayAtTable element leaves false, and
    // marshalling always writes the element.
    @XmlElement(name = "enablePayAtTable")
    protected boolean EnablePayAtTable;
    // The URL is kept as plain text and nothing checks its form.
    @XmlElement(name = "payAtTableURL")
    protected String PayAtTableURL;

    public boolean isEnablePayAtTable() {
        return EnablePayAtTable;
    }

    public void setEnablePayAtTable(boolean value) {
        this.EnablePayAtTable = value;
    }

    public String getPayAtTableURL() {
        return PayAtTableURL;
    }

    public void setPayAtTableURL(String value) {
        this.PayAtTableURL = value;
    }
}
