/* Stand-in for CyberLink for Java's org.cybergarage.upnp.device.NotifyListener (not served here). */
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.ssdp.SSDPPacket;

public interface NotifyListener {
    void deviceNotifyReceived(SSDPPacket packet);
}
