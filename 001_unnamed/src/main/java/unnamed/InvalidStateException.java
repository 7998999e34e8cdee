/*
 * An IllegalStateException subtype that adds no members or constructors.
 */
package unnamed;

public final class InvalidStateException extends IllegalStateException {}
