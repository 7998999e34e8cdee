/*
 * Serializes Short values by delegating to the encoder's encodeShort and the decoder's
 * decodeShort. Its descriptor is the primitive "kotlin.Short" kind.
 */
package unnamed

object ShortSerializer : ValueSerializer<Short> {

    override val descriptor: TypeDescriptor
            = PrimitiveTypeDescriptor("kotlin.Short", PrimitiveTypeKind.ShortKind)

    override fun serialize(
        encoder: ValueEncoder,
        value: Short
    ) = encoder.encodeShort(value)

    override fun deserialize(decoder: ValueDecoder): Short =
        decoder.decodeShort()
}
