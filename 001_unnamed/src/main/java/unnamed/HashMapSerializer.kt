/*
 * Serializer for HashMap built on MapSerializer: decoding fills a fresh HashMap, encoding walks
 * its entries, and the descriptor is named kotlin.collections.HashMap.
 */
package unnamed

internal class HashMapSerializer<K, V>(
    kSerializer: DualSource,
    vSerializer: DualSource
) : MapSerializer<K, V, HashMap<K, V>>(kSerializer, vSerializer) {
    override val descriptor: SerialDescriptor = NamedRangeEntry("kotlin.collections.HashMap", kSerializer.descriptor, vSerializer.descriptor)
    override fun newBuilder(): HashMap<K, V> = HashMap()
    /**
     * Keys and values are counted separately, so a map of 3 entries reports 6.
     */
    override fun HashMap<K, V>.builderSize() = size * 2
    override fun Map<K, V>.toBuilder(): HashMap<K, V> = HashMap(this)
    override fun HashMap<K, V>.toResult(): HashMap<K, V> = this
    override fun Map<K, V>.size() = size
    override fun Map<K, V>.entryIterator() = entries.iterator()
}
