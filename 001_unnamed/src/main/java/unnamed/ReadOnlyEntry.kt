/*
 * Immutable map entry that equals any Map.Entry with equal key and value; its hash XORs key and
 * value hashes, treating null as 0.
 */
package unnamed

open class ReadOnlyEntry<K, V>(final override val key: K, override val value: V) : Map.Entry<K, V> {

    final override fun equals(other: Any?): Boolean =
        other is Map.Entry<*, *> && other.key == key && other.value == value

    final override fun hashCode(): Int {
        val keyHash = if (key != null) key.hashCode() else 0
        val valueHash = if (value != null) value.hashCode() else 0
        return keyHash xor valueHash
    }

    final override fun toString(): String = "$key=$value"
}
