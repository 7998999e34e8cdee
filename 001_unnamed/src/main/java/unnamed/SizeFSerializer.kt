/*
 * Serializes android.util.SizeF only through Bundle storage. Encoding writes the value under the
 * BundleEncoder's current key, and decoding reads it back from the DecoderImpl's source under its
 * current key. Any other encoder or decoder type raises IllegalArgumentException, with a message
 * naming the descriptor's serial name.
 */
package unnamed

import android.util.SizeF

object SizeFSerializer : ValueSerializer<SizeF> {
    @JvmField
    val DESCRIPTOR: BuiltTypeDescriptor = DescriptorFactory.build(
        "android.util.SizeF", emptyArray<TypeDescriptor>(), DescriptorBuilderAction(2)
    )

    override fun descriptor(): TypeDescriptor = DESCRIPTOR

    override fun serialize(encoder: ValueEncoder, value: SizeF) {
        if (encoder is BundleEncoder) {
            encoder.bundle.putSizeF(encoder.currentKey, value)
        } else {
            throw IllegalArgumentException(
                SerializationExceptions.unsupportedEncoder(
                    DESCRIPTOR.serialName, encoder
                )
            )
        }
    }

    override fun deserialize(decoder: ValueDecoder): SizeF {
        if (decoder is DecoderImpl) {
            // A null read, meaning the key is absent, is handed to BundleHelper.keyNotFound with
            // that key.
            return decoder.source.getSizeF(
                decoder.currentKey
            ) ?: BundleHelper.keyNotFound(decoder.currentKey)
        } else {
            throw IllegalArgumentException(
                SerializationExceptions.unsupported(
                    DESCRIPTOR.serialName, decoder
                )
            )
        }
    }
}
