/*
 * Picks a stream transformer by numeric mode, reusing three transformers built once per factory
 * that share one scheduler. Mode 2 gives the delayed transformer, 4 the debounce one and 6 the
 * throttle one, each wrapped in a new WrappedTransformer per call.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TransformerFactory {
    public final DebounceTransformer debounceTransformer = new DebounceTransformer();
    public final ThrottleTransformer throttleTransformer = new ThrottleTransformer();
    public final RxScheduler scheduler;
    public final DelayedTransformer delayedTransformer;

    public TransformerFactory(RxScheduler scheduler) {
        super();
        this.scheduler = scheduler;
        // Built after the scheduler field is set and with the same scheduler, so its timer runs
        // there.
        this.delayedTransformer = new DelayedTransformer(scheduler);
    }

    public final StreamTransformer<Payload, Payload> selectTransformer(int mode) {
        switch (mode) {
            case 2:
                return new WrappedTransformer(this.delayedTransformer);
            case 4:
                return new WrappedTransformer(this.debounceTransformer);
            case 6:
                return new WrappedTransformer(this.throttleTransformer);
            default:
                // Any other mode, such as 0 or 3, returns the shared IDENTITY instance rather than
                // a wrapped transformer.
                return (StreamTransformer<Payload, Payload>) (StreamTransformer) Transformers.IDENTITY;
        }

    }

    public final class DebounceTransformer implements StreamTransformer<Payload, Payload> {
        @Override
        public final StreamSource transform(EventStream source) {
            // Unit and scheduler are null-checked before the stream is built; the result schedules
            // the source on the factory's scheduler and maps it through a new DebounceStep.
            TimeUnit unit = TimeUnit.SECONDS;
            RxScheduler scheduler = TransformerFactory.this.scheduler;
            ObjectChecks.requireNonNull(unit, "unit is null");
            ObjectChecks.requireNonNull(scheduler, "scheduler is null");
            return new ScheduledStream<>(source, scheduler).map(new DebounceStep());
        }
    }

    public final class ThrottleTransformer implements StreamTransformer<Payload, Payload> {
        @Override
        public final StreamSource transform(EventStream source) {
            // A new step per call, given this transformer.
            ThrottleStep step = new ThrottleStep(this);
            return new StepStream<>(source, step);
        }
    }

}
