package au.com.jaltavo.xmlintegration.payattable;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PaTPaymentResult complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="PaTPaymentResult">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="error" type="{}PaTError"/>
 *         &lt;element name="cashdrawerId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="items" type="{}PaTAccountItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="accountId" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="transactionUuid" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="paid" use="required" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="tip" use="required" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="status" type="{}PaTResult" />
 *       &lt;attribute name="surcharge" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="financeUnit" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="paymentTerminalId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="cardString" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaTPaymentResult", propOrder = {
        "error",
        "cashdrawerId",
        "items"
})
public class PaTPaymentResult {

    // Required element, yet null until it is set or unmarshalled.
    @XmlElement(required = true)
    protected PaTError error;
    // Optional and never created on demand, unlike PaTAccount.getItems, so it stays null until
    // setItems is called or items are unmarshalled.
    @XmlElement(name = "items")
    protected List<PaTAccountItem> items;
    @XmlAttribute(name = "accountId", required = true)
    protected long accountId;
    // Required, but held as a plain String with no format check in this class.
    @XmlAttribute(name = "transactionUuid", required = true)
    protected String transactionUuid;
    // Amounts keep their parsed scale. Compare with compareTo, since equals treats 5.0 and 5.00 as
    // different.
    @XmlAttribute(name = "paid", required = true)
    protected BigDecimal paid;
    @XmlAttribute(name = "tip", required = true)
    protected BigDecimal tip;
    // Null when the attribute is absent; otherwise one of the PaTResult constants.
    @XmlAttribute(name = "status")
    protected PaTResult status;
    @XmlAttribute(name = "surcharge")
    protected BigDecimal surcharge;
    @XmlAttribute(name = "financeUnit")
    protected String financeUnit;
    @XmlAttribute(name = "paymentTerminalId")
    protected String paymentTerminalId;
    @XmlAttribute(name = "cardString")
    protected String cardString;
    // Primitive, so it reads 0 until set.
    @XmlElement(name = "cashdrawerId")
    protected long cashdrawerId;

    /**
     * Gets the value of the error property.
     *
     * @return possible object is
     * {@link PaTError }
     */
    public PaTError getError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     *
     * @param value allowed object is
     *              {@link PaTError }
     */
    public void setError(PaTError value) {
        this.error = value;
    }

    /**
     * Gets the value of the accountId property.
     */
    public long getAccountId() {
        return accountId;
    }

    /**
     * Sets the value of the accountId property.
     */
    public void setAccountId(long value) {
        this.accountId = value;
    }

    /**
     * Gets the value of the transactionUuid property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTransactionUuid() {
        return transactionUuid;
    }

    /**
     * Sets the value of the transactionUuid property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTransactionUuid(String value) {
        this.transactionUuid = value;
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
     * Gets the value of the tip property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getTip() {
        return tip;
    }

    /**
     * Sets the value of the tip property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setTip(BigDecimal value) {
        this.tip = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is
     * {@link PaTResult }
     */
    public PaTResult getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is
     *              {@link PaTResult }
     */
    public void setStatus(PaTResult value) {
        this.status = value;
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
     * Gets the value of the items property; may be null.
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link PaTAccountItem }
     */
    public List<PaTAccountItem> getItems() {
        // May return null; callers must check before iterating.
        return items;
    }

    // Stores the given list itself, not a copy, so later changes by the caller show up here;
    // passing null clears the items.
    public void setItems(List<PaTAccountItem> items) {
        this.items = items;
    }

    /**
     * Gets the value of the financeUnit property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFinanceUnit() {
        return financeUnit;
    }

    /**
     * Sets the value of the financeUnit property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFinanceUnit(String value) {
        this.financeUnit = value;
    }

    /**
     * Gets the value of the paymentTerminalId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPaymentTerminalId() {
        return paymentTerminalId;
    }

    /**
     * Sets the value of the paymentTerminalId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPaymentTerminalId(String value) {
        this.paymentTerminalId = value;
    }

    /**
     * Gets the value of the cardString property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCardString() {
        return cardString;
    }

    /**
     * Sets the value of the cardString property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCardString(String value) {
        this.cardString = value;
    }

    /**
     * Gets the value of the cashdrawerId property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getCashdrawerId() {
        // Boxes the primitive field, so this never returns null; an unset value reads 0.
        return cashdrawerId;
    }

    /**
     * Sets the value of the cashdrawerId property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setCashdrawerId(Long value) {
        // The value is unboxed into a primitive field, so passing null throws
        // NullPointerException.
        this.cashdrawerId = value;
    }
}
