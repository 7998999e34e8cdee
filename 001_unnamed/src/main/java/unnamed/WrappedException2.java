package unnamed;

/**
 * Unchecked, so callers need not declare it; the cause is optional.
 */
public final class WrappedException2 extends RuntimeException {
  public WrappedException2(String message) {
    super(message);
  }

  public WrappedException2(String message, Throwable cause) {
    super(message, cause);
  }
}
