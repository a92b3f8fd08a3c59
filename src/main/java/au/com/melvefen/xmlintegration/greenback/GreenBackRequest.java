/*
 * Binds an empty root element named GreenBackRequest through JAXB; with no fields and an empty
 * property order, it marshals to a bare element.
 */
package au.com.melvefen.xmlintegration.greenback;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "GreenBackRequest")
@XmlType(name = "GreenBackRequest", propOrder = {
})
public class GreenBackRequest {
}
