package unnamed;

/**
 * Holds a shared empty stack trace.
 */
public final class StackTraces {
  /**
   * One zero-length array shared by all users. An empty array has no elements to change.
   */
  public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];
}
