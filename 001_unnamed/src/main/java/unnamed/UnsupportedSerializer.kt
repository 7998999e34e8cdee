/*
 * Serializer whose descriptor, serialize and deserialize all throw
 * IllegalStateException("unsupported"). It still reports elementSerializer as its only child
 * serializer.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
class UnsupportedSerializer(private val elementSerializer: KSerializer<Any>) : GeneratedSerializer<Any> {

    /**
     * Even reading the descriptor throws, so no code path can use this serializer to encode or
     * decode.
     */
    override val descriptor: SerialDescriptor
        get() = throw IllegalStateException("unsupported")

    override fun deserialize(decoder: Decoder): Any = throw IllegalStateException("unsupported")

    override fun serialize(encoder: Encoder, value: Any) {
        throw IllegalStateException("unsupported")
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        // Keeps the interface's default result.
        return super.typeParametersSerializers()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(elementSerializer)
    }

}
