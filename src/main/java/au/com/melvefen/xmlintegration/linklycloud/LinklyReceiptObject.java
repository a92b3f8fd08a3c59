/*
 * Carries receipt text lines, a pre-print flag and a type string, mapped by JAXB to capitalised
 * element names.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyReceiptObject", propOrder = {
    "receiptText",
    "isPrePrint",
    "type"
})
public class LinklyReceiptObject {


    // Each array entry is marshalled as its own ReceiptText element, so the order of lines in the
    // array is kept in the XML.
    @XmlElement(name="ReceiptText")
    protected String[] receiptText;

    // A primitive, so an absent IsPrePrint element reads as false.
    @XmlElement(name="IsPrePrint")
    protected boolean isPrePrint;



    @XmlElement(name="Type")
    protected String type;


    public String[] getReceiptText() {
        return receiptText;
    }

    public boolean isPrePrint() {
        return isPrePrint;
    }

    public String getType() {
        return type;
    }

    public void setReceiptText(String[] receiptText) {
        this.receiptText = receiptText;
    }

    public void setPrePrint(boolean isPrePrint) {
        this.isPrePrint = isPrePrint;
    }

    public void setType(String type) {
        this.type = type;
    }
}
