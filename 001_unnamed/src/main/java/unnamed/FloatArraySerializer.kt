/*
 * Serializes a FloatArray element by element through the generic primitive-array serializer, with
 * INSTANCE bound to the Float serializer. Decoding appends each float to a growable builder.
 * Encoding writes the first size floats, each after its element index.
 */
package unnamed

class FloatArraySerializer(primitiveSerializer: KSerializer<Float>) :
        PrimitiveArraySerializer<Float, FloatArray, FloatArrayBuilder>(primitiveSerializer) {

    companion object {
        @JvmField
        val INSTANCE = FloatArraySerializer(FloatSerializer)
    }


    /**
     * The builder adopts the given array with its position at the end, so decoded floats go after
     * the current contents.
     */
    override fun toBuilder(content: FloatArray): FloatArrayBuilder {
        val builder = FloatArrayBuilder()
        builder.buffer = content
        builder.position = content.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun collectionSize(content: FloatArray): Int {
        return content.size
    }

    override fun readElement(decoder: Decoder, index: Int, builder: FloatArrayBuilder) {
        val value = decoder.decodeFloat()
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }

    override fun newArray(): FloatArray = FloatArray(0)


    override fun writeContents(encoder: Encoder, content: FloatArray, size: Int) {
        for (index: Int in 0 until size) {
            val value = content[index]
            encoder.encodeElement(descriptor, index)
            encoder.encodeFloat(value)
        }
    }
}
