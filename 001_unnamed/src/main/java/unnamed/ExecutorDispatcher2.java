/*
 * Runs tasks on an ExecutorService, logging the exception and returning false when the executor
 * refuses a task. isDispatchNeeded reports whether a thread pool looks saturated, and
 * shutdownExecutor stops the executor with shutdownNow.
 */
package unnamed;

import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Lifecycle-managed dispatcher that wraps an {@link ExecutorService}.
 *
 */
public class ExecutorDispatcher2 extends LifeCycleBase implements RunnableDispatcher {
    public static final EventLogger LOGGER;

    public final ExecutorService _executor;

    static {
        Properties properties = LogRegistry.PROPERTIES;
        LOGGER = LogRegistry.getLogger(ExecutorDispatcher2.class.getName());
    }

    public ExecutorDispatcher2() {
        // The default pool has a fixed 256 threads, a 60 second idle timeout and an unbounded
        // queue, so while it runs, extra tasks queue instead of being rejected.
        this(new ThreadPoolExecutor(256, 256, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()));
    }

    public ExecutorDispatcher2(ExecutorService executor) {
        this._executor = executor;
    }

    @Override
    public void shutdownExecutor() {
        _executor.shutdownNow();
    }

    @Override
    public final boolean isDispatchNeeded() {
        if (_executor instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor bp = (ThreadPoolExecutor) _executor;
            // Saturated means every thread exists and the queued tasks are at least as many as the
            // idle threads: 256 threads with 250 active leaves 6 idle, so 6 queued tasks return
            // true.
            if (bp.getPoolSize() == bp.getMaximumPoolSize() &&
                    bp.getQueue().size() >= (bp.getPoolSize() - bp.getActiveCount())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean dispatch(Runnable r) {
        try {
            _executor.execute(r);
        } catch (RejectedExecutionException e) {
            LOGGER.warn(e);
            return false;
        }
        return true;
    }

}
