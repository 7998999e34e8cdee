/*
 * Each iterator() call builds a fresh GroupIterator over the same source, index, tree and
 * empty-flow source.
 */
package unnamed

class ItemIterable(
    val itemSource: ItemSource,
    val index: Int,
    val itemTree: ItemTree,
    val emptyFlowSource: EmptyFlowSource
) : Selectable, Iterable<Any> {
    override fun iterator(): Iterator<Any> {
        return GroupIterator(itemSource, index, itemTree, emptyFlowSource)
    }
}
