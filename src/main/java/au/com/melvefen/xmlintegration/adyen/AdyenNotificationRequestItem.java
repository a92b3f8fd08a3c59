/*
 * Describes one notification event: a nested amount, a nested additional-data object, and nine
 * string fields holding codes, references, dates and the outcome as raw text. The fields are
 * private, but field access lets JAXB read and write them directly. The public accessors serve
 * other code.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Each name in propOrder must match a field exactly, including its capital first letter. The
 * trailing comma inside the array is legal Java.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenNotificationRequestItem", propOrder = {
    "Amount",
    "AdditionalData",
    "EventCode",
    "EventDate",
    "MerchantAccountCode",
    "MerchantReference",
    "OriginalReference",
    "PaymentMethod",
    "PspReference",
    "Reason",
    "Success",
})
public class AdyenNotificationRequestItem {
    // The amount element maps to AdyenPreauthAmount and is null when absent.
    @XmlElement(name = "amount")
    private AdyenPreauthAmount Amount;

    @XmlElement(name = "additionalData")
    private AdyenAdditionalData AdditionalData;

    @XmlElement(name = "eventCode")
    private String EventCode;

    // The date stays a string, so no format is checked on unmarshal. Comparing two dates compares
    // text unless a caller parses them first.
    @XmlElement(name = "eventDate")
    private String EventDate;

    @XmlElement(name = "merchantAccountCode")
    private String MerchantAccountCode;

    @XmlElement(name = "merchantReference")
    private String MerchantReference;

    @XmlElement(name = "originalReference")
    private String OriginalReference;

    @XmlElement(name = "paymentMethod")
    private String PaymentMethod;

    @XmlElement(name = "pspReference")
    private String PspReference;

    @XmlElement(name = "reason")
    private String Reason;

    // Success is text, not a boolean, so code that tests it must compare strings. A missing
    // element leaves null, which differs from any string value.
    @XmlElement(name = "success")
    private String Success;

    public AdyenPreauthAmount getAmount() {
        return Amount;
    }

    // Returns the nested object itself, which may be null. Check it before calling getBookingDate
    // on it.
    public AdyenAdditionalData getAdditionalData() {
        return AdditionalData;
    }

    public String getEventCode() {
        return EventCode;
    }

    public String getEventDate() {
        return EventDate;
    }

    public String getMerchantAccountCode() {
        return MerchantAccountCode;
    }

    public String getMerchantReference() {
        return MerchantReference;
    }

    public String getOriginalReference() {
        return OriginalReference;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public String getPspReference() {
        return PspReference;
    }

    public String getReason() {
        return Reason;
    }

    public String getSuccess() {
        return Success;
    }

    // The setter parameters reuse the capitalised field names, so this. is needed to assign to the
    // field instead of assigning the parameter to itself.
    public void setAmount(AdyenPreauthAmount Amount) {
        this.Amount = Amount;
    }

    public void setAdditionalData(AdyenAdditionalData AdditionalData) {
        this.AdditionalData = AdditionalData;
    }

    public void setEventCode(String EventCode) {
        this.EventCode = EventCode;
    }

    public void setEventDate(String EventDate) {
        this.EventDate = EventDate;
    }

    public void setMerchantAccountCode(String MerchantAccountCode) {
        this.MerchantAccountCode = MerchantAccountCode;
    }

    public void setMerchantReference(String MerchantReference) {
        this.MerchantReference = MerchantReference;
    }

    public void setOriginalReference(String OriginalReference) {
        this.OriginalReference = OriginalReference;
    }

    public void setPaymentMethod(String PaymentMethod) {
        this.PaymentMethod = PaymentMethod;
    }

    public void setPspReference(String PspReference) {
        this.PspReference = PspReference;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public void setSuccess(String Success) {
        this.Success = Success;
    }


}
