/*
 * Models a preauthorisation message as a flat set of lowercase XML elements. References, reason,
 * status and response are strings, and amount, modificationAmount and additionalData are nested
 * objects. JAXB reads and writes the fields directly, and the accessors only copy references, so a
 * nested amount taken from a getter is the same object held here. Any element absent from the
 * input leaves its field null.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Output order comes from this list, not from the declarations. Response is declared after Status
 * but is written last, after additionalData. Entries are the capitalised field names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenPreauthMessage", propOrder = {
    "MerchantAccount",
    "PaymentPspReference",
    "PspReference",
    "Reference",
    "Reason",
    "Status",
    "Amount",
    "OriginalReference",
    "ModificationAmount",
    "AdditionalData",
    "Response"
})
public class AdyenPreauthMessage {

    @XmlElement(name = "merchantAccount")
    protected String MerchantAccount;
    @XmlElement(name = "paymentPspReference")
    protected String PaymentPspReference;
    @XmlElement(name = "pspReference")
    protected String PspReference;
    // Reference, pspReference and paymentPspReference are separate strings, and nothing here links
    // or checks one against another.
    @XmlElement(name = "reference")
    protected String Reference;
    @XmlElement(name = "reason")
    protected String Reason;
    @XmlElement(name = "status")
    protected String Status;
    @XmlElement(name = "response")
    protected String Response;
    // Amount and ModificationAmount share the AdyenPreauthAmount type, so each is written as a
    // nested currency and value pair.
    @XmlElement(name = "amount")
    protected AdyenPreauthAmount Amount;
    // A null originalReference is simply left out of the output.
    @XmlElement(name = "originalReference")
    protected String OriginalReference;
    @XmlElement(name = "modificationAmount")
    protected AdyenPreauthAmount ModificationAmount;
    // Null unless the message carries an additionalData element.
    @XmlElement(name = "additionalData")
    protected AdyenPreauthAdditionalData AdditionalData;

    public String getResponse() {
        return Response;
    }

    public void setResponse(String Response) {
        this.Response = Response;
    }

    public String getMerchantAccount() {
        return MerchantAccount;
    }

    public String getPaymentPspReference() {
        return PaymentPspReference;
    }

    public String getPspReference() {
        return PspReference;
    }

    public String getReference() {
        return Reference;
    }

    public String getReason() {
        return Reason;
    }

    public String getStatus() {
        return Status;
    }

    public AdyenPreauthAmount getAmount() {
        return Amount;
    }

    public void setMerchantAccount(String MerchantAccount) {
        this.MerchantAccount = MerchantAccount;
    }

    public void setPaymentPspReference(String PaymentPspReference) {
        this.PaymentPspReference = PaymentPspReference;
    }

    public void setPspReference(String PspReference) {
        this.PspReference = PspReference;
    }

    public void setReference(String Reference) {
        this.Reference = Reference;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setAmount(AdyenPreauthAmount Amount) {
        this.Amount = Amount;
    }

    public AdyenPreauthAmount getModificationAmount() {
        return ModificationAmount;
    }

    public AdyenPreauthAdditionalData getAdditionalData() {
        return AdditionalData;
    }

    public String getOriginalReference() {
        return OriginalReference;
    }

    public void setOriginalReference(String OriginalReference) {
        this.OriginalReference = OriginalReference;
    }

    // Setting null drops the modificationAmount element on the next marshal.
    public void setModificationAmount(AdyenPreauthAmount ModificationAmount) {
        this.ModificationAmount = ModificationAmount;
    }

    public void setAdditionalData(AdyenPreauthAdditionalData AdditionalData) {
        this.AdditionalData = AdditionalData;
    }

}
