/*
 * Supplier that, on each get call, reads one value from each wrapped source and pairs them in a
 * new CombinedValue; this class caches nothing, so every call builds a new pair.
 */
package unnamed;

public final class CombinedProvider implements Supplier {
    public final Provider<PrimaryValue> kcProvider;
    public final SecondaryValueFactory yProvider;

    public CombinedProvider(Provider provider, SecondaryValueFactory secondaryValueFactory) {
        this.kcProvider = provider;
        this.yProvider = secondaryValueFactory;
    }

    @Override
    public final Object get() {
        PrimaryValue primaryValue = this.kcProvider.get();
        SecondaryValue secondaryValue = (SecondaryValue) this.yProvider.get();
        return new CombinedValue(primaryValue, secondaryValue);
    }
}
