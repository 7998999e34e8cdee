/*
 * Sequence that, on each iterator call, copies the whole source into a new list, sorts it with the
 * comparator and iterates over that copy.
 */
package unnamed

class SequenceIterable(
    val source: ElementSequence,
    val comparator: Sorting.ItemComparator
) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> {
        val temp = ArrayList<Any?>()
        for (item in source) {
            temp.add(item)
        }
        MutableListUtils.sortWith(comparator, temp)
        val itr: Iterator<Any?> = temp.iterator()
        return itr
    }
}
