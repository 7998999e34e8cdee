package unnamed

/**
 * Orders items by descending priority, then by ascending hash code.
 */
object ItemComparator : Comparator<SortableItem> {
    override fun compare(o1: SortableItem, o2: SortableItem): Int {
    	val priorityComparison = o2.priority.compareTo(o1.priority)
        // Hash codes only break ties. Distinct items with equal priority and equal hash compare as
        // equal.
        return if (priorityComparison != 0) priorityComparison else o1.hashCode().compareTo(o2.hashCode())
    }
}
