package redback.rebcca;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * With FIELD access JAXB reads and writes the fields themselves. The getters and setters play no
 * part in the mapping, and every value here is an XML attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POSStore")
public class ReBCCAPosStore {

    /**
     * This is a primitive long, so a missing StoreId attribute unmarshals as 0 rather than null.
     */
    @XmlAttribute(name = "StoreId")
    protected long storeId;
    @XmlAttribute(name = "Label")
    protected String label;
    @XmlAttribute(name = "Location")
    protected String location;
    @XmlAttribute(name = "Address")
    protected String address;
    @XmlAttribute(name = "Phone")
    protected String phone;
    @XmlAttribute(name = "SupportPlan")
    protected String supportPlan;
    /**
     * The attribute name is given explicitly, so the XML name stays POSVersion even if the field
     * is renamed.
     */
    @XmlAttribute(name = "POSVersion")
    protected String POSVersion;
    /**
     * An XMLGregorianCalendar keeps the lexical xs:dateTime form, so its fields, including the
     * timezone, may be undefined when the source text omits them.
     */
    @XmlAttribute(name = "Expiry")
    protected XMLGregorianCalendar expiry;
    /**
     * This is a primitive long as well, so an absent UpdateMateId reads as 0.
     */
    @XmlAttribute(name = "UpdateMateId")
    protected long updateMateId;
    /**
     * This is a primitive boolean, so an absent ShowSupportForm attribute reads as false.
     */
    @XmlAttribute(name = "ShowSupportForm")
    protected boolean showSupportForm;
    @XmlAttribute(name = "SupportNumber")
    protected String supportNumber;
    /**
     * Unlike storeId, this is a boxed Long, so an absent HeadOfficeId stays null. A null attribute
     * is left out when marshalling.
     */
    @XmlAttribute(name = "HeadOfficeId")
    protected Long headOfficeId;
    @XmlAttribute(name = "Country")
    protected String country;

    /**
     * Gets the value of the address property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * Gets the value of the expiry property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getExpiry() {
        return expiry;
    }

    /**
     * Sets the value of the expiry property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setExpiry(XMLGregorianCalendar value) {
        this.expiry = value;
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
     * Gets the value of the location property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocation() {
        return location;
    }

    /**
     * Sets the value of the location property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocation(String value) {
        this.location = value;
    }

    /**
     * Gets the value of the phone property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Sets the value of the phone property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPhone(String value) {
        this.phone = value;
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
    public void setStoreId(long value) {
        this.storeId = value;
    }

    /**
     * Gets the value of the supportPlan property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSupportPlan() {
        return supportPlan;
    }

    /**
     * Sets the value of the supportPlan property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSupportPlan(String value) {
        this.supportPlan = value;
    }

    /**
     * Gets the value of the updateMateId property.
     * 
     */
    public long getUpdateMateId() {
        return updateMateId;
    }

    /**
     * Sets the value of the updateMateId property.
     * 
     */
    public void setUpdateMateId(long value) {
        this.updateMateId = value;
    }

    /**
     * Gets the value of the showSupportForm property.
     * 
     */
    public boolean isShowSupportForm() {
        return showSupportForm;
    }

    /**
     * Sets the value of the showSupportForm property.
     * 
     */
    public void setShowSupportForm(boolean value) {
        this.showSupportForm = value;
    }

    /**
     * Gets the value of the supportNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSupportNumber() {
        return supportNumber;
    }

    /**
     * Sets the value of the supportNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSupportNumber(String value) {
        this.supportNumber = value;
    }

    /**
     * Gets the value of the headOfficeId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getHeadOfficeId() {
        // This can return null, and auto-unboxing it into a long throws NullPointerException.
        return headOfficeId;
    }

    /**
     * Sets the value of the headOfficeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setHeadOfficeId(Long value) {
        this.headOfficeId = value;
    }

    /**
     * @return the POSVersion
     */
    public String getPOSVersion() {
        return POSVersion;
    }

    /**
     * @param POSVersion the POSVersion to set
     */
    public void setPOSVersion(String POSVersion) {
        this.POSVersion = POSVersion;
    }
    /**
     * @return the country
     */
    public String getCountry() {
        return country;
    }

    /**
     * @param country the country to set
     */
    public void setCountry(String country) {
        this.country = country;
    }
}
