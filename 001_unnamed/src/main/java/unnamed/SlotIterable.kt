/*
 * Iterable over the group at startIndex in a GroupTable. It fails fast when the table's modCount
 * differs from the value captured at creation. A group with group info gets a GroupIterator;
 * otherwise a SliceIterator covers the slots after startIndex up to the data offset.
 */
package unnamed

internal class SlotIterable(val list: GroupTable, val startIndex: Int, val expectedModCount: Int): TableGroup, Iterable<Any> {
    override fun iterator(): Iterator<Any> {
        val list = list
        if (list.modCount != expectedModCount) {
            NodeArrayUtils.throwConcurrentModification()
        }
        val startIndex = startIndex
        val groupInfo = list.groupInfoAt(startIndex)
        if (groupInfo != null) {
            return GroupIterator(list, startIndex, groupInfo, GroupPath())
        }
        return SliceIterator(list, startIndex + 1, startIndex + NodeArrayUtils.getDataOffset(startIndex, list.groups))
    }
}
