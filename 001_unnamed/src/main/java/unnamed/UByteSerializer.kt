/*
 * Serializes unsigned bytes as signed bytes with the same bit pattern, so any format that handles
 * Byte can carry UByte.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

public object UByteSerializer : KSerializer<UByte> {
    // InlinePrimitiveDescriptor is internal to kotlinx.serialization, hence the file-level suppression
    override val descriptor: SerialDescriptor = InlinePrimitiveDescriptor(
        "kotlin.UByte",
        Byte.serializer(),
    )

    /**
     * For example, 200u is written as -56 and read back as 200u by deserialize.
     */
    override fun serialize(encoder: Encoder, value: UByte) = encoder.encodeByte(value.toByte())

    override fun deserialize(decoder: Decoder): UByte = decoder.decodeByte().toUByte()
}
