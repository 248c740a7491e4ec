/*
 * Stand-in for CyberLink for Java's org.cybergarage.upnp.Device (not served here): a root device read
 * from the description XML at its SSDP LOCATION, with the services it and its embedded devices list.
 */
package org.cybergarage.upnp;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Device {
    private final String location;
    private final String deviceType;
    private final String friendlyName;
    private final String udn;
    private final List<Service> services = new ArrayList<>();

    Device(String location, byte[] description) throws Exception {
        this.location = location;
        Document doc = Http.xml(description);
        String urlBase = Http.child(doc.getDocumentElement(), "URLBase");
        URL base = new URL(urlBase == null || urlBase.isEmpty() ? location : urlBase);
        Element dev = (Element) Http.all(doc, "device").item(0);
        deviceType = Http.child(dev, "deviceType");
        friendlyName = Http.child(dev, "friendlyName");
        udn = Http.child(dev, "UDN");
        NodeList list = Http.all(doc, "service");
        for (int i = 0; i < list.getLength(); i++) services.add(new Service((Element) list.item(i), base));
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getUDN() {
        return udn;
    }

    /** The UDN without its "uuid:" prefix. */
    public String getUUID() {
        return udn != null && udn.startsWith("uuid:") ? udn.substring(5) : udn;
    }

    public String getLocation() {
        return location;
    }

    /** The service with this serviceType or serviceId, or null. */
    public Service getService(String name) {
        for (Service s : services) {
            if (name.equals(s.serviceType) || name.equals(s.serviceId)) return s;
        }
        return null;
    }

    @Override
    public String toString() {
        return "Device(" + friendlyName + ", " + udn + ", " + location + ")";
    }
}
