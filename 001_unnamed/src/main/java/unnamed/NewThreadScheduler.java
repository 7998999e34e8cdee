/*
 * Schedules work on new threads. Every worker is built from the shared default factory, whose
 * thread priority is read once from a system property.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler {
    static final String THREAD_NAME_PREFIX = "RxNewThreadScheduler";

    static final String KEY_NEWTHREAD_PRIORITY = "rx2.newthread-priority";

    public static final PriorityThreadFactory DEFAULT_FACTORY;
    static {
        // The rx2.newthread-priority property defaults to normal priority and is clamped to 1..10,
        // so a value of 15 yields 10.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
                Integer.getInteger(KEY_NEWTHREAD_PRIORITY, Thread.NORM_PRIORITY)));

        DEFAULT_FACTORY = new PriorityThreadFactory(THREAD_NAME_PREFIX, priority, false);
    }

    public final ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this.threadFactory = DEFAULT_FACTORY;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new ThreadWorker(threadFactory);
    }

}
