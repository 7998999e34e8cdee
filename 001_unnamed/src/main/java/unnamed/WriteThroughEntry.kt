package unnamed

import java.util.NoSuchElementException

/**
 * Map entry whose [setValue] writes the new value through to the map
 * behind [backingMap], using the key the entry was created with.
 */
class WriteThroughEntry<K, V>(
    private val backingMap: MapEntryIterator<K, V>,
    key: K,
    value: V
) : ReadOnlyEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {

    /**
     * The value is held locally so the entry shows the new value even when the key has left the
     * map and nothing is written.
     */
    private var currentValue = value

    override val value: V
        get() = currentValue

    @Suppress("UNCHECKED_CAST")
    override fun setValue(newValue: V): V {
        val oldValue = currentValue
        currentValue = newValue
        val map = backingMap.delegate.map

        // The entry may no longer be in the map
        if (!map.containsKey(key)) return oldValue

        if (backingMap.delegate.canRemove) {
            if (!backingMap.delegate.canRemove) throw NoSuchElementException()
            // Key at the iterator's current position
            val nodeId = backingMap.delegate.path[backingMap.delegate.index]
            // The key is read before the write so the iterator's path can be rebuilt for this same
            // key once the map has changed.
            val oldKey = nodeId.buffer[nodeId.index]
            map[key] = newValue
            // Re-establish the iterator's path to the same key after the write
            backingMap.delegate.fillPath(oldKey.hashCode(), map.root, oldKey as K, 0)
        } else {
            // With no current position to restore, a plain write is enough.
            map[key] = newValue
        }

        // Keep the iterator in sync with the map's modification count
        backingMap.delegate.expectedModCount = map.modCount

        return oldValue
    }
}
