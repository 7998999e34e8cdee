/*
 * Describes a pair as a two-element class: element first takes the key serializer's descriptor and
 * second the value's, at indices 0 and 1.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

internal class PairSerializerDescriptor(
    private val keySerializer: KSerializer<*>,
    private val valueSerializer: KSerializer<*>
) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(serialDescriptorBuilder: ClassSerialDescriptorBuilder) {
        serialDescriptorBuilder.element("first", keySerializer.descriptor)
        serialDescriptorBuilder.element("second", valueSerializer.descriptor)
    }
}
