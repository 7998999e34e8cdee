/*
 * A direct Throwable subclass with no members beyond the default constructor.
 */
package unnamed;

public final class SilentThrowable extends java.lang.Throwable {
}
