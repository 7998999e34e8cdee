/*
 * Orders cache entry snapshots by the primary comparator and breaks ties by read-range end using a
 * null-aware compare. Both arguments must be CacheEntrySnapshot, or the cast fails.
 */
package unnamed;

import java.util.Comparator;

public final class SortedComparator<T> implements Comparator {
    public final ContentRangeComparator primary;

    public SortedComparator(ContentRangeComparator contentRangeComparator) {
        this.primary = contentRangeComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.primary.compare(obj, obj2);
        if (compare != 0) {
            return compare;
        }
        // Ties fall back to the range ends, compared in reverse order.
        return SelectorUtils.compareNullable(((CacheEntrySnapshot) obj2).readRange.end, ((CacheEntrySnapshot) obj).readRange.end);
    }
}
