package au.com.melvefen.xmlintegration.dalsavel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NudgeMailUnit complex type: one mail of a NudgeMail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NudgeMailUnit", propOrder = {
    "template"
})
public class NudgeMailUnit {

    // The body is rendered from this template; only the address and subject travel as text.
    @XmlElement(name = "template", required = true)
    protected NudgeTemplate template;
    @XmlAttribute(name = "recipientsTO", required = true)
    protected String recipientsTO;
    @XmlAttribute(name = "subject")
    protected String subject;

    /**
     * Gets the value of the template property.
     * 
     * @return
     *     possible object is
     *     {@link NudgeTemplate }
     *     
     */
    public NudgeTemplate getTemplate() {
        return template;
    }

    /**
     * Sets the value of the template property.
     * 
     * @param template
     *     allowed object is
     *     {@link NudgeTemplate }
     *     
     */
    public void setTemplate(NudgeTemplate template) {
        this.template = template;
    }

    /**
     * Gets the value of the recipientsTO property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecipientsTO() {
        return recipientsTO;
    }

    /**
     * Sets the value of the recipientsTO property.
     * 
     * @param recipientsTO
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecipientsTO(String recipientsTO) {
        this.recipientsTO = recipientsTO;
    }

    /**
     * Gets the value of the subject property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Sets the value of the subject property.
     * 
     * @param subject
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

}
