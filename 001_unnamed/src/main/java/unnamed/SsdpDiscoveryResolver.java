/*
 * Finds an endpoint in the inherited header map c by looking up the USN header under four header
 * classes in a fixed order. It returns the first match, or null when none is present. The first
 * two classes hold the Eh2 directly, and the last two wrap it in their field a.
 */
package unnamed;

public final class SsdpDiscoveryResolver extends tx0<dk2> {
    public final Eh2 findServiceEndpoint() {
        Yj2 headerMap = this.c;
        Xj2.a name = ((Xj2.a) null).USN;
        Xj2 udnHeader = headerMap.m(name, ei2.class);
        if (udnHeader != null) {
            return (Eh2) udnHeader.a;
        }
        Xj2 altUdnHeader = this.c.m(name, Fh2.class);
        if (altUdnHeader != null) {
            return (Eh2) altUdnHeader.a;
        }
        Xj2 deviceHeader = this.c.m(name, JX.class);
        if (deviceHeader != null) {
            return ((hW0) deviceHeader.a).a;
        }
        Xj2 serviceHeader = this.c.m(name, aR1.class);
        if (serviceHeader != null) {
            return ((jW0) serviceHeader.a).a;
        }
        return null;
    }

    /**
     * This constructor always throws, so working instances come only from the tx0 constructor.
     */
    public SsdpDiscoveryResolver() {
        super(null);
        if (true) {
            throw null;
        }
    }

    public SsdpDiscoveryResolver(tx0 tx) {
        super(tx);
    }
}
