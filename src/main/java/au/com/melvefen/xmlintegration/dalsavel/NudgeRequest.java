package au.com.melvefen.xmlintegration.dalsavel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NudgeRequest complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "NudgeRequest")
@XmlType(name = "NudgeRequest", propOrder = {
    "mail",
    "sms"
})
public class NudgeRequest {

    // Without an annotation, the element names default to the field names "mail" and "sms".
    // Renaming either field changes the XML and must also be done in propOrder.
    protected NudgeMail mail;
    protected NudgeSMS sms;
    // storeId is a primitive long, so it is always written, as 0 if never set. required is not
    // enforced when unmarshalling without a schema.
    @XmlAttribute(name = "storeId", required = true)
    protected long storeId;
    // This attribute is left out of the output while the value is null.
    @XmlAttribute(name = "campaignId")
    protected String campaignId;

    /**
     * Gets the value of the mail property.
     * 
     * @return
     *     possible object is
     *     {@link NudgeMail }
     *     
     */
    public NudgeMail getMail() {
        return mail;
    }

    /**
     * Sets the value of the mail property.
     * 
     * @param mail
     *     allowed object is
     *     {@link NudgeMail }
     *     
     */
    public void setMail(NudgeMail mail) {
        this.mail = mail;
    }

    /**
     * Gets the value of the sms property.
     * 
     * @return
     *     possible object is
     *     {@link NudgeSMS }
     *     
     */
    public NudgeSMS getSms() {
        return sms;
    }

    /**
     * Sets the value of the sms property.
     * 
     * @param sms
     *     allowed object is
     *     {@link NudgeSMS }
     *     
     */
    public void setSms(NudgeSMS sms) {
        this.sms = sms;
    }

    /**
     * Gets the value of the storeId property.
     * 
     */
    public long getStoreId() {
        return storeId;
    }

    /**
     * Sets the value of the storeId property.
     * 
     */
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * Gets the value of the campaignId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCampaignId() {
        return campaignId;
    }

    /**
     * Sets the value of the campaignId property.
     * 
     * @param campaignId
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

}
