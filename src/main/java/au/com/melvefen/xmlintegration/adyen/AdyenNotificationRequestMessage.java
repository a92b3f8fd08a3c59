package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One entry of a notification's notificationItems. Nothing reads one, so no element is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenNotificationRequestMessage")
public class AdyenNotificationRequestMessage {
}
