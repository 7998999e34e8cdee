/*
 * Serializes ULong by storing its bits as a signed Long, so values above Long.MAX_VALUE appear
 * negative when encoded; for example, ULong.MAX_VALUE is written as -1 and read back unchanged.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ULongSerializer: KSerializer<ULong> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerializerFactory.create("kotlin.ULong", Long.serializer())

    override fun deserialize(decoder: Decoder): ULong {
        return decoder.decodeLong().toULong()
    }

    override fun serialize(encoder: Encoder, obj: ULong) {
        encoder.encodeLong(obj.toLong())
    }
}
