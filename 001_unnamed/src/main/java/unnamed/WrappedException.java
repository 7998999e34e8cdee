/*
 * Parser exception that passes its message, cause, recoverability and data type to
 * ParserException.
 */
package unnamed;

public final class WrappedException extends ParserException {
  public WrappedException(String message, Throwable cause, boolean isRecoverable, int dataType) {
    super(message, cause, isRecoverable, dataType);
  }
}
