package unnamed

/**
 * Presents a map builder's values as a mutable collection: reads, clear and removals go straight
 * to the backing builder, and adding throws. Bulk removals check mutability first, then run the
 * inherited element-by-element work.
 */
internal class ValuesView<V>(private val backing: SerializerMapBuilder<*, V>) : CountingCollection<V>() {
    override val count: Int
        get() = backing.length

    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun clear() = backing.clear()
    override fun contains(element: V): Boolean = backing.containsValue(element)
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun iterator(): MutableIterator<V> = SerializerMapBuilder.ValuesIterator(backing)
    override fun remove(element: V): Boolean {
        backing.checkIsMutable()
        // A call removes at most one entry, even when several keys hold the value; a negative
        // index means the value is absent.
        val index = backing.findValue(element)
        if (index < 0) return false
        backing.removeEntryAt(index)
        return true
    }

    override fun removeAll(elements: Collection<V>): Boolean = backing.checkIsMutable().run { super.removeAll(elements) }
    override fun retainAll(elements: Collection<V>): Boolean = backing.checkIsMutable().run { super.retainAll(elements) }
}
