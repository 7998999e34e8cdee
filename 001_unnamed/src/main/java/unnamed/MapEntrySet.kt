/*
 * Gives an entry set its membership test and its removal by working on the backing map of a
 * BackedEntrySet; both methods cast this, so subclasses must be one.
 */
package unnamed

abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> :
    AbstractCountedSet<E>(0) {

    @Suppress("UNCHECKED_CAST")
    final override fun contains(element: E): Boolean {
        val entries = this as BackedEntrySet<K, V>
        return entries.backing.containsEntry(element)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun remove(element: E): Boolean {
        val backing = (this as BackedEntrySet<K, V>).backing
        backing.checkIsMutable()
        val index = backing.findKey(element.key)
        // Removes only when the key is present and its stored value equals the entry's value.
        if (index >= 0 && backing.valuesArray!![index] == element.value) {
            backing.removeEntryAt(index)
            return true
        }
        return false
    }
}
