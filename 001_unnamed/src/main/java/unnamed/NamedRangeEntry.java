/*
 * A KeyValueDescriptor subclass that adds nothing; it passes the key, the substitute and the
 * descriptor straight through.
 */
package unnamed;

public final class NamedRangeEntry extends KeyValueDescriptor {

    public NamedRangeEntry(
            String key,
            SerialDescriptor substitute,
            SerialDescriptor descriptor) {
        super(key, substitute, descriptor);
    }
}
