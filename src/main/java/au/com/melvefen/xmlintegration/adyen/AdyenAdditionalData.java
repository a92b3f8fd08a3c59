/*
 * Holds a single string taken from or written to the bookingDate XML element. JAXB binds it
 * straight to the field, so the getter and setter only expose that value.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenAdditionalData", propOrder = {
    "BookingDate"
})
public class AdyenAdditionalData {

    // The field keeps its capitalised name because the propOrder entry above uses exactly that
    // spelling, and JAXB matches propOrder to field names.
    @XmlElement(name = "bookingDate")
    protected String BookingDate;

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String value) {
        this.BookingDate = value;
    }

}
