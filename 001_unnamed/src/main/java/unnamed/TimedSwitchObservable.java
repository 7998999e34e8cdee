/*
 * Emits switch events only when config.source is set; otherwise the subscriber gets a stream that
 * completes at once with no items. When a source is set, a timer is filtered by a
 * ConnectionPredicate built from the policy, then mapped and combined with an ItemCollector. Each
 * combined value is switched into a new item stream, which starts with the config's current kind
 * and is gated by the enabled stream.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimedSwitchObservable extends StreamSource<SwitchEvent.Item> {
    public final SwitchConfig config;
    public final StreamSource<ItemState.Kind> items;
    public final StreamSource<Boolean> enabled;
    public final SwitchPolicy policy;
    public final WorkScheduler scheduler;

    public TimedSwitchObservable(SwitchConfig config, StreamSource<ItemState.Kind> items, StreamSource<Boolean> enabled, SwitchPolicy policy, WorkScheduler scheduler) {
        this.config = config;
        this.items = items;
        this.enabled = enabled;
        this.policy = policy;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(StreamObserver<? super SwitchEvent.Item> actual) {
        SwitchConfig switchConfig = this.config;
        if (switchConfig.source != null) {
            NullChecks.requireNonNull(TimeUnit.SECONDS, "unit is null");
            WorkScheduler scheduler = this.scheduler;
            NullChecks.requireNonNull(scheduler, "scheduler is null");
            // Both arguments are fixed: Math.max(0L, 0L) is 0, and Math.max(0L, 1L) is 1.
            TimerSource timerSource = new TimerSource(Math.max(0L, 0L), Math.max(0L, 1L), scheduler);
            ConnectionPredicate connectionPredicate = new ConnectionPredicate(this.policy);
            FilterOperator filterOperator = new FilterOperator<>(timerSource, connectionPredicate);
            MapOperator mapOperator = new MapOperator<>(filterOperator);
            ItemCollector itemCollector = new ItemCollector();
            CombineOperator combineOperator = new CombineOperator<>(mapOperator, itemCollector);
            MapperFunction switchToItems = new MapperFunction() {
                @Override
                public final Object apply(Object obj) {
                    // Values from the combined stream are treated as Booleans. True wraps the item
                    // stream in FirstOperator, and false returns it as it is.
                    Boolean enabledNow = (Boolean) obj;
                    TimedSwitchObservable timedSwitchObservable = TimedSwitchObservable.this;
                    SwitchConfig config = timedSwitchObservable.config;
                    StreamSource<ItemState.Kind> items = timedSwitchObservable.items;
                    StreamSource<Boolean> enabled = timedSwitchObservable.enabled;
                    // The item stream is rebuilt for each value, and config.isEnabled() is read at
                    // that moment to choose ENABLED or DISABLED as the first item.
                    StreamSource source = items.startWith(config.isEnabled() ? ItemState.Kind.ENABLED : ItemState.Kind.DISABLED).withGate(new EnabledGate(enabled));
                    WrappedSource wrapped = new WrappedSource<>(source);
                    if (enabledNow) {
                        return new FirstOperator<>(wrapped);
                    }
                    return wrapped;
                }
            };
            new SwitchMapOperator<>(combineOperator, switchToItems).subscribe(actual);
            return;
        }
        // Without a source, the subscriber gets a SwitchResult over EmptyHandle and is completed
        // right away.
        actual.onSubscribe(new SwitchResult(EmptyHandle.INSTANCE));
        actual.onComplete();
    }
}
