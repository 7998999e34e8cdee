/*
 * Walks a NodeArrayList slot range from start to end, stepping by getDataOffset each time. It
 * fails fast if the list was being modified at creation or if its modCount has changed since.
 */
package unnamed

class SliceIterator(
    private val owner: NodeArrayList,
    start: Int,
    private val end: Int
) : Iterator<SlotIterable> {

    private var index: Int = start
    private val expectedModCount: Int = owner.modCount

    init {
        if (owner.modifying) {
            throwConcurrentModification()
        }
    }

    override fun hasNext(): Boolean = index < end

    override fun next(): SlotIterable {
        if (owner.modCount != expectedModCount) throwConcurrentModification()
        val from = index
        index += getDataOffset(from, owner.nodes)
        return SlotIterable(owner, from, expectedModCount)
    }
}
