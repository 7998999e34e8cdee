/*
 * Declares an empty final class whose one shared instance is held in INSTANCE.
 */
package unnamed;

public final class EmptyHolder8 {
    public static final EmptyHolder8 INSTANCE = new EmptyHolder8();
}
