/* Stand-in for CyberLink for Java's org.cybergarage.upnp.event.EventListener (not served here). */
package org.cybergarage.upnp.event;

public interface EventListener {
    /** One changed state variable of a GENA NOTIFY; uuid is the subscription id (SID). */
    void eventNotifyReceived(String uuid, long seq, String varName, String value);
}
