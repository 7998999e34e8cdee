/*
 * An instance source that creates a new wrapped instance around the module's dependency on each
 * get call.
 */
package unnamed;

public final class WrappedFactory implements InstanceSource {
    public final FactoryModule source;

    public WrappedFactory(FactoryModule module) {
        this.source = module;
    }

    @Override
    public final Object get() {
        return new WrappedInstance(this.source.dependency);
    }
}
