/*
 * Stand-in for CyberLink for Java's org.cybergarage.upnp.AllowedValueRange (not served here): the
 * minimum and maximum of a state variable, as the service description gives them.
 */
package org.cybergarage.upnp;

public class AllowedValueRange {
    private final String minimum;
    private final String maximum;

    AllowedValueRange(String minimum, String maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public String getMinimum() {
        return minimum;
    }

    public String getMaximum() {
        return maximum;
    }

    @Override
    public String toString() {
        return "AllowedValueRange(" + minimum + ".." + maximum + ")";
    }
}
