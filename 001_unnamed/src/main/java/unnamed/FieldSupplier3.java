/*
 * ValueProvider that reads the holder's currentValue on every get, so later changes show through.
 */
package unnamed;

public final class FieldSupplier3 implements ValueProvider {
    public final ValueHolder source;

    public FieldSupplier3(ValueHolder valueHolder) {
        this.source = valueHolder;
    }

    @Override
    public final Object get() {
        return source.currentValue;
    }
}
