/*
 * Adds set union and minus extensions whose results are insertion-ordered LinkedHashSets, with the
 * receiver's elements in their original order.
 */
package unnamed

import java.util.LinkedHashSet

open class SetUtils : SetFactory() {
    companion object {
        /**
         * A Collection argument sizes the new set for both sizes added together; any other
         * Iterable has no known size, so twice the receiver's size is requested.
         */
        @JvmStatic
        fun <T> Set<T>.union(elements: Iterable<T>): LinkedHashSet<T> = when (elements) {
            is Collection<T> -> LinkedHashSet<T>(
                HashCapacity.capacityFor(size + elements.size)
            )

            else -> LinkedHashSet<T>(
                HashCapacity.capacityFor(size * 2)
            )
        }.apply {
            addAll(this@union)
            elements.forEach(this::add)
        }

        @JvmStatic
        operator fun <T> Set<T>.minus(elements: Iterable<T>): Set<T> {
            val delegateElements = CollectionConversions.asCollection(elements)
            // An empty argument removes nothing, so the receiver is converted as it is.
            if (delegateElements.isEmpty()) return IterableConversions.toSet(this)
            // elements 为 Set 时逐个过滤
            if (delegateElements is Set<*>) {
                return filterNotTo(LinkedHashSet<T>()) {
                    delegateElements.contains(it)
                }
            }
            val result = LinkedHashSet<T>(this)
            result.removeAll(delegateElements)
            return result
        }
    }
}
