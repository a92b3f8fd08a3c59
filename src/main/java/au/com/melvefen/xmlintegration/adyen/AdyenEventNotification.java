/*
 * Event notification made of four string elements, written in the order RejectedMessage,
 * EventToNotify, TimeStamp, EventDetails. Every value is kept as raw text, the timestamp included.
 * Any date parsing or decoding of the rejected message has to happen in callers.
 */
package au.com.melvefen.xmlintegration.adyen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdyenEventNotification", propOrder = {
    "rejectedMessage",
    "eventToNotify",
    "timeStamp",
    "eventDetails"
})

public class AdyenEventNotification {

    // All four elements are flagged required for the schema only. Unmarshalling input that omits
    // one still yields a null field.
    @XmlElement(name = "RejectedMessage", required = true)
    protected String rejectedMessage;
    @XmlElement(name = "EventToNotify", required = true)
    protected String eventToNotify;
    @XmlElement(name = "TimeStamp", required = true)
    protected String timeStamp;
    @XmlElement(name = "EventDetails", required = true)
    protected String eventDetails;

    public String getRejectedMessage() {
        return rejectedMessage;
    }

    public void setRejectedMessage(String rejectedMessage) {
        this.rejectedMessage = rejectedMessage;
    }

    public String getEventToNotify() {
        return eventToNotify;
    }

    public void setEventToNotify(String eventToNotify) {
        this.eventToNotify = eventToNotify;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(String eventDetails) {
        this.eventDetails = eventDetails;
    }

}
