/*
 * Builds the open-kind polymorphic serial descriptor for a PolymorphicSerializer and returns it
 * combined with that serializer's base class.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

class PolymorphicDescriptorProvider(private val provider: PolymorphicSerializer<*>) : () -> Any {
    /**
     * buildSerialDescriptor is internal API in kotlinx.serialization, hence the opt-in.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any {
        val descriptor = buildSerialDescriptor(
            "kotlinx.serialization.Polymorphic",
            PolymorphicKind.OPEN,
            builder = wp1(provider)
        )
        return UJ(descriptor, provider.baseClass)
    }
}
