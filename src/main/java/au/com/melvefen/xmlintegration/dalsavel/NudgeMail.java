package au.com.melvefen.xmlintegration.dalsavel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NudgeMail complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NudgeMail", propOrder = {
    "mailUnits"
})
public class NudgeMail {

    // Each list entry is written as its own mailUnit element. required only affects schema
    // generation and is not checked when unmarshalling without a schema.
    @XmlElement(name = "mailUnit", required = true)
    protected List<NudgeMailUnit> mailUnits;
    // This is written as an attribute on the mail element and is omitted when null.
    @XmlAttribute(name = "from")
    protected String from;

    /**
     * Gets the value of the mailUnits property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mailUnits property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMailUnits().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NudgeMailUnit }
     * 
     * 
     */
    public List<NudgeMailUnit> getMailUnits() {
        // The list is created on first access, so callers never get null. Input with no mailUnit
        // elements still gives an empty list here.
        if (mailUnits == null) {
            mailUnits = new ArrayList<NudgeMailUnit>();
        }
        return this.mailUnits;
    }

    /**
     * Gets the value of the from property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFrom() {
        return from;
    }

    /**
     * Sets the value of the from property.
     * 
     * @param from
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFrom(String from) {
        this.from = from;
    }

}
