package unnamed

/**
 * 布尔数组序列化器。
 */
internal object BooleanArraySerializer : PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayList>(BooleanSerializer) {
    override fun getSize(content: BooleanArray): Int = content.size

    override fun readElement(
        decoder: Decoder,
        index: Int,
        builder: BooleanArrayList
    ) {
        val value = decoder.decodeBoolean()
        // The values grow before the write, so size never indexes past their end.
        builder.b(builder.size + 1)
        builder.values[builder.size++] = value
    }

    override fun toBuilder(content: BooleanArray): BooleanArrayList {
        val builder = BooleanArrayList()
        // The given array becomes the values with size at its end, so decoded elements are
        // appended after it.
        builder.values = content
        builder.size = content.size
        builder.b(10)
        return builder
    }

    override fun newArray(): BooleanArray = BooleanArray(0)

    override fun writeContent(encoder: Encoder, content: BooleanArray, size: Int){
        (0 until size).forEach { i: Int ->
            val value = content[i]
            // Only the first size elements are written, each preceded by its index.
            encoder.encodeElement(descriptor, i)
            encoder.encodeBoolean(value)
        }
    }
}
