/*
 * Polymorphic serializer for baseClass; PUBLICATION mode lets racing threads each build the
 * descriptor, but only one result is kept.
 */
package unnamed

import kotlin.reflect.KClass

class PolymorphicSerializer<T : Any>(override val baseClass: KClass<T>) : AbstractPolymorphicSerializer<T>() {

    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION, PolymorphicDescriptorFactory(this))

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
