/*
 * Holds twelve receipt-printing settings, one string for each pair of audience and outcome. The
 * audience is the merchant or the shopper copy, and the outcomes are approved, refused, cancelled,
 * refund approved, refund refused and void. Each setting maps a capitalised field to a lowercase
 * element, and the accessors only read and write those fields. Values are free strings with no
 * checks here. A null setting is omitted when marshalled, and one missing from the input stays
 * null.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The entries are field names and must match the capitalised fields exactly. All merchant settings
 * are written before all shopper settings, and each group follows the order approved, refused,
 * cancelled, refund approved, refund refused, void.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenReceiptPrinting", propOrder = {
    "MerchantApproved",
    "MerchantRefused",
    "MerchantCancelled",
    "MerchantRefundApproved",
    "MerchantRefundRefused",
    "MerchantVoid",
    "ShopperApproved",
    "ShopperRefused",
    "ShopperCancelled",
    "ShopperRefundApproved",
    "ShopperRefundRefused",
    "ShopperVoid"
})
public class AdyenReceiptPrinting {

    // Merchant settings come first. Each element name is the field name with a lowercase first
    // letter, for example MerchantApproved becomes merchantApproved.
    @XmlElement(name = "merchantApproved")
    protected String MerchantApproved;
    @XmlElement(name = "merchantRefused")
    protected String MerchantRefused;
    @XmlElement(name = "merchantCancelled")
    protected String MerchantCancelled;
    @XmlElement(name = "merchantRefundApproved")
    protected String MerchantRefundApproved;
    @XmlElement(name = "merchantRefundRefused")
    protected String MerchantRefundRefused;
    @XmlElement(name = "merchantVoid")
    protected String MerchantVoid;
    // Shopper settings mirror the merchant ones one for one. Adding any field also requires a
    // matching propOrder entry, or JAXB rejects the class.
    @XmlElement(name = "shopperApproved")
    protected String ShopperApproved;
    @XmlElement(name = "shopperRefused")
    protected String ShopperRefused;
    @XmlElement(name = "shopperCancelled")
    protected String ShopperCancelled;
    @XmlElement(name = "shopperRefundApproved")
    protected String ShopperRefundApproved;
    @XmlElement(name = "shopperRefundRefused")
    protected String ShopperRefundRefused;
    @XmlElement(name = "shopperVoid")
    protected String ShopperVoid;

    // Getters return the stored string as it is, null included.
    public String getMerchantApproved() {
        return MerchantApproved;
    }

    public String getMerchantRefused() {
        return MerchantRefused;
    }

    public String getMerchantCancelled() {
        return MerchantCancelled;
    }

    public String getMerchantRefundApproved() {
        return MerchantRefundApproved;
    }

    public String getMerchantRefundRefused() {
        return MerchantRefundRefused;
    }

    public String getMerchantVoid() {
        return MerchantVoid;
    }

    public String getShopperApproved() {
        return ShopperApproved;
    }

    public String getShopperRefused() {
        return ShopperRefused;
    }

    public String getShopperCancelled() {
        return ShopperCancelled;
    }

    public String getShopperRefundApproved() {
        return ShopperRefundApproved;
    }

    public String getShopperRefundRefused() {
        return ShopperRefundRefused;
    }

    public String getShopperVoid() {
        return ShopperVoid;
    }

    // Setters store the argument without checking it. Passing null removes that element from the
    // next marshalled output.
    public void setMerchantApproved(String MerchantApproved) {
        this.MerchantApproved = MerchantApproved;
    }

    public void setMerchantRefused(String MerchantRefused) {
        this.MerchantRefused = MerchantRefused;
    }

    public void setMerchantCancelled(String MerchantCancelled) {
        this.MerchantCancelled = MerchantCancelled;
    }

    public void setMerchantRefundApproved(String MerchantRefundApproved) {
        this.MerchantRefundApproved = MerchantRefundApproved;
    }

    public void setMerchantRefundRefused(String MerchantRefundRefused) {
        this.MerchantRefundRefused = MerchantRefundRefused;
    }

    public void setMerchantVoid(String MerchantVoid) {
        this.MerchantVoid = MerchantVoid;
    }

    public void setShopperApproved(String ShopperApproved) {
        this.ShopperApproved = ShopperApproved;
    }

    public void setShopperRefused(String ShopperRefused) {
        this.ShopperRefused = ShopperRefused;
    }

    public void setShopperCancelled(String ShopperCancelled) {
        this.ShopperCancelled = ShopperCancelled;
    }

    public void setShopperRefundApproved(String ShopperRefundApproved) {
        this.ShopperRefundApproved = ShopperRefundApproved;
    }

    public void setShopperRefundRefused(String ShopperRefundRefused) {
        this.ShopperRefundRefused = ShopperRefundRefused;
    }

    public void setShopperVoid(String ShopperVoid) {
        this.ShopperVoid = ShopperVoid;
    }

}
