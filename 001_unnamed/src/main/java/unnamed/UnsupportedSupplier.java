/*
 * A provider whose get always throws IllegalStateException, so it never supplies a value.
 */
package unnamed;

public final class UnsupportedSupplier implements ValueProvider {
    @Override
    public final Object get() {
        throw new IllegalStateException();
    }
}
