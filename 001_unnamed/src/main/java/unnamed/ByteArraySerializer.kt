/*
 * Serializes unsigned byte arrays element by element, writing each value as a signed byte and
 * reading values back into a growable builder.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
public object ByteArraySerializer : PrimitiveArraySerializer<UByte, UByteArray, UByteArrayBuilder>(UByte.Companion.serializer()) {

    override fun UByteArray.collectionSize(): Int = size
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: UByteArrayBuilder) {
        // Reading a signed byte and calling toUByte reverses the toByte in writeContent, so 255 is
        // written as -1 and read back as 255.
        val element = decoder.decodeInlineElement(descriptor, index).decodeByte().toUByte()
        builder.ensureCapacity()
        builder.buffer[builder.position++] = element
    }
    override fun UByteArray.toBuilder(): UByteArrayBuilder {
        val builder = UByteArrayBuilder()
        builder.buffer = this
        // Setting position to size makes later reads append after the existing elements.
        builder.position = size
        builder.ensureCapacity(10)
        return builder
    }
    override fun empty(): UByteArray = UByteArray(0)
    override fun writeContent(encoder: CompositeEncoder, content: UByteArray, size: Int) {
        for (i in 0 until size) encoder.encodeInlineElement(descriptor, i).encodeByte(content[i].toByte())
    }
}
