/*
 * An uncaught-exception handler that first records the failure through the app log forwarder. It
 * then passes the thread and the original throwable on to the handler it wraps, if there is one.
 */
package unnamed;

public final class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler delegate;

    public LoggingExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.delegate = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        AppLog.Forwarder forwarder = AppLog.FORWARDER;
        // Only one level is unwrapped. For A caused by B caused by C, B is what gets recorded.
        Throwable cause = th.getCause();
        // Log the root cause when there is one, but hand the original throwable on.
        forwarder.record(cause == null ? th : cause);
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.delegate;
        // With no wrapped handler, the failure is only recorded and nothing else is done with it
        // here.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
