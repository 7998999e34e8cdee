/*
 * Describes a list-shaped serial structure in which every index resolves to the same wrapped
 * element descriptor, leaving serialName to subclasses. Equality, hashing and toString combine
 * that name with the element descriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

abstract class ElementDescriptor(@JvmField val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    final override val kind: SerialKind get() = StructureKind.LIST
    final override val elementsCount: Int get() = 1

    final override fun getElementName(index: Int): String = index.toString()
    /**
     * Only negative indices are rejected; any non-negative index is accepted, even past
     * elementsCount, and always reports not optional.
     */
    final override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    final override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return elementDescriptor
    }

    final override val isNullable: Boolean get() = false

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElementDescriptor) return false
        return elementDescriptor == other.elementDescriptor && serialName == other.serialName
    }

    final override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()
    final override fun toString(): String = "$serialName($elementDescriptor)"
}
