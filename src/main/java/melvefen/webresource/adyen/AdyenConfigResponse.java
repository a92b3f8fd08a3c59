/*
 * Holds configuration values returned to a payment client: a surcharge, a version name, three tip
 * presets with their display lines, feature flags, receipt settings, a cash drawer id, a merchant
 * id and a deep-linking key. JAXB reads and writes the fields directly, in the order fixed by
 * propOrder. The getters and setters are there for Java callers.
 */
package melvefen.webresource.adyen;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Because access is by field, propOrder must list every annotated field by its Java name. Adding a
 * field without listing it here makes JAXB reject the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenConfigResponse",
        propOrder = {
                "surcharge",
                "versionName",
                "tipDefaultOne",
                "tipDefaultTwo",
                "tipDefaultThree",
                "tipDefaultOneLine",
                "tipDefaultTwoLine",
                "tipDefaultThreeLine",
                "tippingEnabled",
                "splitBillEnabled",
                "itemSplitEnabled",
                "patronSplitEnabled",
                "receiptConfig",
                "cashdrawerId",
                "zeroDollarItems",
                "showTipValues",
                "merchantID",
                "deeplinkingKey"
        }
)
public class AdyenConfigResponse {

    // A primitive, so it is always written and reads 0.0 when it was never set.
    @XmlElement(name = "Surcharge")
    protected double surcharge;

    @XmlElement(name = "VersionName")
    protected String versionName;

    // The three tip presets are also primitive doubles, so an unset preset is written as 0.0
    // rather than left out.
    @XmlElement(name = "TipDefaultOne")
    protected double tipDefaultOne;

    @XmlElement(name = "TipDefaultTwo")
    protected double tipDefaultTwo;

    @XmlElement(name = "TipDefaultThree")
    protected double tipDefaultThree;

    @XmlElement(name = "TipDefaultOneLine")
    protected String tipDefaultOneLine;

    @XmlElement(name = "TipDefaultTwoLine")
    protected String tipDefaultTwoLine;

    @XmlElement(name = "TipDefaultThreeLine")
    protected String tipDefaultThreeLine;

    // This flag, the other three split and tipping flags, ZeroDollarItems and ShowTipValues all
    // start true, so a new instance has them enabled until a setter turns them off.
    @XmlElement(name = "TippingEnabled")
    protected boolean tippingEnabled = true;

    @XmlElement(name = "SplitBillEnabled")
    protected boolean splitBillEnabled = true;

    @XmlElement(name = "ItemSplitEnabled")
    protected boolean itemSplitEnabled = true;

    @XmlElement(name = "PatronSplitEnabled")
    protected boolean patronSplitEnabled = true;

    // A null list writes no ReceiptConfig element; otherwise each string becomes its own repeated
    // element.
    @XmlElement(name = "ReceiptConfig")
    protected List<String> receiptConfig;

    // Defaults to 0, and that value is written out whenever no other id has been set.
    @XmlElement(name = "CashdrawerId")
    protected long cashdrawerId = 0L;

    @XmlElement(name = "ZeroDollarItems")
    protected boolean zeroDollarItems = true;

    @XmlElement(name = "ShowTipValues")
    protected boolean showTipValues = true;

    // A null value here, as for DeeplinkingKey, is left out of the XML.
    @XmlElement(name = "MerchantID")
    protected String merchantID;

    @XmlElement(name = "DeeplinkingKey")
    protected String deeplinkingKey;

    public double getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public double getTipDefaultOne() {
        return tipDefaultOne;
    }

    public double getTipDefaultTwo() {
        return tipDefaultTwo;
    }

    public double getTipDefaultThree() {
        return tipDefaultThree;
    }

    public void setTipDefaultOne(double tipDefaultOne) {
        this.tipDefaultOne = tipDefaultOne;
    }

    public void setTipDefaultTwo(double tipDefaultTwo) {
        this.tipDefaultTwo = tipDefaultTwo;
    }

    public void setTipDefaultThree(double tipDefaultThree) {
        this.tipDefaultThree = tipDefaultThree;
    }

    public String getTipDefaultOneLine() {
        return tipDefaultOneLine;
    }

    public String getTipDefaultTwoLine() {
        return tipDefaultTwoLine;
    }

    public String getTipDefaultThreeLine() {
        return tipDefaultThreeLine;
    }

    public void setTipDefaultOneLine(String tipDefaultOneLine) {
        this.tipDefaultOneLine = tipDefaultOneLine;
    }

    public void setTipDefaultTwoLine(String tipDefaultTwoLine) {
        this.tipDefaultTwoLine = tipDefaultTwoLine;
    }

    public void setTipDefaultThreeLine(String tipDefaultThreeLine) {
        this.tipDefaultThreeLine = tipDefaultThreeLine;
    }

    public boolean getTippingEnabled() {
        return tippingEnabled;
    }

    public boolean getSplitBillEnabled() {
        return splitBillEnabled;
    }

    public boolean getItemSplitEnabled() {
        return itemSplitEnabled;
    }

    public boolean getPatronSplitEnabled() {
        return patronSplitEnabled;
    }

    // These four setters take a boxed Boolean that is unboxed into the primitive field, so passing
    // null throws NullPointerException.
    public void setTippingEnabled(Boolean enabled) {
        tippingEnabled = enabled;
    }

    public void setSplitBillEnabled(Boolean enabled) {
        splitBillEnabled = enabled;
    }

    public void setItemSplitEnabled(Boolean enabled) {
        itemSplitEnabled = enabled;
    }

    public void setPatronSplitEnabled(Boolean enabled) {
        patronSplitEnabled = enabled;
    }

    // Returns the stored list itself, so any changes the caller makes show up in this object.
    public List<String> getReceiptConfig() {
        return receiptConfig;
    }

    // Stores the caller's list by reference instead of copying it.
    public void setReceiptConfig(List<String> configList) {
        receiptConfig = configList;
    }

    public long getCashdrawerId() {
        return cashdrawerId;
    }

    public void setCashdrawerId(long cashdrawerId) {
        this.cashdrawerId = cashdrawerId;
    }

    public boolean getShowTipValues() {
        return showTipValues;
    }

    public void setShowTipValues(boolean showTipValues) {
        this.showTipValues = showTipValues;
    }

    // The zero-dollar flag's getter uses the is prefix, while the other flags use get.
    public boolean isZeroDollarItems() {
        return zeroDollarItems;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getDeeplinkingKey() {
        return deeplinkingKey;
    }

    public void setDeeplinkingKey(String deeplinkingKey) {
        this.deeplinkingKey = deeplinkingKey;
    }

    public void setZeroDollarItems(boolean zeroDollarItems) {
        this.zeroDollarItems = zeroDollarItems;
    }
}
