package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Classe Java pour AdyenTransactionStatusRequest complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenTransactionStatusRequest", propOrder = { "receiptReprintFlag", "documentQualifier", "messageReference" })
public class AdyenTransactionStatusRequest {

    // Here propOrder names the lowercase Java fields while the XML elements are capitalised, the
    // reverse of the other classes in this package. Being primitive, an absent ReceiptReprintFlag
    // reads as false.
    @XmlElement(name = "ReceiptReprintFlag")
    protected boolean receiptReprintFlag;
    // Each array entry becomes a repeated DocumentQualifier element, and a null or empty array
    // emits none.
    @XmlElement(name = "DocumentQualifier")
    protected String[] documentQualifier;
    // This is null when absent, and nothing requires it to be set before marshalling.
    @XmlElement(name = "MessageReference")
    protected AdyenMessageReference messageReference;

    /**
     * Obtient la valeur de la propriété receiptReprintFlag.
     *
     */
    public boolean isReceiptReprintFlag() {
        return receiptReprintFlag;
    }

    /**
     * Obtient la valeur de la propriété documentQualifier.
     * @return
     *      {@link String[] }
     *
     */
    public String[] getDocumentQualifier() {
        return documentQualifier;
    }

    /**
     * Obtient la valeur de la propriété messageReference.
     *
     * @return
     *     possible object is
     *     {@link AdyenMessageReference }
     *
     */
    public AdyenMessageReference getMessageReference() {
        return messageReference;
    }

    /**
     * Définit la valeur de la propriété receiptReprintFlag.
     *
     */
    public void setReceiptReprintFlag(boolean value) {
        this.receiptReprintFlag = value;
    }

    /**
     * Définit la valeur de la propriété documentQualifier.
     *
     * @param value
     *     allowed object is
     *     {@link String[] }
     *
     */
    public void setDocumentQualifier(String[] value) {
        this.documentQualifier = value;
    }

    /**
     * Définit la valeur de la propriété messageReference.
     *
     * @param value
     *     allowed object is
     *     {@link AdyenMessageReference }
     *
     */
    public void setMessageReference(AdyenMessageReference value) {
        this.messageReference = value;
    }

}
