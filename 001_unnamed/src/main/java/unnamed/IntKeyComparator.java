/*
 * Comparator that applies a uM0.d key extractor to both arguments on every call.
 */
package unnamed;

import java.util.Comparator;

// Orders items by descending key.
public final class IntKeyComparator implements Comparator
{
    public final uM0.d keyExtractor;

    public IntKeyComparator(uM0.d keyExtractor) {
        this.keyExtractor = keyExtractor;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        uM0.d keyExtractor = this.keyExtractor;
        // For keys 3 and 7 this returns 7 - 3 = 4, placing the key-7 item first.
        return keyExtractor.a(o2) - keyExtractor.a(o1);
    }
}
