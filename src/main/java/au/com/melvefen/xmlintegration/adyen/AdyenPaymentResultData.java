package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The PaymentResult element of a payment response: the amounts the terminal settled and the card
 * it used. Not to be confused with AdyenPaymentResult, which is the Response element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPaymentResultData", propOrder = {
    "amountsResp",
    "paymentInstrumentData"
})
public class AdyenPaymentResultData {

    @XmlElement(name = "AmountsResp")
    protected AdyenAmountResp amountsResp;
    @XmlElement(name = "PaymentInstrumentData")
    protected AdyenPaymentInstrumentData paymentInstrumentData;

    public AdyenAmountResp getAmountsResp() {
        return amountsResp;
    }

    public void setAmountsResp(AdyenAmountResp value) {
        this.amountsResp = value;
    }

    public AdyenPaymentInstrumentData getPaymentInstrumentData() {
        return paymentInstrumentData;
    }

    public void setPaymentInstrumentData(AdyenPaymentInstrumentData value) {
        this.paymentInstrumentData = value;
    }

}
