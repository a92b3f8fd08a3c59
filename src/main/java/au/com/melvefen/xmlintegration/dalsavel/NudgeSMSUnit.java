package au.com.melvefen.xmlintegration.dalsavel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NudgeSMSUnit complex type: one text message of a NudgeSMS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NudgeSMSUnit")
public class NudgeSMSUnit {

    @XmlAttribute(name = "phoneNumber", required = true)
    protected String phoneNumber;
    /**
     * The whole text of the message, sent as given.
     */
    @XmlAttribute(name = "message", required = true)
    protected String message;

    /**
     * Gets the value of the phoneNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Sets the value of the phoneNumber property.
     * 
     * @param phoneNumber
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param message
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
