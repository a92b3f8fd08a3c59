/*
 * Binds the single string element headerForAuthorizedReceipt through field access.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenCardholderReceipt", propOrder = {
    "HeaderForAuthorizedReceipt"
})
public class AdyenCardholderReceipt {

    // The XML name starts in lowercase while the field starts in uppercase. propOrder must use the
    // field spelling, HeaderForAuthorizedReceipt, for JAXB to match them.
    @XmlElement(name = "headerForAuthorizedReceipt")
    protected String HeaderForAuthorizedReceipt;

    public String getHeaderForAuthorizedReceipt() {
        return HeaderForAuthorizedReceipt;
    }

    public void setHeaderForAuthorizedReceipt(String value) {
        this.HeaderForAuthorizedReceipt = value;
    }
}
