/*
 * Closes a SortableItem only when it reports itself open.
 */
package unnamed

class CloseIfOpenAction : (SortableItem) -> Unit {
    override fun invoke(item: SortableItem) {
        if (item.isOpen()) item.close()
    }
}
