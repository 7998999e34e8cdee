/*
 * Stateless value: all instances are equal, all hash to Integer.hashCode(0), and toString gives
 * Polite.
 */
package unnamed;

public final class PolitenessMode {
    public final boolean equals(Object obj) {
        return obj instanceof PolitenessMode;
    }

    public final int hashCode() {
        return Integer.hashCode(0);
    }

    public final String toString() {
        return "Polite";
    }
}
