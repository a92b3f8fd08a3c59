/*
 * Carries the uri and authorization header value attached to a transaction request as its
 * Notification element; both are plain strings that JAXB omits when null.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyNotificationObject", propOrder = {
    "Uri",
    "AuthorizationHeader"
})
public class LinklyNotificationObject {
	
	
		@XmlElement(name="uri")
		protected String Uri;
		
		// The header value is stored and marshalled verbatim; nothing here formats or checks it.
		@XmlElement(name="authorizationHeader")
		protected String AuthorizationHeader;
		

		public String getUri() {
			return Uri;
		}

		public String getAuthorizationHeader() {
			return AuthorizationHeader;
		}
		

		public void setUri(String uri) {
			Uri = uri;
		}

		public void setAuthorizationHeader(String authorizationHeader) {
			AuthorizationHeader = authorizationHeader;
		}

		

}
