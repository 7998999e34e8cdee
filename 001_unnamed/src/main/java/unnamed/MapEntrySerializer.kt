/*
 * Subclasses define how an entry splits into key and value and how it is rebuilt. serialize writes
 * key then value. deserialize takes the elements in whatever order the decoder reports them, until
 * it signals the end.
 */
package unnamed

/**
 * Serializes an entry-like value as a structure of two elements:
 * the key at index 0 and the value at index 1.
 */
abstract class MapEntrySerializer<K, V, R>(
    val keySerializer: DualSource<K>,
    val valueSerializer: DualSource<V>,
) : DualSource<R> {
    abstract fun getKey(entry: R): K

    abstract fun getValue(entry: R): V

    abstract fun createResult(key: K, value: V): R

    override fun serialize(encoder: Encoder, value: R) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, keySerializer, getKey(value))
        composite.encodeSerializableElement(descriptor, 1, valueSerializer, getValue(value))
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): R {
        val composite = decoder.beginStructure(descriptor)
        // Marker meaning "element not read yet"
        var key: Any? = EventBusRegistrar.LOCK
        var value: Any? = EventBusRegistrar.LOCK
        while (true) {
            // Index -1 ends the loop, and a repeated index overwrites the earlier value. Any index
            // other than 0 or 1 fails.
            when (val i = composite.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> key = composite.decodeSerializableElement(descriptor, keySerializer)
                1 -> value = composite.decodeSerializableElement(descriptor, valueSerializer)
                else -> throw SerializationException("Invalid index: $i")
            }
        }
        // Identity checks against the marker separate a missing element from a key or value that
        // is really null.
        if (key === EventBusRegistrar.LOCK) throw SerializationException("Element 'key' is missing")
        if (value === EventBusRegistrar.LOCK) throw SerializationException("Element 'value' is missing")
        @Suppress("UNCHECKED_CAST")
        return createResult(key as K, value as V)
    }
}
