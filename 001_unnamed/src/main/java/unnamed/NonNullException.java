/*
 * A NullPointerException subtype that can be built with or without a message.
 */
package unnamed;

public final class NonNullException extends NullPointerException {
    public NonNullException() {
    }

    public NonNullException(String str) {
        super(str);
    }
}
