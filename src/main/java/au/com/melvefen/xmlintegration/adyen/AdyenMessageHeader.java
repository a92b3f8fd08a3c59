package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Header carried by each request and response. All seven elements are marked required and are
 * written in propOrder sequence. Binding uses fields, so getter and setter names play no part in
 * the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenMessageHeader", propOrder = {
    "protocolVersion",
    "messageClass",
    "messageCategory",
    "messageType",
    "saleID",
    "serviceID",
    "poiid"
})
public class AdyenMessageHeader {

    @XmlElement(name = "ProtocolVersion", required = true)
    protected String protocolVersion;
    @XmlElement(name = "MessageClass", required = true)
    protected String messageClass;
    @XmlElement(name = "MessageCategory", required = true)
    protected String messageCategory;
    // MessageClass, MessageCategory and MessageType are free strings rather than enums. Any text
    // unmarshals without error, and no value check happens here.
    @XmlElement(name = "MessageType", required = true)
    protected String messageType;
    // SaleID and ServiceID are plain strings with no format or length check in this class.
    @XmlElement(name = "SaleID", required = true)
    protected String saleID;
    @XmlElement(name = "ServiceID", required = true)
    protected String serviceID;
    // Field poiid maps to element POIID and is exposed as getPOIID and setPOIID. propOrder must
    // keep the lower-case field name poiid.
    @XmlElement(name = "POIID", required = true)
    protected String poiid;

    /**
     * Gets the value of the protocolVersion property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Sets the value of the protocolVersion property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setProtocolVersion(String value) {
        this.protocolVersion = value;
    }

    /**
     * Gets the value of the messageClass property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMessageClass() {
        return messageClass;
    }

    /**
     * Sets the value of the messageClass property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMessageClass(String value) {
        this.messageClass = value;
    }

    /**
     * Gets the value of the messageCategory property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMessageCategory() {
        return messageCategory;
    }

    /**
     * Sets the value of the messageCategory property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMessageCategory(String value) {
        this.messageCategory = value;
    }

    /**
     * Gets the value of the messageType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMessageType() {
        return messageType;
    }

    /**
     * Sets the value of the messageType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMessageType(String value) {
        this.messageType = value;
    }

    /**
     * Gets the value of the saleID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSaleID() {
        return saleID;
    }

    /**
     * Sets the value of the saleID property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSaleID(String value) {
        this.saleID = value;
    }

    /**
     * Gets the value of the serviceID property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getServiceID() {
        return serviceID;
    }

    /**
     * Sets the value of the serviceID property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setServiceID(String value) {
        this.serviceID = value;
    }

    /**
     * Gets the value of the poiid property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPOIID() {
        return poiid;
    }

    /**
     * Sets the value of the poiid property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPOIID(String value) {
        this.poiid = value;
    }

}
