/**
 * Binds this package's XML elements to one namespace and requires them to be namespace-qualified.
 */
@XmlSchema(elementFormDefault = XmlNsForm.QUALIFIED, namespace = "http://www.melvefen.com.au/xmlintegration/adyen")
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
