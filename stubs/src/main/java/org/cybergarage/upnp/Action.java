/*
 * Stand-in for CyberLink for Java's org.cybergarage.upnp.Action (not served here): the arguments of one
 * SCPD action, sent to the service's control URL as a SOAP request; the out arguments are read back
 * from the response.
 */
package org.cybergarage.upnp;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Action {
    private final Service service;
    private final String name;
    private final Map<String, String> in = new LinkedHashMap<>();
    private final Map<String, String> out = new LinkedHashMap<>();

    Action(Service service, Element node) {
        this.service = service;
        this.name = Http.child(node, "name");
        NodeList args = Http.all(node, "argument");
        for (int i = 0; i < args.getLength(); i++) {
            Element a = (Element) args.item(i);
            ("out".equalsIgnoreCase(Http.child(a, "direction")) ? out : in).put(Http.child(a, "name"), "");
        }
    }

    /** Sets an argument the action declares; other names are ignored. */
    public void setArgumentValue(String argName, String value) {
        Map<String, String> args = in.containsKey(argName) ? in : out.containsKey(argName) ? out : null;
        if (args != null) args.put(argName, value == null ? "" : value);
    }

    public void setArgumentValue(String argName, int value) {
        setArgumentValue(argName, Integer.toString(value));
    }

    /** The argument's value, "" when unknown or unset. */
    public String getArgumentValue(String argName) {
        String v = out.containsKey(argName) ? out.get(argName) : in.get(argName);
        return v == null ? "" : v;
    }

    /** Posts the action; true when the service answered 200 with the action's response. */
    public boolean postControlAction() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
                .append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" ")
                .append("s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
                .append("<u:").append(name).append(" xmlns:u=\"").append(service.serviceType).append("\">");
        for (Map.Entry<String, String> a : in.entrySet()) {
            xml.append('<').append(a.getKey()).append('>').append(Http.escape(a.getValue())).append("</").append(a.getKey()).append('>');
        }
        xml.append("</u:").append(name).append("></s:Body></s:Envelope>");
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "text/xml; charset=\"utf-8\"");
        headers.put("SOAPACTION", "\"" + service.serviceType + "#" + name + "\"");
        try {
            Http.Message r = Http.request("POST", service.controlURL, headers, xml.toString().getBytes(StandardCharsets.UTF_8));
            if (r.status() != 200) return false;
            NodeList res = Http.all(Http.xml(r.body), name + "Response");
            if (res.getLength() == 0) return false;
            for (Node n = res.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) out.put(n.getLocalName(), n.getTextContent());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
