/*
 * Stand-in for CyberLink for Java's org.cybergarage.upnp.StateVariable (not served here): one
 * <stateVariable> of a service description, for its allowed value range.
 */
package org.cybergarage.upnp;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StateVariable {
    private final Element node;

    StateVariable(Element node) {
        this.node = node;
    }

    /** The <allowedValueRange>, or null when the variable has none. */
    public AllowedValueRange getAllowedValueRange() {
        NodeList ranges = Http.all(node, "allowedValueRange");
        if (ranges.getLength() == 0) return null;
        Element range = (Element) ranges.item(0);
        return new AllowedValueRange(Http.child(range, "minimum"), Http.child(range, "maximum"));
    }
}
