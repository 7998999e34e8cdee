/*
 * Provider that builds a new SharedCacheFactory on each get, from the client held by the
 * supplier's singleton holder.
 */
package unnamed;

public final class SharedCacheFactoryProvider implements ValueProvider {
    @Override
    public final Object get() {
        return new SharedCacheFactory((ClientImpl) ClientSupplier.Holder.INSTANCE.get());
    }
}
