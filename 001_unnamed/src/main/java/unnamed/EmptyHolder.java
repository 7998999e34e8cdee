/*
 * Exposes one shared FontCacheScope instance, created once when the class initializes.
 */
package unnamed;

public final class EmptyHolder {

    public static final FontCacheScope EMPTY = new FontCacheScope();

    static {
        new LruCache2<>();
        new CompactMap<>(0);
    }

}
