/*
 * Holds one integer chip floor limit, read from the chipFloorLimit element.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenOfflineProcessing", propOrder = {
    "ChipFloorLimit"
})
public class AdyenOfflineProcessing {

    // As a primitive int, an absent element reads as 0, which looks the same as an explicit zero.
    // Marshalling always writes a value.
    @XmlElement(name = "chipFloorLimit")
    protected int ChipFloorLimit;

    public int getChipFloorLimit() {
        return ChipFloorLimit;
    }

    public void setChipFloorLimit(int value) {
        this.ChipFloorLimit = value;
    }

}
