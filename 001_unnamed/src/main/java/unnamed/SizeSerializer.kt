package unnamed

import android.os.Bundle
import android.util.Size

/**
 * Serializes android.util.Size values to and from a Bundle only. serialize writes the value under
 * the encoder's current key, and deserialize reads it back from the decoder's current key. Any
 * other encoder or decoder type raises IllegalArgumentException carrying the descriptor's serial
 * name.
 */
object SizeSerializer : ValueSerializer<Size> {
    private val sizeDescriptor: SimpleTypeDescriptor =
        TypeDescriptors.build("android.util.Size", arrayOf<TypeDescriptor>(), ItemKindFunction(2))

    override val descriptor: TypeDescriptor
        get() = sizeDescriptor

    override fun serialize(encoder: ValueEncoder, value: Size) {
        if (encoder is BundleEncoder) {
            encoder.source.putSize(encoder.currentKey, value)
            return
        }
        throw IllegalArgumentException(
            SerializationExceptions.unsupportedEncoder(
                sizeDescriptor.serialName, encoder
            ).toString()
        )
    }

    override fun deserialize(decoder: ValueDecoder): Size {
        if (decoder !is DecoderImpl) {
            throw IllegalArgumentException(
                SerializationExceptions.unsupportedDecoder(
                    sizeDescriptor.serialName, decoder
                ).toString()
            )
        }
        val bundle: Bundle = decoder.source
        val currentKey: String = decoder.currentKey
        val size = bundle.getSize(currentKey)
        // A missing or null entry is reported through BundleHelper.missingKey, together with the
        // key.
        if (size == null) {
            BundleHelper.missingKey(currentKey)
        }
        return size
    }
}
