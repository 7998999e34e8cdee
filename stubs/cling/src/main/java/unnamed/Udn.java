// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: a unique device name.
package unnamed;

import java.util.UUID;

public final class Udn {
    private final String identifier;

    public Udn(String identifier) {
        this.identifier = identifier;
    }

    /** The same name gives the same UDN each time. */
    public static Udn uniqueFor(String name) {
        return new Udn(UUID.nameUUIDFromBytes(name.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString());
    }

    @Override
    public String toString() {
        return "uuid:" + identifier;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Udn && ((Udn) o).identifier.equals(identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }
}
