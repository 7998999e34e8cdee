/*
 * Presents a PersistentHashMap as a set of entries. Size comes from the map, and iteration walks
 * its root node with eight buffer-slot iterators.
 */
package unnamed

class MapEntrySetView<K : Any, V : Any>
constructor(val source: PersistentHashMap<K, V>) : AbstractSet<Map.Entry<K, V>>() {

    override val size: Int
        get() = source.size

    /**
     * A null lookup counts as a match only when the entry's value is null and the key exists.
     */
    override fun contains(element: Map.Entry<K, V>): Boolean {
        val value = source[element.key]
        return if (value != null) {
            value == element.value
        } else {
            element.value == null && source.containsKey(element.key)
        }
    }

    override fun iterator(): Iterator<Map.Entry<K, V>> {
        val builder = MapEntryIterator(source.node, arrayOfEmptyBufferIterator())
        return builder
    }

}

@Suppress("NOTHING_TO_INLINE")
private inline fun <K : Any, V : Any> arrayOfEmptyBufferIterator(): Array<BaseMapIterator<K, V>> =
        Array(8) { BufferSlot() }
