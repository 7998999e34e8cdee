/*
 * Hands out one prebuilt exception whose stack trace is emptied once at class load, or a fresh
 * instance on each call when isTestRun is set.
 */
package unnamed;

public final class SingletonException extends LightweightException {
    public static final SingletonException instance;

    static {
        SingletonException exception = new SingletonException();
        instance = exception;
        exception.setStackTrace(EMPTY_STACK_TRACE);
    }

    public static SingletonException getInstance() {
        return isTestRun ? new SingletonException() : instance;
    }
}
