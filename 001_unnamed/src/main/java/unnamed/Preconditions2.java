/*
 * Throws a ParserException with the given message when the condition is false, and does nothing
 * otherwise.
 */
package unnamed;

import org.checkerframework.dataflow.qual.Pure;

public final class Preconditions2 {
    @Pure
    public static void checkCondition(String message, boolean condition) throws ParserException {
        if (!condition) {
            throw ParserException.create(message, null);
        }
    }
}
