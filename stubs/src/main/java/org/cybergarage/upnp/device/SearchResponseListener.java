/* Stand-in for CyberLink for Java's org.cybergarage.upnp.device.SearchResponseListener (not served here). */
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.ssdp.SSDPPacket;

public interface SearchResponseListener {
    void deviceSearchResponseReceived(SSDPPacket packet);
}
