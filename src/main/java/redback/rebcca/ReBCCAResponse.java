package redback.rebcca;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The output element order follows propOrder. Every mapped element field must be listed there, or
 * JAXB rejects the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReBCCAReponse", propOrder = {
    "stores",
    "storeReports",
    "hoGroups",
    "sugarInvoice",
    "user"
})
@XmlRootElement
public class ReBCCAResponse {

    // Stores, reports and groups are each repeated elements with no wrapper. An empty list writes
    // nothing, and a document with none of them leaves the field null.
    @XmlElement(name = "Store")
    protected List<ReBCCAPosStore> stores;
    @XmlElement(name = "Report")
    protected List<ReBCCAStoreReport> storeReports;
    @XmlElement(name = "HOGroup")
    protected List<ReBCCAHoGroup> hoGroups;
    @XmlElement(name = "SugarInvoice")
    protected ReBCCASugarInvoice sugarInvoice;
    @XmlElement(name = "User")
    protected ReBCCAUser user;
    // result and timestamp are marked required in the schema that JAXB generates.
    @XmlAttribute(required = true)
    protected String result;
    // This is a primitive long, so it is always written out, and a document without the attribute
    // unmarshals it as 0.
    @XmlAttribute(required = true)
    protected long timestamp;
    //Sometimes there is no description, and @XmlAttribute(required = true) breaks when the result is "success".
    //So a description is not required
    @XmlAttribute(required = false)
    protected String description;
    // This is optional, and a null token is left out of the output instead of being written empty.
    @XmlAttribute(required = false)
    protected String token;

    /**
     * Gets the value of the stores property.
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the store property.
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
        // The list is created on first access, so callers always get a live, non-null list to read
        // or add to.
        if (stores == null) {
            stores = new ArrayList<ReBCCAPosStore>();
        }
        return this.stores;
    }

    /**
     * gets the value of the storeReports property.
     * This accessor method returns a reference to the live list,
     * not a snapshot, therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the property.
     *
     * For example, to add a new item, do as follows.
     *
     * getStoreReports().add(newItem);
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReBCCAStoreReport}
     *
     */
    public List<ReBCCAStoreReport> getStoreReports() {
        if (storeReports == null) {
            storeReports = new ArrayList<ReBCCAStoreReport>();
        }
        return this.storeReports;
    }

    /**
     * Gets the value of the hoGroups property.
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ho group property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHoGroups().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReBCCAHoGroup }
     *
     */
    public List<ReBCCAHoGroup> getHoGroups() {
        if (hoGroups == null) {
            hoGroups = new ArrayList<ReBCCAHoGroup>();
        }
        return this.hoGroups;
    }

    /** Gets the value of the sugarInvoice property.
     *
     * @return possible object is {@link ReBCCASugarInvoice }
     *
     */
    public ReBCCASugarInvoice getSugarInvoice() {
        // sugarInvoice and user are single optional elements. Each stays null when its element is
        // absent.
        return sugarInvoice;
    }

    /** Sets the value of the sugarInvoice property.
     *
     * @param value allowed object is {@link ReBCCASugarInvoice }
     *
     */
    public void setSugarInvoice(ReBCCASugarInvoice value) {
        this.sugarInvoice = value;
    }

    /** Gets the value of the user property.
     *
     * @return possible object is {@link ReBCCAUser }
     *
     */
    public ReBCCAUser getUser() {
        return user;
    }

    /** Sets the value of the user property.
     *
     * @param value allowed object is {@link ReBCCAUser }
     *
     */
    public void setUser(ReBCCAUser value) {
        this.user = value;
    }

    /** Gets the value of the result property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getResult() {
        return result;
    }

    /** Sets the value of the result property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setResult(String value) {
        this.result = value;
    }

    /** Gets the value of the timestamp property.
     *
     *
     */
    public long getTimestamp() {
        return timestamp;
    }

    /** Sets the value of the timestamp property.
     *
     *
     */
    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the token property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getToken() {
        return token;
    }

    /**
     * Sets the value of the token property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setToken(String value) {
        this.token = value;
    }
}
