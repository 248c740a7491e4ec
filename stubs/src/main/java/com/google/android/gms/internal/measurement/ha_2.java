/*
 * Stand-in for a flag holder of Google Play services measurement (not served here), under the
 * shrunk name the app's PreviewDataSource suppliers call: ha_2.b.b() gives the flag set, whose
 * getters give the flags' values. Measurement reads each flag from Play services' Phenotype store
 * and falls back to the flag's default when no value is stored there; without Play services no
 * value is ever stored, and the shrunk build kept neither names nor defaults, so each flag keeps
 * the default of its type: 0 or false.
 */
package com.google.android.gms.internal.measurement;

public final class ha_2 {
    public static final ha_2 b = new ha_2();

    private final Flags flags = new Flags();

    public Flags b() {
        return flags;
    }

    public static final class Flags {
        public long s() {
            return 0L;
        }

        public boolean v() {
            return false;
        }

        public boolean g() {
            return false;
        }

        public boolean b() {
            return false;
        }
    }
}
