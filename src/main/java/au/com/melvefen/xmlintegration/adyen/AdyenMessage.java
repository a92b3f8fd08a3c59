/*
 * Envelope that holds a SaleToPOIRequest, a SaleToPOIResponse, or both. Nothing enforces that
 * exactly one is set, so readers have to check which getter returns non-null. When both are
 * present, the request is written first.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenMessage", propOrder = {
    "saleToPOIRequest",
    "saleToPOIResponse"
})
public class AdyenMessage {

    @XmlElement(name = "SaleToPOIRequest")
    protected AdyenSaleToPOIRequest saleToPOIRequest;
    @XmlElement(name = "SaleToPOIResponse")
    protected AdyenSaleToPOIResponse saleToPOIResponse;

    public AdyenSaleToPOIRequest getSaleToPOIRequest() {
        return saleToPOIRequest;
    }

    public void setSaleToPOIRequest(AdyenSaleToPOIRequest value) {
        this.saleToPOIRequest = value;
    }

    public AdyenSaleToPOIResponse getSaleToPOIResponse() {
        return saleToPOIResponse;
    }

    public void setSaleToPOIResponse(AdyenSaleToPOIResponse value) {
        this.saleToPOIResponse = value;
    }

}
