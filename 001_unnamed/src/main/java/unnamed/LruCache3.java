/*
 * Holds a LinkedHashMap in access order, so each read moves its entry to the end for
 * least-recently-used tracking.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LruCache3<K, V> {
    public final LinkedHashMap<K, V> lruMap = new LinkedHashMap<K, V>(0, 0.75F, true);
}
