/*
 * Serializes a ShortArray as a sequence of short elements. writeContent encodes each of the first
 * size values, preceded by its index. For decoding, an existing array is turned into a
 * ShortArrayBuilder, and readElement appends each decoded short to it.
 */
package unnamed

/**
 * Primitive array serializer class for type [ShortArray].
 */
object ShortArraySerializer : PrimitiveArraySerializer<Short, ShortArray, ShortArrayBuilder>(ShortSerializer) {

    override fun ShortArray.sizeOf(): Int = size

    override fun newArray(): ShortArray = ShortArray(0)
    /**
     * The builder takes the array itself as its buffer, with count set to its full length, then
     * ensureCapacity(10) is called before any element is appended.
     */
    override fun ShortArray.toBuilder(): ShortArrayBuilder = ShortArrayBuilder().also { builder ->
        builder.buffer = this
        builder.count = this.size
        builder.ensureCapacity(10)
    }

    override fun writeContent(encoder: CompositeEncoder, content: ShortArray, size: Int) {
        for (i in 0 until size) {
            val value = content[i]
            // Every value is preceded by its element index in the descriptor.
            encoder.encodeElement(descriptor, i)
            encoder.encodeShort(value)
        }
    }

    override fun readElement(decoder: Decoder, index: Int, builder: ShortArrayBuilder) {
        val value = decoder.decodeShort()
        // Capacity is checked before each write so that count can serve as the next free slot; it
        // is then incremented.
        ArrayBuilderHelper.ensureCapacity(builder)
        builder.buffer[builder.count++] = value
    }
}
