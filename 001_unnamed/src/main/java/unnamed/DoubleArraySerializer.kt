/*
 * Serializes a DoubleArray as an indexed list of doubles. Writing encodes each of the first size
 * values with its index. Reading appends each decoded value to a growable builder, which starts
 * either empty or from an existing array.
 */
package unnamed

object DoubleArraySerializer :
    PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(Double.Companion.serializer()) {
    override fun DoubleArray.collectionSize(): Int {
        return size
    }

    override fun readElement(
        decoder: Decoder,
        index: Int,
        builder: DoubleArrayBuilder
    ) {
        val value = decoder.decodeDouble()
        // Capacity is ensured before the write so the slot at size is inside the buffer.
        builder.ensureCapacity()
        // size is the next free slot and the count of stored values. It is advanced after the
        // write.
        builder.buffer[builder.size++] = value
    }

    override fun DoubleArray.toBuilder(): DoubleArrayBuilder {
        val builder: DoubleArrayBuilder = DoubleArrayBuilder()
        builder.buffer = this
        builder.size = size
        // The existing values stay in place, and the capacity request of 10 is made before any
        // decoded values are appended.
        builder.ensureCapacity(10)
        return builder
    }

    override fun newArray(): DoubleArray {
        return DoubleArray(0)
    }

    /**
     * Only indices below size are written, so spare buffer slots are never encoded.
     */
    override fun writeContents(encoder: Encoder, content: DoubleArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeElement(descriptor, i)
            encoder.encodeDouble(content[i])
        }
    }
}
