/*
 * Mutable iterator over the entries of a persistent hash map builder. Every call passes straight
 * to a PersistentMapMutableIterator, so remove also changes the builder.
 */
package unnamed

class MapEntryIterator<K, V>(map: PersistentHashMapBuilder<K, V>) :
    MutableIterator<MutableMap.MutableEntry<K, V>?> {
    /**
     * Eight node iterator slots are created, and each entry iterator is given this wrapper.
     */
    val delegate: PersistentMapMutableIterator<K, V, MutableMap.MutableEntry<K, V>> =
        PersistentMapMutableIterator<K, V, MutableMap.MutableEntry<K, V>>(
            map, Array<BaseMapIterator<*>>(8) { MutableEntryNodeIterator<K, V>(this) }
        )

    override fun hasNext(): Boolean {
        return delegate.hasNext()
    }

    override fun next(): MutableMap.MutableEntry<K, V>? {
        return delegate.next()
    }

    override fun remove() {
        delegate.remove()
    }
}
