package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The repeated reply inside a TransactionStatusResponse: the header of the earlier reply and its
 * body. The body is read as an AdyenSaleToPOIResponse, so its PaymentResponse, ReversalResponse
 * or CardAcquisitionResponse is read like a direct reply.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenRepeatedMessageResponse", propOrder = {
    "messageHeader",
    "repeatedResponseMessageBody"
})
public class AdyenRepeatedMessageResponse {

    @XmlElement(name = "MessageHeader")
    protected AdyenMessageHeader messageHeader;
    @XmlElement(name = "RepeatedResponseMessageBody")
    protected AdyenSaleToPOIResponse repeatedResponseMessageBody;

    public AdyenMessageHeader getMessageHeader() {
        return messageHeader;
    }

    public void setMessageHeader(AdyenMessageHeader value) {
        this.messageHeader = value;
    }

    public AdyenSaleToPOIResponse getRepeatedResponseMessageBody() {
        return repeatedResponseMessageBody;
    }

    public void setRepeatedResponseMessageBody(AdyenSaleToPOIResponse value) {
        this.repeatedResponseMessageBody = value;
    }

}
