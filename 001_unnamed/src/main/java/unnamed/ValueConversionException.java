/*
 * An unchecked exception that carries a message and, optionally, the exception that caused it.
 */
package unnamed;

public final class ValueConversionException extends RuntimeException {
  public ValueConversionException(String message) {
    super(message);
  }

  public ValueConversionException(String message, Throwable cause) {
    super(message, cause);
  }
}
