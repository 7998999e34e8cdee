package unnamed;

/**
 * Returns the shared DefaultValues.DEFAULT instance on every call.
 */
public final class DefaultValueSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        return DefaultValues.DEFAULT;
    }
}
