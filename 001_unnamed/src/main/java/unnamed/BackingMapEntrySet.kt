/*
 * Presents a SerializerMapBuilder's entries as a live set view, so size, emptiness, containment,
 * clearing and iteration all act on the builder itself.
 */
package unnamed

internal class BackingMapEntrySet<K : Any, V : Any>(
    private val backing: SerializerMapBuilder<K, V>,
) : MapEntrySet<K, V>() {


    override val size: Int
        get() = backing.size

    override fun containsAll(elements: Collection<Map.Entry<K, V>>): Boolean = backing.containsAllEntries(elements)

    override fun isEmpty(): Boolean = backing.isEmpty()

    /**
     * Entries can enter only through the backing map, so adding through this view always throws.
     */
    override fun add(element: Map.Entry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun iterator(): Iterator<Map.Entry<K, V>> = SerializerMapBuilder.EntryIterator(backing)

    /**
     * A read-only builder fails its mutability check here, before the inherited bulk removal can
     * touch any entry.
     */
    override fun removeAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
