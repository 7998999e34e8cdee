/*
 * A mutable builder over a PersistentHashSet that keeps insertion order. For each element, a map
 * builder stores an OptionalPair holding the previous and next elements, and head and tail mark
 * the two ends. A sentinel stands for a missing neighbour. add appends at the tail, remove relinks
 * the neighbours, and snapshot freezes the map back into a set.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
internal class LinkedKeySet<E>(
    private var base: PersistentHashSet<E>
) : AbstractCountedSet<E>(), MutableSet<E>, MutableCollection<E> {

    private var head: Any? = base.getFirst()
    private var tail: Any? = base.getLast()
    private val map: PersistentHashMapBuilder<E, OptionalPair> = base.getMap().builder()
    override val size: Int
        get() = this.map.size

    override fun add(element: E): Boolean {
        if (this.map.containsKey(element)) {
            return false
        }

        if (this.isEmpty()) {
            head = element
            tail = element
            this.map.put(element, OptionalPair())
        } else {
            val pair = this.map[tail]
            // The old tail keeps its previous link and gains the new element as its next. The `!!`
            // relies on the tail being a key whenever the set is non-empty.
            map.put(tail as E, OptionalPair(pair!!.first, element))
            this.map.put(element, OptionalPair(tail))
            tail = element
        }
        return true
    }

    override fun clear() {
        this.map.clear()
        this.head = sentinel
        this.tail = sentinel
    }

    override fun contains(element: E): Boolean {
        return this.map.containsKey(element)
    }

    fun snapshot(): PersistentHashSet<E> {
        val persistent = this.map.build()
        var ret = this.base
        // A new set is built only when the builder produced a different map. Otherwise the
        // existing base is returned unchanged.
        if (persistent !== this.base.getMap()) {
            ret = PersistentHashSet(this.head, this.tail, persistent)
        }
        this.base = ret
        return this.base
    }


    override fun iterator(): MutableIterator<E> {
        return MutableHashSetIterator(this)
    }

    override fun remove(element: E): Boolean {
        val secondRemove = this.map.remove(element)
            ?: return false

        val getSecond = secondRemove.second
        val getFirst = secondRemove.first
        // For the order A, B, C, removing B sets A's next to C and C's previous to A. Removing A
        // instead makes B the head.
        if (getFirst !== sentinel) {
            val pair = this.map[getFirst]
            map.put(getFirst as E, OptionalPair(pair!!.first, getSecond))
        } else {
            this.head = getSecond
        }

        if (getSecond !== sentinel) {
            val pair = this.map[getSecond]
            this.map.put(getSecond as E, OptionalPair(getFirst, pair!!.second))
        } else {
            this.tail = getFirst
        }

        return true
    }
}
