/*
 * Orders strings by String.compareTo, and a null argument throws.
 */
package util.thread;

import java.util.Comparator;

public final class StringComparator implements Comparator<String> {

    @Override
    public final int compare(String s1, String s2) {
        return s1.compareTo(s2);
    }
}
