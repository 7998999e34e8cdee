/*
 * Walks outer.sequence lazily and yields only the items whose predicate result equals
 * outer.sendMatching. One item of lookahead is cached in nextItem, and state tracks it.
 */
package unnamed

class FilteringIterator<T>(val outer: FilteringSequence<T>) : Iterator<T> {
    val sourceIterator = outer.sequence.iterator()
    var nextItem: T? = null
    var state = -1 // -1 for unknown, 0 for done, 1 for continue

    fun computeNext() {
        while (sourceIterator.hasNext()) {
            val item = sourceIterator.next()
            // When sendMatching is false, the filter is inverted, so items for which the predicate
            // returns false pass.
            if (outer.predicate(item) == outer.sendMatching) {
                nextItem = item
                state = 1
                return
            }
        }
        state = 0
    }

    override fun hasNext(): Boolean {
        if (state == -1) {
            computeNext()
        }
        return state == 1
    }

    override fun next(): T {
        if (state == -1) {
            computeNext()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val result = nextItem
        nextItem = null
        // Resetting to unknown makes the next hasNext or next call pull the following match.
        state = -1
        @Suppress("UNCHECKED_CAST")
        return result as T
    }
}
