/*
 * Releases the resource of each ResourceRegistry.Entry it accepts. It also offers a static helper
 * that joins a prefix, an index and a suffix.
 */
package unnamed;

public final class ReleaseConsumer implements ObjectConsumer {
    /**
     * Example: 3, "a", "b" gives "a3b".
     */
    public static String joinWithIndex(int i, String prefix, String suffix) {
        return new StringBuilder(prefix).append(i).append(suffix).toString();
    }

    @Override // unnamed.ObjectConsumer
    public void accept(Object obj) {
        ((ResourceRegistry.Entry) obj).resource.release();
    }
}
