package unnamed;

/**
 * A simple interface for logging.
 */
public interface LogAdapter {
  /**
   * Returns true if the given log level is loggable.
   */
  boolean isLoggable(int level);

  /**
   * Writes a log entry.
   */
  void log(int type, String desc, String msg);
}
