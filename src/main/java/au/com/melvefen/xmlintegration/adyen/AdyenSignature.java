package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Classe Java pour AdyenSignature complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenSignature", propOrder = {
    "AskSignatureOnScreen",
    "DeviceName",
    "SkipSignature",
    "DeviceSlogan"
})
public class AdyenSignature {

    // Fields are bound directly, so element names come from these annotations, while the output
    // order follows propOrder, not the order declared here.
    @XmlElement(name = "askSignatureOnScreen")
    protected String AskSignatureOnScreen;
    @XmlElement(name = "deviceName")
    protected String DeviceName;
    @XmlElement(name = "deviceSlogan")
    protected String DeviceSlogan;
    // This is a primitive boolean, so an absent skipSignature element reads as false and cannot be
    // told apart from an explicit false.
    @XmlElement(name = "skipSignature")
    protected boolean SkipSignature;

    /**
     * Obtient la valeur de la propriété askSignatureOnScreen.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAskSignatureOnScreen() {
        // This is null when askSignatureOnScreen was absent. The value is kept as text and is not
        // converted to a boolean.
        return AskSignatureOnScreen;
    }

    /**
     * Obtient la valeur de la propriété deviceName.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDeviceName() {
        return DeviceName;
    }

    /**
     * Obtient la valeur de la propriété skipSignature.
     *
     */
    public boolean isSkipSignature() {
        return SkipSignature;
    }

    /**
     * Obtient la valeur de la propriété deviceSlogan.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDeviceSlogan() {
        return DeviceSlogan;
    }

    /**
     * Définit la valeur de la propriété askSignatureOnScreen.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAskSignatureOnScreen(String value) {
        this.AskSignatureOnScreen = value;
    }

    /**
     * Définit la valeur de la propriété deviceName.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDeviceName(String value) {
        this.DeviceName = value;
    }

    /**
     * Définit la valeur de la propriété skipSignature.
     *
     */
    public void setSkipSignature(boolean value) {
        this.SkipSignature = value;
    }

    /**
     * Définit la valeur de la propriété deviceSlogan.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDeviceSlogan(String value) {
        this.DeviceSlogan = value;
    }

}
