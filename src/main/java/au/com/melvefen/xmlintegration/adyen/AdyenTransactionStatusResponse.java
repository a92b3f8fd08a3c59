/*
 * A single-field JAXB bean: unmarshalling fills repeatedMessageResponse, and the earlier reply is
 * reached through getRepeatedMessageResponse().getRepeatedResponseMessageBody().
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reply to a TransactionStatusRequest. The earlier transaction's reply is held one level down, in
 * RepeatedMessageResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenTransactionStatusResponse", propOrder = {
    "repeatedMessageResponse"
})
public class AdyenTransactionStatusResponse {

    // Null when the reply has no RepeatedMessageResponse element, so it must be checked before
    // going down a level.
    @XmlElement(name = "RepeatedMessageResponse")
    protected AdyenRepeatedMessageResponse repeatedMessageResponse;

    public AdyenRepeatedMessageResponse getRepeatedMessageResponse() {
        return repeatedMessageResponse;
    }

    public void setRepeatedMessageResponse(AdyenRepeatedMessageResponse value) {
        this.repeatedMessageResponse = value;
    }

}
