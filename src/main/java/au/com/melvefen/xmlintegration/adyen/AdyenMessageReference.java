/*
 * A plain JAXB bean with field access that only stores the three strings and writes them as
 * MessageCategory, SaleID and ServiceID in that order. No element is marked required, so any field
 * left null is simply omitted from the XML.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference to an earlier message (MessageReference) of a TransactionStatusRequest: the category,
 * sale system and ServiceID of the message asked about.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenMessageReference", propOrder = { "messageCategory", "saleID", "serviceID" })
public class AdyenMessageReference {

    // The setters store each value as given; nothing here checks the category or the IDs against
    // any allowed form.
    @XmlElement(name = "MessageCategory")
    protected String messageCategory;
    @XmlElement(name = "SaleID")
    protected String saleID;
    @XmlElement(name = "ServiceID")
    protected String serviceID;

    public String getMessageCategory() {
        return messageCategory;
    }

    public void setMessageCategory(String value) {
        this.messageCategory = value;
    }

    public String getSaleID() {
        return saleID;
    }

    public void setSaleID(String value) {
        this.saleID = value;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String value) {
        this.serviceID = value;
    }
}
