/*
 * Runs tasks on an Android Handler's thread by posting delayed messages. scheduleDirect posts one
 * wrapped task. createWorker returns a HandlerWorker that tags each of its messages with itself,
 * so disposing the worker drops all of its pending tasks at once. Every task is wrapped in a
 * ScheduledRunnable, which can be cancelled on its own and sends any exception the task throws to
 * ErrorReporter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(this.handler);
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // Obtaining the message with a callback makes the handler run scheduled once the delay,
        // converted to milliseconds, has elapsed.
        handler.sendMessageDelayed(Message.obtain(handler, scheduled), unit.toMillis(delay));
        return scheduled;
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (unit == null) throw new NullPointerException("unit == null");

            // A disposed worker accepts no new task and hands back the empty disposable.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this;  // Used as token for batch disposal of this worker's runnables.
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Checked again because dispose may run on another thread between the first check and
            // the post. Its token removal could miss this message, so the message is removed here.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message whose obj is this worker, which covers all tasks
            // scheduled through it.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable task;
        public volatile boolean disposed; // Tracked solely for isDisposed().

        public ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public void dispose() {
            // Removing the callback stops a pending run; a task that is already running is not
            // interrupted.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
        }
    }
}
