/*
 * Creates threads named "fonts-androidx" that, once started, set their own process-level priority
 * to 10 before running the task.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {

    public static final class FontThread extends Thread {
        public final int priority;

        public FontThread(Runnable r) {
            super(r, "fonts-androidx");
            this.priority = 10;
        }

        @Override
        public void run() {
            // The priority is set inside run because Process.setThreadPriority applies to the
            // calling thread.
            android.os.Process.setThreadPriority(this.priority);
            super.run();
        }
    }

    @Override
    public Thread newThread(Runnable r) {
        return new FontThread(r);
    }
}
