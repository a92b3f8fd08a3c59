/*
 * Maps a PaymentResponse element: POIData, Response, any number of PaymentReceipt elements and an
 * optional PaymentResult, in that order. JAXB binds the fields, so both spellings of the poiData
 * accessors read and write the same field. Neither spelling adds an XML element.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPaymentResponse", propOrder = {
    "poiData",
    "response",
    "paymentReceipt",
    "paymentResult"

})
public class AdyenPaymentResponse {

    @XmlElement(name = "POIData", required = true)
    protected AdyenPOIData poiData;
    @XmlElement(name = "Response", required = true)
    protected AdyenPaymentResult response;
    // Each array entry becomes its own PaymentReceipt element with no wrapper. A null or empty
    // array writes none, and unmarshalling fills the array from however many elements appear.
    @XmlElement(name = "PaymentReceipt")
    protected AdyenPaymentReceipt[] paymentReceipt;
    @XmlElement(name = "PaymentResult")
    protected AdyenPaymentResultData paymentResult;

    public AdyenPOIData getPOIData() {
        return poiData;
    }

    public void setPOIData(AdyenPOIData value) {
        this.poiData = value;
    }

    public AdyenPaymentResult getResponse() {
        return response;
    }

    public void setResponse(AdyenPaymentResult value) {
        this.response = value;
    }

    public AdyenPaymentReceipt[] getPaymentReceipt() {
        return paymentReceipt;
    }

    public void setPaymentReceipt(AdyenPaymentReceipt[] value) {
        this.paymentReceipt = value;
    }

    public AdyenPOIData getPoiData() {
        return poiData;
    }

    public AdyenPaymentResultData getPaymentResult() {
        return paymentResult;
    }

    public void setPoiData(AdyenPOIData poiData) {
        this.poiData = poiData;
    }

    public void setPaymentResult(AdyenPaymentResultData paymentResult) {
        this.paymentResult = paymentResult;
    }
}
