/*
 * Response body for a card acquisition. It carries terminal-side transaction data, the result, and
 * optional sale data and payment instrument details. Elements are written in propOrder order as
 * POIData, Response, SaleData, PaymentInstrumentData; propOrder lists field names, not XML names.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenCardAcquisitionResponse", propOrder = {
    "poiData",
    "response",
    "saleData",
    "paymentInstrumentData"
})
public class AdyenCardAcquisitionResponse {

    // POIData and Response are declared required. SaleData and PaymentInstrumentData may be
    // absent, in which case they stay null.
    @XmlElement(name = "POIData", required = true)
    protected AdyenPOIData poiData;
    // The field named response holds an AdyenPaymentResult under the element name Response.
    @XmlElement(name = "Response", required = true)
    protected AdyenPaymentResult response;
    @XmlElement(name = "SaleData")
    protected AdyenSaleData saleData;
    @XmlElement(name = "PaymentInstrumentData")
    protected AdyenPaymentInstrumentData paymentInstrumentData;


    public AdyenPOIData getPoiData() {
        return poiData;
    }

    public AdyenSaleData getSaleData() {
        return saleData;
    }

    public AdyenPaymentResult getResponse() {
        return response;
    }

    public AdyenPaymentInstrumentData getPaymentInstrumentData() {
        return paymentInstrumentData;
    }

    public void setPoiData(AdyenPOIData poiData) {
        this.poiData = poiData;
    }

    public void setSaleData(AdyenSaleData saleData) {
        this.saleData = saleData;
    }

    public void setResponse(AdyenPaymentResult response) {
        this.response = response;
    }

    public void setPaymentInstrumentData(AdyenPaymentInstrumentData paymentInstrumentData) {
        this.paymentInstrumentData = paymentInstrumentData;
    }

}
