/*
 * Iterates over the children of one tree node and wraps each child in a view of the slot table. A
 * GroupInfo child becomes a SlotIterable at its location, and an ItemTree child becomes an
 * ItemIterable over that subtree.
 */
package unnamed

/**
 * An iterator over groups in a group.
 */
internal class GroupIterator(
    private val table: SlotTable,
    private val keyHint: Int,
    private val group: ItemTree,
    @Suppress("UNUSED_PARAMETER")
    x: DeviceControlBase
) : Iterator<Any> {
    /**
     * Captured once, so every SlotIterable returned carries the table version seen when iteration
     * began.
     */
    private val version = table.version
    private var index = 0

    /**
     * A node whose children are null has no elements.
     */
    override fun hasNext() = group.children?.let { index < it.size } ?: false

    override fun next(): Any {
        val result = group.children?.let {
            it[index++]
        }
        return if (result is GroupInfo)
            SlotIterable(table, result.location, version)
        else if (result is ItemTree)
            ItemIterable(table, keyHint, result, EmptyFlowSource())
        else {
            RuntimeErrors.fail("Unexpected group information structure")
        }
    }

    override fun remove(): Unit = throw UnsupportedOperationException("Operation is not supported for read-only collection")
}
