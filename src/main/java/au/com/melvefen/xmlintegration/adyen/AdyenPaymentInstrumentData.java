package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The payment instrument of a payment or card acquisition response. Null CardData means the
 * terminal sent no card details.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPaymentInstrumentData", propOrder = {
    "cardData"
})
public class AdyenPaymentInstrumentData {

    @XmlElement(name = "CardData")
    protected AdyenCardData cardData;

    public AdyenCardData getCardData() {
        return cardData;
    }

    public void setCardData(AdyenCardData value) {
        this.cardData = value;
    }

}
