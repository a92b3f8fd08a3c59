/*
 * Notification wrapper holding a live flag as text and an array of notification items.
 * getFirstRequest gives direct access to the leading item.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenNotificationRequest", propOrder = {
    "Live",
    "NotificationItems"
})
public class AdyenNotificationRequest {

    // Live is stored as a string, so callers must compare text rather than read a boolean.
    @XmlElement(name = "live")
    protected String Live;
    // Each repeated notificationItems element becomes one array entry, in document order.
    @XmlElement(name = "notificationItems")
    protected AdyenNotificationRequestMessage[] NotificationItems;

    public String getLive() {
        return Live;
    }

    public AdyenNotificationRequestMessage[] getNotificationItems() {
        return NotificationItems;
    }

    public AdyenNotificationRequestMessage getFirstRequest() {
        // Returns null both for a missing array and for an empty one, so callers cannot tell the
        // two apart. With two items, only index 0 is returned and the second is skipped.
        if(NotificationItems == null || NotificationItems.length == 0) return null;
        return NotificationItems[0];
    }

    public void setLive(String value) {
        this.Live = value;
    }

    public void setNotificationItems(AdyenNotificationRequestMessage[] value) {
        this.NotificationItems = value;
    }
}
