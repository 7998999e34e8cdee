package unnamed;

/**
 * Abstract checked exception base whose fillInStackTrace captures no frames and returns null. It
 * also exposes a surefire-detection flag and an empty trace array.
 */
public abstract class LightweightException extends Exception {
  public static final boolean isTestRun = System.getProperty("surefire.test.class.path") != null;

  public LightweightException() {}

  public LightweightException(Throwable cause) {
    super(cause);
  }

  // No stack trace is recorded for these exceptions.
  @Override
  public final synchronized Throwable fillInStackTrace() {
    return null;
  }

  public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
}
