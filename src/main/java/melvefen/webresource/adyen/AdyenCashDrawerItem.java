/*
 * Maps one cash drawer, made of a label and a numeric id, to XML through field-level JAXB
 * annotations.
 */
package melvefen.webresource.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes CashdrawerId before Label, even though the fields are declared the other way
 * round. It refers to the Java field names, so renaming a field means changing both places.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenCashDrawerItem",
        propOrder = {
                "cashdrawerId",
                "label"
        }
)
public class AdyenCashDrawerItem {

    @XmlElement(name = "Label")
    protected String label;

    @XmlElement(name = "CashdrawerId")
    protected Long cashdrawerId;

    public AdyenCashDrawerItem() {
    }

    // Takes the label first and then the id.
    public AdyenCashDrawerItem(String label, Long cashdrawerId) {
        this.label = label;
        this.cashdrawerId = cashdrawerId;
    }

    public Long getCashdrawerId() {
        return cashdrawerId;
    }

    public String getLabel() {
        return label;
    }

    public void setCashdrawerId(Long cashdrawerId) {
        this.cashdrawerId = cashdrawerId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
