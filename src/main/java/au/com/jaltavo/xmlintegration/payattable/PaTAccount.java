package au.com.jaltavo.xmlintegration.payattable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PaTAccount complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="PaTAccount">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="customer" type="{}PaTCustomer"/>
 *         &lt;element name="items" type="{}PaTAccountItem" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="accountId" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="accountType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="locked" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="tableNumber" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="openTime" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="label" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="total" use="required" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="due" use="required" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="paid" use="required" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="tax" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="covers" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaTAccount", propOrder = {
        "customer",
        "items"
})
public class PaTAccount {

    // Required in the schema, yet nothing here checks it; the field stays null until it is set or
    // unmarshalled.
    @XmlElement(required = true)
    protected PaTCustomer customer;
    // Never assigned from outside; getItems creates it on demand, so read it through that method
    // rather than the field.
    @XmlElement(required = true)
    protected List<PaTAccountItem> items;
    // Boxed although required, so null means the value has not been set; unboxing it before then
    // throws NullPointerException.
    @XmlAttribute(name = "accountId", required = true)
    protected Long accountId;
    @XmlAttribute(name = "accountType")
    protected String accountType;
    // Primitive, so an account built in code reads false until it is set.
    @XmlAttribute(name = "locked", required = true)
    protected boolean locked;
    @XmlAttribute(name = "tableNumber")
    protected String tableNumber;
    // Primitive, so it reads 0 until set; the unit is not stated in this class.
    @XmlAttribute(name = "openTime", required = true)
    protected long openTime;
    @XmlAttribute(name = "label", required = true)
    protected String label;
    // Amounts keep the scale they were parsed with. Compare them with compareTo, since equals
    // treats 10.0 and 10.00 as different.
    @XmlAttribute(name = "total", required = true)
    protected BigDecimal total;
    @XmlAttribute(name = "due", required = true)
    protected BigDecimal due;
    @XmlAttribute(name = "paid", required = true)
    protected BigDecimal paid;
    // Optional, so null when the attribute is absent; arithmetic on it must handle null first.
    @XmlAttribute(name = "tax")
    protected BigDecimal tax;
    // Optional in the schema but primitive here, so an absent attribute and an explicit 0 both
    // read as 0.
    @XmlAttribute(name = "covers")
    protected int covers;

    /**
     * Gets the value of the customer property.
     *
     * @return possible object is
     * {@link PaTCustomer }
     */
    public PaTCustomer getCustomer() {
        return customer;
    }

    /**
     * Sets the value of the customer property.
     *
     * @param value allowed object is
     *              {@link PaTCustomer }
     */
    public void setCustomer(PaTCustomer value) {
        this.customer = value;
    }

    /**
     * Gets the value of the items property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the items property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItems().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link PaTAccountItem }
     */
    public List<PaTAccountItem> getItems() {
        // Lazy creation means this never returns null and always hands back the same list
        // instance. Changes made through it are what gets marshalled, since there is no setter.
        if (items == null) {
            items = new ArrayList<PaTAccountItem>();
        }
        return this.items;
    }

    /**
     * Gets the value of the accountId property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getAccountId() {
        return accountId;
    }

    /**
     * Sets the value of the accountId property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setAccountId(Long value) {
        this.accountId = value;
    }

    /**
     * Gets the value of the accountType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAccountType() {
        return accountType;
    }

    /**
     * Sets the value of the accountType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAccountType(String value) {
        this.accountType = value;
    }

    /**
     * Gets the value of the locked property.
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Sets the value of the locked property.
     */
    public void setLocked(boolean value) {
        this.locked = value;
    }

    /**
     * Gets the value of the tableNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTableNumber() {
        return tableNumber;
    }

    /**
     * Sets the value of the tableNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTableNumber(String value) {
        this.tableNumber = value;
    }

    /**
     * Gets the value of the openTime property.
     */
    public long getOpenTime() {
        return openTime;
    }

    /**
     * Sets the value of the openTime property.
     */
    public void setOpenTime(long value) {
        this.openTime = value;
    }

    /**
     * Gets the value of the label property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the total property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getTotal() {
        return total;
    }

    /**
     * Sets the value of the total property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setTotal(BigDecimal value) {
        this.total = value;
    }

    /**
     * Gets the value of the due property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getDue() {
        return due;
    }

    /**
     * Sets the value of the due property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setDue(BigDecimal value) {
        this.due = value;
    }

    /**
     * Gets the value of the paid property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getPaid() {
        return paid;
    }

    /**
     * Sets the value of the paid property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setPaid(BigDecimal value) {
        this.paid = value;
    }

    /**
     * Gets the value of the tax property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getTax() {
        return tax;
    }

    /**
     * Sets the value of the tax property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setTax(BigDecimal value) {
        this.tax = value;
    }

    /**
     * Gets the value of the covers property.
     */
    public int getCovers() {
        return covers;
    }

    /**
     * Sets the value of the covers property.
     */
    public void setCovers(int value) {
        this.covers = value;
    }
}
