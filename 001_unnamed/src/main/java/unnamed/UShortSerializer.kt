package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * kotlinx.serialization serializer for the kotlin.UShort inline value class (backed by Short).
 *
 * Encoded as a Short.
 */
object UShortSerializer : KSerializer<UShort> {
    override val descriptor: SerialDescriptor =
        Zx0.a("kotlin.UShort", Short.serializer())

    override fun serialize(encoder: Encoder, value: UShort) {
        // toShort keeps the bits, so values above 32767 go out negative, e.g. 65535u is written as
        // -1.
        encoder.encodeInline(descriptor).encodeShort(value.toShort())
    }

    override fun deserialize(decoder: Decoder): UShort {
        // Reverses the mapping: -1 reads back as 65535u.
        return decoder.decodeInline(descriptor).decodeShort().toUShort()
    }
}
