package au.com.jaltavo.xmlintegration.payattable;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PaTAccountItem complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="PaTAccountItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="customer" type="{}PaTCustomer"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="salesItem" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="qty" use="required" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="label" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="price" use="required" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="surcharge" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="tax" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="taxable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="seat" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="course" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="paidQty" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="isPaid" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaTAccountItem", propOrder = {
        "customer"
})
public class PaTAccountItem {

    // Required in the schema, yet the field is null until it is set or unmarshalled.
    @XmlElement(required = true)
    protected PaTCustomer customer;
    // Every optional attribute here uses a wrapper type, so null means absent and is distinct from
    // 0 or false.
    @XmlAttribute(name = "id")
    protected Long id;
    @XmlAttribute(name = "salesItem")
    protected Long salesItem;
    // Decimal, so fractional quantities such as 0.5 can be held. Compare with compareTo, because
    // equals also compares scale (1.0 vs 1.00).
    @XmlAttribute(name = "qty", required = true)
    protected BigDecimal qty;
    @XmlAttribute(name = "label", required = true)
    protected String label;
    // Required in the schema but null until set; nothing in this class relates price, qty,
    // surcharge and tax to each other.
    @XmlAttribute(name = "price", required = true)
    protected BigDecimal price;
    @XmlAttribute(name = "surcharge")
    protected BigDecimal surcharge;
    @XmlAttribute(name = "tax")
    protected BigDecimal tax;
    // Tri-state: null when the attribute is missing, otherwise true or false.
    @XmlAttribute(name = "taxable")
    protected Boolean taxable;
    @XmlAttribute(name = "seat")
    protected Integer seat;
    @XmlAttribute(name = "course")
    protected Integer course;
    // Kept independently of isPaid; no code in this class keeps the two consistent.
    @XmlAttribute(name = "paidQty")
    protected BigDecimal paidQty;
    // Named after the XML attribute, which is why the accessor is getIsPaid rather than isPaid.
    @XmlAttribute(name = "isPaid")
    protected Boolean isPaid;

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
     * Gets the value of the qty property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getQty() {
        return qty;
    }

    /**
     * Sets the value of the qty property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setQty(BigDecimal value) {
        this.qty = value;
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
     * Gets the value of the price property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Sets the value of the price property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setPrice(BigDecimal value) {
        this.price = value;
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
     * Gets the value of the taxable property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isTaxable() {
        // Returns the wrapper, so using it directly in a condition throws NullPointerException
        // when the attribute was absent.
        return taxable;
    }

    /**
     * Sets the value of the taxable property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setTaxable(Boolean value) {
        this.taxable = value;
    }

    /**
     * Gets the value of the seat property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getSeat() {
        return seat;
    }

    /**
     * Sets the value of the seat property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setSeat(Integer value) {
        this.seat = value;
    }

    /**
     * Gets the value of the course property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getCourse() {
        return course;
    }

    /**
     * Sets the value of the course property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setCourse(Integer value) {
        this.course = value;
    }

    /**
     * Gets the value of the isPaid property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean getIsPaid() {
        // May be null; Boolean.TRUE.equals(getIsPaid()) tests it without unboxing.
        return isPaid;
    }

    /**
     * Sets the value of the isPaid property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setIsPaid(Boolean value) {
        this.isPaid = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setId(Long value) {
        this.id = value;
    }

    /**
     * Gets the value of the surcharge property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getSurcharge() {
        return surcharge;
    }

    /**
     * Sets the value of the surcharge property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setSurcharge(BigDecimal value) {
        this.surcharge = value;
    }

    /**
     * Gets the value of the paidQty property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getPaidQty() {
        return paidQty;
    }

    /**
     * Sets the value of the paidQty property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setPaidQty(BigDecimal value) {
        this.paidQty = value;
    }

    /**
     * Gets the value of the salesItem property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getSalesItem() {
        return salesItem;
    }

    /**
     * Sets the value of the salesItem property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setSalesItem(Long value) {
        this.salesItem = value;
    }
}
