package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Classe Java pour AdyenTerminalSettingsMessage complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenTerminalSettingsMessage", propOrder = {
    "CardholderReceipt",
    "Gratuities",
    "OPI",
    "ReceiptPrinting",
    "Signature",
    "Timeouts",
    "Connectivity",
    "Surcharge",
    "OfflineProcessing",
    "Standalone"
})
public class AdyenTerminalSettingsMessage {

    // Sections are declared alphabetically, but propOrder writes cardholderReceipt, gratuities,
    // opi, receiptPrinting, signature, timeouts, connectivity, surcharge, offlineProcessing and
    // standalone in that order.
    @XmlElement(name = "cardholderReceipt")
    protected AdyenCardholderReceipt CardholderReceipt;
    // Each section is optional. A missing element leaves its field null, so callers must
    // null-check before reading nested settings.
    @XmlElement(name = "connectivity")
    protected AdyenConnectivity Connectivity;
    // Each array entry is written as its own repeated gratuities element. An absent list leaves
    // this null rather than empty.
    @XmlElement(name = "gratuities")
    protected AdyenGratuities[] Gratuities;
    @XmlElement(name = "opi")
    protected AdyenOPI OPI;
    @XmlElement(name = "offlineProcessing")
    protected AdyenOfflineProcessing OfflineProcessing;
    @XmlElement(name = "receiptPrinting")
    protected AdyenReceiptPrinting ReceiptPrinting;
    @XmlElement(name = "signature")
    protected AdyenSignature Signature;
    @XmlElement(name = "standalone")
    protected AdyenStandalone Standalone;
    // Unlike the configurations list inside surcharge, this section has no default and stays null
    // until set.
    @XmlElement(name = "surcharge")
    protected AdyenSurcharge Surcharge;
    @XmlElement(name = "timeouts")
    protected AdyenTimeouts Timeouts;

    /**
     * Obtient la valeur de la propriété cardholderReceipt.
     * 
     * @return
     *     possible object is
     *     {@link AdyenCardholderReceipt }
     *     
     */
    public AdyenCardholderReceipt getCardholderReceipt() {
        return CardholderReceipt;
    }

    /**
     * Obtient la valeur de la propriété gratuities.
     *
     * @return
     *     possible object is
     *     {@link AdyenGratuities[] }
     *
     */
    public AdyenGratuities[] getGratuities() {
        // Returns the stored array itself, so changes to its entries show in later marshalling.
        return Gratuities;
    }

    /**
     * Obtient la valeur de la propriété opi.
     * 
     * @return
     *     possible object is
     *     {@link AdyenOPI }
     *     
     */
    public AdyenOPI getOPI() {
        return OPI;
    }

    /**
     * Obtient la valeur de la propriété receiptPrinting.
     * 
     * @return
     *     possible object is
     *     {@link AdyenReceiptPrinting }
     *     
     */
    public AdyenReceiptPrinting getReceiptPrinting() {
        return ReceiptPrinting;
    }

    /**
     * Obtient la valeur de la propriété signature.
     * 
     * @return
     *     possible object is
     *     {@link AdyenSignature }
     *     
     */
    public AdyenSignature getSignature() {
        return Signature;
    }

    /**
     * Obtient la valeur de la propriété timeouts.
     * 
     * @return
     *     possible object is
     *     {@link AdyenTimeouts }
     *     
     */
    public AdyenTimeouts getTimeouts() {
        return Timeouts;
    }

    // These four getters return null for sections missing from the message.
    public AdyenConnectivity getConnectivity() {
        return Connectivity;
    }

    public AdyenSurcharge getSurcharge() {
        return Surcharge;
    }

    public AdyenOfflineProcessing getOfflineProcessing() {
        return OfflineProcessing;
    }

    public AdyenStandalone getStandalone() {
        return Standalone;
    }

    /**
     * Définit la valeur de la propriété cardholderReceipt.
     * 
     * @param value
     *     allowed object is
     *     {@link AdyenCardholderReceipt }
     *     
     */
    public void setCardholderReceipt(AdyenCardholderReceipt value) {
        this.CardholderReceipt = value;
    }

    /**
     * Définit la valeur de la propriété gratuities.
     *
     * @param value
     *     allowed object is
     *     {@link AdyenGratuities[] }
     *
     */
    public void setGratuities(AdyenGratuities[] value) {
        // Stores the array reference as given. Null means no gratuities elements are written on
        // output.
        this.Gratuities = value;
    }

    /**
     * Définit la valeur de la propriété opi.
     * 
     * @param value
     *     allowed object is
     *     {@link AdyenOPI }
     *     
     */
    public void setOPI(AdyenOPI value) {
        this.OPI = value;
    }

    /**
     * Définit la valeur de la propriété receiptPrinting.
     * 
     * @param value
     *     allowed object is
     *     {@link AdyenReceiptPrinting }
     *     
     */
    public void setReceiptPrinting(AdyenReceiptPrinting value) {
        this.ReceiptPrinting = value;
    }

    /**
     * Définit la valeur de la propriété signature.
     * 
     * @param value
     *     allowed object is
     *     {@link AdyenSignature }
     *     
     */
    public void setSignature(AdyenSignature value) {
        this.Signature = value;
    }

    /**
     * Définit la valeur de la propriété timeouts.
     * 
     * @param value
     *     allowed object is
     *     {@link AdyenTimeouts }
     *     
     */
    public void setTimeouts(AdyenTimeouts value) {
        this.Timeouts = value;
    }

    public void setConnectivity(AdyenConnectivity connectivity) {
        this.Connectivity = connectivity;
    }

    // Replaces the whole surcharge section, including its configurations list.
    public void setSurcharge(AdyenSurcharge surcharge) {
        this.Surcharge = surcharge;
    }

    public void setOfflineProcessing(AdyenOfflineProcessing offlineProcessing) {
        this.OfflineProcessing = offlineProcessing;
    }

    public void setStandalone(AdyenStandalone standalone) {
        this.Standalone = standalone;
    }

}
