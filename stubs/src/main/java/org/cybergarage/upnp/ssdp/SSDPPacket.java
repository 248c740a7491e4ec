/*
 * Stand-in for CyberLink for Java's org.cybergarage.upnp.ssdp.SSDPPacket (not served here): one SSDP
 * datagram (a NOTIFY or an M-SEARCH response) with its headers.
 */
package org.cybergarage.upnp.ssdp;

import java.net.DatagramPacket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SSDPPacket {
    private final Map<String, String> headers = new HashMap<>();

    public SSDPPacket(DatagramPacket packet) {
        String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
        for (String line : text.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
    }

    public String getLocation() {
        return headers.get("LOCATION");
    }

    public String getUSN() {
        return headers.get("USN");
    }

    /** ssdp:alive or ssdp:byebye for a NOTIFY, null for a search response. */
    public String getNTS() {
        return headers.get("NTS");
    }
}
