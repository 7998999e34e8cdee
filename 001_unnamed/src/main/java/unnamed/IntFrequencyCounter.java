/*
 * Counts how many times each int key is added and reports the keys that share the highest count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class IntFrequencyCounter {
    public final HashMap counts = new HashMap();

    /**
     * Tracks the highest count seen and the keys at that count, clearing the list when a higher
     * count appears. For example, counts {3:2, 5:2, 7:1} give 3 and 5, in map iteration order.
     */
    public final int[] getMostFrequentKeys() {
        ArrayList keys = new ArrayList();
        Set<Map.Entry> entrySet = this.counts.entrySet();
        int max = -1;
        for (Map.Entry entry : entrySet) {
            if (((Integer) entry.getValue()).intValue() > max) {
                max = ((Integer) entry.getValue()).intValue();
                keys.clear();
                keys.add((Integer) entry.getKey());
            } else if (((Integer) entry.getValue()).intValue() == max) {
                keys.add((Integer) entry.getKey());
            }
        }
        return IntArrayUtil.toIntArray(keys);
    }

    public final void increment(int key) {
        Integer boxedKey = Integer.valueOf(key);
        HashMap hashMap = this.counts;
        Integer count = (Integer) hashMap.get(boxedKey);
        // A key not yet counted starts at 0, so its first increment stores 1.
        if (count == null) {
            count = 0;
        }
        hashMap.put(key, Integer.valueOf(count.intValue() + 1));
    }
}
