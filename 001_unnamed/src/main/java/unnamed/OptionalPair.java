/*
 * Two-slot holder in which an omitted slot holds EmptyValue.INSTANCE instead of null, via the
 * shorter constructors.
 */
package unnamed;

public final class OptionalPair {
    public final Object first;
    public final Object second;

    public OptionalPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public OptionalPair() {
        this(EmptyValue.INSTANCE, EmptyValue.INSTANCE);
    }

    public OptionalPair(Object first) {
        this(first, EmptyValue.INSTANCE);
    }
}
