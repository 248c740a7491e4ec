/*
 * Stand-in for CyberLink for Java's org.cybergarage.upnp.Service (not served here): one <service> of a
 * device description. Its SCPD (actions and state variables) is fetched over HTTP on first use.
 */
package org.cybergarage.upnp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Service {
    final String serviceType;
    final String serviceId;
    final URL controlURL;
    final URL eventSubURL;
    private final URL scpdURL;
    private Document scpd;

    Service(Element node, URL base) throws MalformedURLException {
        serviceType = Http.child(node, "serviceType");
        serviceId = Http.child(node, "serviceId");
        controlURL = resolve(base, Http.child(node, "controlURL"));
        eventSubURL = resolve(base, Http.child(node, "eventSubURL"));
        scpdURL = resolve(base, Http.child(node, "SCPDURL"));
    }

    private static URL resolve(URL base, String path) throws MalformedURLException {
        return path == null || path.isEmpty() ? null : new URL(base, path);
    }

    /** The service description, or null when it cannot be had. */
    private synchronized Document scpd() {
        if (scpd == null && scpdURL != null) {
            try {
                Http.Message r = Http.request("GET", scpdURL, Collections.emptyMap(), null);
                if (r.status() == 200) scpd = Http.xml(r.body);
            } catch (Exception ignored) {
            }
        }
        return scpd;
    }

    /** A fresh Action for the named action of the SCPD, or null when the service has none. */
    public Action getAction(String name) {
        Document d = scpd();
        if (d == null) return null;
        NodeList actions = Http.all(d, "action");
        for (int i = 0; i < actions.getLength(); i++) {
            Element a = (Element) actions.item(i);
            if (name.equals(Http.child(a, "name"))) return new Action(this, a);
        }
        return null;
    }

    public StateVariable getStateVariable(String name) {
        Document d = scpd();
        if (d == null) return null;
        NodeList vars = Http.all(d, "stateVariable");
        for (int i = 0; i < vars.getLength(); i++) {
            Element v = (Element) vars.item(i);
            if (name.equals(Http.child(v, "name"))) return new StateVariable(v);
        }
        return null;
    }
}
