/*
 * Singleton provider that checks the registered scheduler and then, on each get call, wraps it in
 * a new SchedulerExecutor with the value 10.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ExecutorProvider2 implements InstanceProvider {
    public static volatile PlaybackSessionCoordinator cachedInstance;
    public static final ExecutorProvider2 INSTANCE = new ExecutorProvider2();

    @Override
    public Object get() {
        Scheduler scheduler = SchedulerRegistry.scheduler;
        BundleHelper.check(scheduler);
        TimeUnit unit = TimeUnit.SECONDS;
        return new SchedulerExecutor(10L, scheduler);
    }
}
