/*
 * Provider that calls get() on its CreatorInitializer, ignoring the result, and then returns a new
 * Creator. A fresh Creator is made on every call, so no instance is shared.
 */
package unnamed;

public final class FactorySupplier implements InstanceProvider {
    public final CreatorInitializer creatorInitializer;

    public FactorySupplier(CreatorInitializer creatorInitializer) {
        this.creatorInitializer = creatorInitializer;
    }

    @Override // unnamed.InstanceProvider
    public final Object get() {
        this.creatorInitializer.get();
        return new Creator();
    }
}
