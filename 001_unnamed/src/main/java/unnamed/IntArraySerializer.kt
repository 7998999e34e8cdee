/*
 * Serializes IntArray through IntArrayBuilder2. Decoding appends each int at the builder's
 * position, growing the buffer first. Encoding writes each element with its index against the
 * descriptor.
 */
package unnamed

public object IntArraySerializer : PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder2>(Int.serializer()) {

    override fun IntArray.collectionSize(): Int = size

    override fun readElement(decoder: Decoder, index: Int, builder: IntArrayBuilder2) {
        val value = decoder.decodeInt()
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }
    override fun IntArray.toBuilder(): IntArrayBuilder2 {
        // Uses the array itself as the buffer, with position at its end, so newly decoded ints are
        // appended after the existing ones.
        val builder = IntArrayBuilder2()
        builder.buffer = this
        builder.position = size
        builder.ensureCapacity(10)
        return builder
    }
    override fun newArray(): IntArray = IntArray(0)
    override fun writeContent(encoder: Encoder, content: IntArray, size: Int) {
        for (i in 0 until size) {
            val value = content[i]
            encoder.encodeElement(descriptor, i)
            encoder.encodeInt(value)
        }
    }
}
