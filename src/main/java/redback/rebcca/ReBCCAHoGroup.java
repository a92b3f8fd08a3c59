package redback.rebcca;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the fields directly. propOrder lists only the Store elements, because
 * attributes have no order in XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HOGroup", propOrder = {
    "stores"
})
public class ReBCCAHoGroup {

    // Each store is a repeated Store element with no wrapper element, so a group with no stores
    // writes no Store elements.
    @XmlElement(name = "Store")
    protected List<ReBCCAPosStore> stores;
    // This is a primitive long, so a missing HoGroupId attribute reads as 0 and cannot be told
    // apart from an explicit 0.
    @XmlAttribute(name = "HoGroupId")
    protected long hoGroupId;
    @XmlAttribute(name = "Label")
    protected String label;

    /**
     * Gets the value of the hoGroupId property.
     * 
     */
    public long getHoGroupId() {
        return hoGroupId;
    }

    /**
     * Sets the value of the hoGroupId property.
     * 
     */
    public void setHoGroupId(long value) {
        this.hoGroupId = value;
    }

    /**
     * Gets the value of the label property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the stores property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stores property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStores().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReBCCAPosStore }
     * 
     * 
     */
    public List<ReBCCAPosStore> getStores() {
        // The list is created on first access, so callers always get a non-null list even when the
        // document had no Store elements.
        if (stores == null) {
            stores = new ArrayList<ReBCCAPosStore>();
        }
        return this.stores;
    }

}
