package au.com.jaltavo.xmlintegration.payattable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PaTAccountRequest complex type.
 * <p/>
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="PaTAccountRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="error" type="{}PaTError"/>
 *         &lt;element name="accountInfo" type="{}PaTAccount" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="accountId" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="userId" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="lock" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="success" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaTAccountRequest", propOrder = {
        "error",
        "accountInfo"
})
public class PaTAccountRequest {

    // Required element, yet null until set or unmarshalled, with no check here.
    @XmlElement(required = true)
    protected PaTError error;
    // Required attributes held as primitives, so an object built in code reads 0 or false until
    // set, and an id of 0 cannot be told apart from one never given.
    @XmlAttribute(name = "accountId", required = true)
    protected long accountId;
    @XmlAttribute(name = "userId", required = true)
    protected long userId;
    @XmlAttribute(name = "lock", required = true)
    protected boolean lock;
    // Optional and boxed: null means no outcome was given, which is distinct from false.
    @XmlAttribute(name = "success")
    protected Boolean success;
    @XmlElement(name = "accountInfo")
    protected PaTAccount accountInfo;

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
     * Gets the value of the userId property.
     */
    public long getUserId() {
        return userId;
    }

    /**
     * Sets the value of the userId property.
     */
    public void setUserId(long value) {
        this.userId = value;
    }

    /**
     * Gets the value of the lock property.
     */
    public boolean isLock() {
        return lock;
    }

    /**
     * Sets the value of the lock property.
     */
    public void setLock(boolean value) {
        this.lock = value;
    }

    /**
     * Gets the value of the success property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isSuccess() {
        // Returns the wrapper; test it with Boolean.TRUE.equals rather than unboxing, which throws
        // on null.
        return success;
    }

    /**
     * Sets the value of the success property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setSuccess(Boolean value) {
        this.success = value;
    }

    /**
     * Gets the value of the accountInfo property.
     *
     * @return possible object is
     * {@link PaTAccount }
     */
    public PaTAccount getAccountInfo() {
        return accountInfo;
    }

    /**
     * Sets the value of the accountInfo property.
     *
     * @param value allowed object is
     *              {@link PaTAccount }
     */
    public void setAccountInfo(PaTAccount value) {
        this.accountInfo = value;
    }
}
