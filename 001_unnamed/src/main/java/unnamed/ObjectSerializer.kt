/*
 * Serializes a fixed instance as a structure with no elements. Deserializing checks that the
 * structure holds no elements and returns that same instance.
 */
package unnamed

class ObjectSerializer<T : Any>(private val instance: T) : KSerializer<T> {
    override val descriptor: SerialDescriptor by lazy(
        LazyThreadSafetyMode.PUBLICATION,
        UnitSerializerProvider(this)
    )

    override fun serialize(encoder: Encoder, value: T) {
        encoder.beginStructure(this.descriptor).endStructure(this.descriptor)
    }

    override fun deserialize(decoder: Decoder): T {
        val compositeDecoder = decoder.beginStructure(this.descriptor)
        val i: Int = compositeDecoder.decodeElementIndex(this.descriptor)
        // -1 means no more elements; any real index is an error.
        if (i != -1) {
            throw SerializationException("Unexpected index $i")
        } else {
            compositeDecoder.endStructure(this.descriptor)
            return this.instance
        }
    }
}
