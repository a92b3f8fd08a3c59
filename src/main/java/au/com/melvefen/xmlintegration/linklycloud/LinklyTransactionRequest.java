/*
 * Wraps a transaction request body and its notification settings as the Request and Notification
 * elements, in that order. Either may be null, and then its element is left out.
 */
package au.com.melvefen.xmlintegration.linklycloud;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinklyTransactionRequest", propOrder = {
	    "request",
	    "notification"
})
public class LinklyTransactionRequest {
		
		@XmlElement(name="Request")
		protected LinklyTransactionRequestObject request;
		
		// Holds the LinklyNotificationObject whose uri and header value travel with the request.
		@XmlElement(name="Notification")
		protected LinklyNotificationObject notification;
		
		public LinklyTransactionRequestObject getRequest() {
			return request;
		}
		public LinklyNotificationObject getNotification() {
			return notification;
		}
		public void setRequest(LinklyTransactionRequestObject request) {
			this.request = request;
		}
		public void setNotification(LinklyNotificationObject notification) {
			this.notification = notification;
		}
}
