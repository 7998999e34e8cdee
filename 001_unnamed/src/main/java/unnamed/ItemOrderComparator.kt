/*
 * Sorts items by ascending order and breaks ties by comparing hash codes.
 */
package unnamed

class ItemOrderComparator : Comparator<SortableItem> {
    override fun compare(o1: SortableItem, o2: SortableItem): Int {
        return o1.order.compareTo(o2.order).takeIf { it != 0 }
            ?: o1.hashCode().compareTo(o2.hashCode())
    }
}
