/*
 * Creates threads for an executor, each named with the name given at construction and set to the
 * highest priority, without starting them.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;

    public NamedThreadFactory(String name) {
        this.threadName = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Every thread gets the same name. Priority 10 equals Thread.MAX_PRIORITY.
        Thread thread = new Thread(r, this.threadName);
        thread.setPriority(10);
        return thread;
    }
}
