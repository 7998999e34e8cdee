/*
 * Yields each element of source whose key from keySelector has not appeared before. The first
 * occurrence is kept and later duplicates are skipped, and seenKeys grows for the whole iteration.
 */
package unnamed

import java.util.HashSet

class DistinctByIterator<T, K>(
    private val source: Iterator<T>,
    private val keySelector: (T) -> K
) : BufferedIterator<T>() {
    
    private val seenKeys = HashSet<K>()
    
    override fun computeNext() {
        while (source.hasNext()) {
            val element = source.next()
            val key = keySelector(element)
            // add returns false for a key that is already present, so only first-seen keys get
            // through.
            if (seenKeys.add(key)) {
                nextValue = element
                // 1: a next element is ready
                state = 1
                return
            }
        }
        // 2: iteration is done
        state = 2
    }
}
