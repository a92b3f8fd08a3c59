/*
 * Wraps the single AmountsReq element so it can be nested under PaymentTransaction in both the
 * payment and purchase request types.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPaymentTransaction", propOrder = {
    "amountsReq"
})
public class AdyenPaymentTransaction {

    // Required only as an annotation flag, so a null value leaves PaymentTransaction empty.
    @XmlElement(name = "AmountsReq", required = true)
    protected AdyenAmountReq amountsReq;

    public AdyenAmountReq getAmountsReq() {
        return amountsReq;
    }

    public void setAmountsReq(AdyenAmountReq value) {
        this.amountsReq = value;
    }

}
