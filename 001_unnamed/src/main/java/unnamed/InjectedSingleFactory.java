/*
 * Factory for deferred singles. Each call wraps a new task, holding this factory and the request,
 * in a new DeferredSingle, so the component, cache factory and scheduler stored here reach the
 * task through the factory.
 */
package unnamed;

public final class InjectedSingleFactory implements SingleFactory {
    public final ComponentHolder component;
    public final BooleanProvider2.ItemFactory cacheFactory;
    public final RxScheduler scheduler;

    public InjectedSingleFactory(ComponentHolder component, BooleanProvider2.ItemFactory cacheFactory,
                                 RxScheduler scheduler) {
        this.component = component;
        this.cacheFactory = cacheFactory;
        this.scheduler = scheduler;
    }

    @Override
    public final DeferredSingle createSingle(SingleRequest shared) {
        SingleTask task = new SingleTask(this, shared);
        DeferredSingle single = new DeferredSingle<>(task);
        return single;
    }
}
