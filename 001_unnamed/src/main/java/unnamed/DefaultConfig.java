/*
 * Builds one shared ZP1 at class load, with f50.d in all five slots and false as its last
 * argument.
 */
package unnamed;

public final class DefaultConfig
{
    public static final ZP1 DEFAULT;

    static {
        hK0.d();
        hK0.d();
        hK0.d();
        hK0.d();
        hK0.d();
        final f50 empty = f50.d;
        DEFAULT = new ZP1(empty, empty, empty, empty, empty, false);
    }
}
