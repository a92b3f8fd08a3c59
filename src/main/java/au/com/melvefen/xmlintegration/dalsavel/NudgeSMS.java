package au.com.melvefen.xmlintegration.dalsavel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NudgeSMS complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NudgeSMS", propOrder = {
    "smsUnits"
})
public class NudgeSMS {

    // Each list entry is written as its own smsUnit element. required only affects schema
    // generation and is not checked when unmarshalling without a schema.
    @XmlElement(name = "smsUnit", required = true)
    protected List<NudgeSMSUnit> smsUnits;
    // This is written as an attribute on the sms element and is omitted when null.
    @XmlAttribute(name = "from")
    protected String from;

    /**
     * Gets the value of the smsUnits property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the smsUnits property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSmsUnits().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NudgeSMSUnit }
     * 
     * 
     */
    public List<NudgeSMSUnit> getSmsUnits() {
        // The list is created on first access, so callers never get null. Input with no smsUnit
        // elements still gives an empty list here.
        if (smsUnits == null) {
            smsUnits = new ArrayList<NudgeSMSUnit>();
        }
        return this.smsUnits;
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
