/*
 * Holds the username, password and pair code sent in a pairing request, bound by JAXB field access
 * to lowercase elements in propOrder sequence.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyPairRequest", propOrder = {
    "Username",
    "Password",
    "Paircode"    
})
public class LinklyPairRequest {
		
		@XmlElement(name="username")
		protected String Username;
		
		// Stored and marshalled as plain text; a null value drops the password element from the
		// output.
		@XmlElement(name="password")
		protected String Password;
		
		// The field, the propOrder entry and the element name all spell Paircode with a lowercase
		// c, and they must stay matched.
		@XmlElement(name="paircode")
		protected String Paircode;
		
		public String getUsername() {
			return Username;
		}
		public String getPassword() {
			return Password;
		}
		public String getPaircode() {
			return Paircode;
		}
		public void setUsername(String username) {
			Username = username;
		}
		public void setPassword(String password) {
			Password = password;
		}
		public void setPaircode(String paircode) {
			Paircode = paircode;
		}
		
	

}
