/*
 * Carries the token and its lifetime read back from a token response, mapped by JAXB onto the
 * token and expirySeconds elements.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyAuthTokenResponse", propOrder = {
    "Token",
    "ExpirySeconds"
})
public class LinklyAuthTokenResponse {
		
		@XmlElement(name="token")
		protected String Token;
		
		// A primitive long, so a missing expirySeconds element leaves 0 and the value is always
		// written when marshalling.
		@XmlElement(name="expirySeconds")
		protected long ExpirySeconds;
		
		
		public String getToken() {
			return Token;
		}
		public void setToken(String token) {
			Token = token;
		}
		public long getExpirySeconds() {
			return ExpirySeconds;
		}
		public void setExpirySeconds(long expirySeconds) {
			ExpirySeconds = expirySeconds;
		}
		
		
	

}
