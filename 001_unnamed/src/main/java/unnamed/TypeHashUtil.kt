/*
 * Folds a descriptor's serial name, its type-parameter descriptors, and its elements' serial names
 * and kinds into one Int with multiply-by-31 steps.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

object TypeHashUtil {

    fun computeTypeHash(
        descriptor: SerialDescriptor,
        typeParams: Array<SerialDescriptor>
    ): Int {
        var result = descriptor.serialName.hashCode()
        result = result * 31 + typeParams.contentHashCode()

        var descriptorHash = 1
        // Element order matters; both folds start at 1, so a descriptor without elements adds 1
        // for each.
        repeat(descriptor.elementsCount) { i ->
            descriptorHash = descriptorHash * 31 + (descriptor.getElementDescriptor(i).serialName.hashCode())
        }
        result = result * 31 + descriptorHash

        var kindHash = 1
        repeat(descriptor.elementsCount) { i ->
            kindHash = kindHash * 31 + descriptor.getElementDescriptor(i).kind.hashCode()
        }
        result = result * 31 + kindHash

        return result
    }
}
