/*
 * Makes daemon threads, all with the same fixed name, so they never keep the JVM running.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class SessionSweepThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "FnCacheSessionSweep");
        thread.setDaemon(true);
        return thread;
    }
}
