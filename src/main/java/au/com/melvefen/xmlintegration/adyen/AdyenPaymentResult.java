/*
 * Carries the Response element of a payment reply: Result, AdditionalResponse and an optional
 * ErrorCondition. All three are kept as plain strings, so no value is checked or parsed here.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPaymentResult", propOrder = {
    "result",
    "additionalResponse",
    "errorCondition"
})
public class AdyenPaymentResult {

    @XmlElement(name = "Result", required = true)
    protected String result;
    // Kept as one unparsed string, and callers read any structure inside it themselves. It is
    // marked required, yet a null value is simply omitted on marshal.
    @XmlElement(name = "AdditionalResponse", required = true)
    protected String additionalResponse;
    // Null when the reply carries no ErrorCondition element.
    @XmlElement(name = "ErrorCondition")
    protected String errorCondition;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAdditionalResponse() {
        return additionalResponse;
    }

    public void setAdditionalResponse(String value) {
        this.additionalResponse = value;
    }

    public String getErrorCondition() {
        return errorCondition;
    }

    public void setErrorCondition(String errorCondition) {
        this.errorCondition = errorCondition;
    }

}
