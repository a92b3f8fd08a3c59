package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Classe Java pour AdyenTerminalData complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenTerminalData", propOrder = {
    "ID",
    "Status",
    "Assigned",
    "BluetoothMac",
    "CompanyAccount",
    "DeviceModel",
    "EthernetMac",
    "FirmwareVersion",
    "IccID",
    "LastActivityDateTime",
    "LastTransactionDateTime",
    "SerialNumber",
    "SimStatus",
    "WifiIp",
    "WifiMac",
    "WifiSsid"
})
public class AdyenTerminalData {

    // Fields are declared alphabetically, but propOrder emits id, status and assigned first, then
    // the rest. Assigned is primitive and false when absent, and getFirstAssigned selects
    // terminals by it.
    @XmlElement(name = "assigned")
    protected boolean Assigned;
    // MAC and IP fields are plain strings with no format check, and each stays null when its
    // element is absent.
    @XmlElement(name = "bluetoothMac")
    protected String BluetoothMac;
    @XmlElement(name = "companyAccount")
    protected String CompanyAccount;
    @XmlElement(name = "deviceModel")
    protected String DeviceModel;
    @XmlElement(name = "ethernetMac")
    protected String EthernetMac;
    // The firmware version is text, so comparing versions as strings orders 10 before 9.
    @XmlElement(name = "firmwareVersion")
    protected String FirmwareVersion;
    // The element name is lowercase id. findTerminal matches on this value with exact,
    // case-sensitive equality, and a null ID never matches.
    @XmlElement(name = "id")
    protected String ID;
    // The element name is all lowercase iccid, unlike the camel-cased Java name.
    @XmlElement(name = "iccid")
    protected String IccID;
    // Date-times are kept as raw text and no format is parsed or checked, so ordering by these
    // strings depends on whatever format arrives.
    @XmlElement(name = "lastActivityDateTime")
    protected String LastActivityDateTime;
    @XmlElement(name = "lastTransactionDateTime")
    protected String LastTransactionDateTime;
    // The serial number is a separate element from id, and findTerminal looks only at id.
    @XmlElement(name = "serialNumber")
    protected String SerialNumber;
    @XmlElement(name = "simStatus")
    protected String SimStatus;
    // Status and simStatus are free text, and no allowed values are enforced.
    @XmlElement(name = "status")
    protected String Status;
    @XmlElement(name = "wifiIp")
    protected String WifiIp;
    @XmlElement(name = "wifiMac")
    protected String WifiMac;
    // The SSID may contain any characters and is stored as received.
    @XmlElement(name = "wifiSsid")
    protected String WifiSsid;

    /**
     * Obtient la valeur de la propriété id.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getID() {
        // This is null when the id element was absent, and findTerminal then skips this entry.
        return ID;
    }

    /**
     * Obtient la valeur de la propriété status.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return Status;
    }

    /**
     * Obtient la valeur de la propriété assigned.
     * 
     */
    public boolean isAssigned() {
        // A missing assigned element cannot be told apart from an explicit false.
        return Assigned;
    }

    /**
     * Obtient la valeur de la propriété bluetoothMac.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBluetoothMac() {
        return BluetoothMac;
    }

    /**
     * Obtient la valeur de la propriété companyAccount.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCompanyAccount() {
        return CompanyAccount;
    }

    /**
     * Obtient la valeur de la propriété deviceModel.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeviceModel() {
        return DeviceModel;
    }

    /**
     * Obtient la valeur de la propriété ethernetMac.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEthernetMac() {
        return EthernetMac;
    }

    /**
     * Obtient la valeur de la propriété firmwareVersion.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    /**
     * Obtient la valeur de la propriété iccID.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIccID() {
        return IccID;
    }

    /**
     * Obtient la valeur de la propriété lastActivityDateTime.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastActivityDateTime() {
        // Returned as received, so callers must parse it themselves.
        return LastActivityDateTime;
    }

    /**
     * Obtient la valeur de la propriété lastTransactionDateTime.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastTransactionDateTime() {
        // This is raw text as received, like lastActivityDateTime.
        return LastTransactionDateTime;
    }

    /**
     * Obtient la valeur de la propriété serialNumber.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerialNumber() {
        return SerialNumber;
    }

    /**
     * Obtient la valeur de la propriété simStatus.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSimStatus() {
        return SimStatus;
    }

    /**
     * Obtient la valeur de la propriété wifiIp.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWifiIp() {
        return WifiIp;
    }

    /**
     * Obtient la valeur de la propriété wifiMac.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWifiMac() {
        return WifiMac;
    }

    /**
     * Obtient la valeur de la propriété wifiSsid.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWifiSsid() {
        return WifiSsid;
    }

    /**
     * Définit la valeur de la propriété id.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setID(String value) {
        // Changing the ID changes which entry findTerminal returns for a given key.
        this.ID = value;
    }

    /**
     * Définit la valeur de la propriété status.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.Status = value;
    }

    /**
     * Définit la valeur de la propriété assigned.
     * 
     */
    public void setAssigned(boolean value) {
        // If more than one terminal is flagged, getFirstAssigned returns the earliest in array
        // order.
        this.Assigned = value;
    }

    /**
     * Définit la valeur de la propriété bluetoothMac.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBluetoothMac(String value) {
        this.BluetoothMac = value;
    }

    /**
     * Définit la valeur de la propriété companyAccount.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCompanyAccount(String value) {
        this.CompanyAccount = value;
    }

    /**
     * Définit la valeur de la propriété deviceModel.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeviceModel(String value) {
        this.DeviceModel = value;
    }

    /**
     * Définit la valeur de la propriété ethernetMac.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEthernetMac(String value) {
        this.EthernetMac = value;
    }

    /**
     * Définit la valeur de la propriété firmwareVersion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFirmwareVersion(String value) {
        this.FirmwareVersion = value;
    }

    /**
     * Définit la valeur de la propriété iccID.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIccID(String value) {
        this.IccID = value;
    }

    /**
     * Définit la valeur de la propriété lastActivityDateTime.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastActivityDateTime(String value) {
        this.LastActivityDateTime = value;
    }

    /**
     * Définit la valeur de la propriété lastTransactionDateTime.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastTransactionDateTime(String value) {
        this.LastTransactionDateTime = value;
    }

    /**
     * Définit la valeur de la propriété serialNumber.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerialNumber(String value) {
        this.SerialNumber = value;
    }

    /**
     * Définit la valeur de la propriété simStatus.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSimStatus(String value) {
        this.SimStatus = value;
    }

    /**
     * Définit la valeur de la propriété wifiIp.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWifiIp(String value) {
        this.WifiIp = value;
    }

    /**
     * Définit la valeur de la propriété wifiMac.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWifiMac(String value) {
        this.WifiMac = value;
    }

    /**
     * Définit la valeur de la propriété wifiSsid.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWifiSsid(String value) {
        this.WifiSsid = value;
    }

}
