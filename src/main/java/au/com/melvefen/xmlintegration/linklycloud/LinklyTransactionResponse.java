/*
 * Reads a transaction response: a session id, a response type string and the response body, each
 * bound by JAXB to its own element.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyTransactionResponse", propOrder = {
	    "sessionId",
	    "responseType",
	    "response"
})
public class LinklyTransactionResponse {
		
		@XmlElement(name="SessionId")
		protected String sessionId;
		
		// Its element name is responseType in lower camel case, unlike the capitalised SessionId
		// and Response, so input must use that exact spelling to fill this field.
		@XmlElement(name="responseType")
		protected String responseType;
		    
		// Holds the nested response body, which stays null when the Response element is absent.
		@XmlElement(name="Response")
		protected LinklyTransactionResponseObject response;
		
		public String getSessionId() {
			return sessionId;
		}
		

		public String getResponseType() {
			return responseType;
		}
		

		public LinklyTransactionResponseObject getResponse() {
			return response;
		}
		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}
		public void setResponseType(String responseType) {
			this.responseType = responseType;
		}
		public void setResponse(LinklyTransactionResponseObject response) {
			this.response = response;
		}
	

}
