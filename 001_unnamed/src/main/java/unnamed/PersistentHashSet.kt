/*
 * Keeps insertion order in a persistent set. For each element, the map stores an OptionalPair of
 * its previous and next element. first and last mark the two ends, and Sentinel.VALUE stands for
 * no neighbour. add and remove build new sets from the maps that put and root.remove return. Bulk
 * changes go through a LinkedKeySet builder seeded with this set.
 */
package unnamed

/**
 * An immutable SetImplementation that wraps a PersistentHashMap.
 * <p>
 * Iteration order of this set is induced by a doubly linked list over map
 * entries.
 */
class PersistentHashSet<E>(
    val first: Any?,
    val last: Any?,
    val map: PersistentHashMap<E, OptionalPair>
) : T1<E>(), Xa1<E> {

    override val size: Int get() = map.size

    override fun add(element: E): PersistentHashSet<E> {
        // A duplicate returns this same set, so the element keeps its original position.
        if (map.containsKey(element)) {
            return this
        }

        // The first element becomes both first and last, with a default OptionalPair as its links.
        return if (isEmpty()) {
            PersistentHashSet(
                element, element,
                map.put(element, OptionalPair())
            )
        } else {
            // Appending sets the old last's next to element and gives element the old last as its
            // previous. For example, adding c to [a, b] rewrites b to (a, c) and stores c as (b).
            @Suppress("UNCHECKED_CAST")
            PersistentHashSet(
                this.first, element,
                map.put(last as E, OptionalPair(map[last]!!.first, element))
                    .put(element, OptionalPair(last))
            )

        }
    }

    override fun addAll(elements: Collection<E>): Xa1<E> {
        return builder()
            .apply { addAll(elements) }
            .build()
    }

    override fun builder(): LinkedKeySet<E> {
        return LinkedKeySet(this)
    }

    override fun contains(element: E): Boolean {
        return map.containsKey(element)
    }

    override fun iterator(): Iterator<E> {
        return HashIteratorBase(map, first)
    }

    override fun remove(element: E): PersistentHashSet<E> {
        val pair = map[element] ?: return this
        var map = this.map

        val oldPrevious = pair.first
        val oldNext = pair.second

        // Remove the element from the underlying map
        val newNode = map.root.remove(element.hashCode(), 0, element)
        if (map.root !== newNode) {
            @Suppress("UNCHECKED_CAST")
            map = if (newNode == null) PersistentHashMap.EMPTY as PersistentHashMap<E, OptionalPair> else PersistentHashMap(newNode, map.size - 1)
        }

        // Clean up the left and right links
        if (oldPrevious !== Sentinel.VALUE) {
            val leftOfOldPrevious = map[oldPrevious]!!.first
            @Suppress("UNCHECKED_CAST")
            map = map.put(oldPrevious as E, OptionalPair(leftOfOldPrevious, oldNext))
        }
        if (oldNext !== Sentinel.VALUE) {
            val rightOfOldNext = map[oldNext]!!.second
            @Suppress("UNCHECKED_CAST")
            map = map.put(oldNext as E, OptionalPair(oldPrevious, rightOfOldNext))
        }

        @Suppress("UNCHECKED_CAST")
        val newFirst = if (oldPrevious !== Sentinel.VALUE) first else oldNext as E
        @Suppress("UNCHECKED_CAST")
        val newLast = if (oldNext !== Sentinel.VALUE) last else oldPrevious as E

        return PersistentHashSet(newFirst, newLast, map)
    }

    override fun removeAll(elements: Collection<E>): Xa1<E> {
        return builder().apply { removeAll(elements) }.build()
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val EMPTY = PersistentHashSet<Any?>(
            Sentinel.VALUE, Sentinel.VALUE,
            PersistentHashMap.EMPTY as PersistentHashMap<Any?, OptionalPair>
        )
    }
}
