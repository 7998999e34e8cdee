/*
 * Describes an enum for kotlinx.serialization. Element descriptors are built on first lookup, and
 * equality uses the serial name and cached serial names.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.elementNames

/**
 * Serial descriptor of kind [SerialKind.ENUM] whose element descriptors are created lazily.
 */
class GeneratedSerialDescriptor(name: String, elementsCount: Int) :
    PluginGeneratedSerialDescriptor(name, null, elementsCount) {

    override val kind: SerialKind = SerialKind.ENUM

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return elementDescriptors[index];
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerialDescriptor) return false;
        // Any descriptor that is not an ENUM is unequal, even if its names match.
        if (other.kind != SerialKind.ENUM) return false;
        return (serialName == other.serialName &&
                this.cachedSerialNames() == other.cachedSerialNames())
    }
    override fun hashCode(): Int {
        // For element names "A" and "B", the fold gives (1*31+65)*31+66 = 3042. That result is
        // added to serialName's hash times 31.
        return serialName.hashCode() * 31 + elementNames.fold(1) { result, t -> result * 31 + t.hashCode() }
    }
    override fun toString(): String {
        return elementNames.joinToString(", ", "${serialName}(", ")") }

    /**
     * DescriptorFactory builds this array from the count, the name and this descriptor the first
     * time getElementDescriptor runs. An out-of-range index throws.
     */
    private val elementDescriptors: Array<SerialDescriptor> by lazy(DescriptorFactory(elementsCount, name, this))
}
