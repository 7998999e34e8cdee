/*
 * Stream transformer built around a ten-second timer on the given scheduler. transform wraps the
 * source in a step stream driven by a new delay step that receives this transformer, so the step
 * can reach the shared state, timer and mappers held here.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class DelayedTransformer implements StreamTransformer<Payload, Payload> {
    public final DelayState state = new DelayState();
    public final TimerStream timer;
    public final MapperFunction timerMapper;
    public final ObservableMapper observableMapper;

    public DelayedTransformer(RxScheduler scheduler) {
        this.timer = EventStream.timer(10L, TimeUnit.SECONDS, scheduler);
        // Ignores its input and returns the single timer stream created above, so every use shares
        // that timer.
        this.timerMapper = new MapperFunction() {
            @Override
            public final Object apply(Object source) {
                return DelayedTransformer.this.timer;
            }
        };
        this.observableMapper = new ObservableMapper();
    }

    @Override
    public final StreamSource transform(EventStream source) {
        DelayStep step = new DelayStep(this);
        return new StepStream<>(source, step);
    }
}
