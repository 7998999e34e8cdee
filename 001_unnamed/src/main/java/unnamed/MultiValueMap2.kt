package unnamed

/**
 * A type of map that stores multiple values of type [V] against a key of type [K].
 *
 * The entries live in an [EV0] map: a key with a single value stores that value directly,
 * a key with several values stores them in a [BV0] list.
 */
@JvmInline
internal value class MultiValueMap<K : Any, V : Any>(
        val map: EV0<Any, Any>,
) {
    /** Add a value associated with a key in a multimap; values already stored for [key] are kept */
    fun add(key: K, value: V) {
        val index = map.f(key)
        // A negative index means the key is absent, and its complement is the free slot; for
        // example, -4 gives slot 3.
        val insert = index < 0
        val existing = if (insert) null else map.c[index]
        val newValue: Any = when (existing) {
            // No existing value, store it directly
            null -> value
            // Already a list of values, just add to it
            is BV0<*> -> {
                @Suppress("UNCHECKED_CAST")
                val list = existing as BV0<Any>
                list.f(value)
                list
            }
            // Only a single value, we need a list
            else -> {
                // A second value for a key turns the stored single value into a list. Insertion
                // order is kept, so removeLast gets the newest value.
                val list = BV0<Any>(2)
                list.f(existing)
                list.f(value)
                list
            }
        }

        if (insert) { // We are adding a new entry to the map; the index encodes the free slot
            map.b[index.inv()] = key
            map.c[index.inv()] = newValue
        } else { // Updating an existing value...
            map.c[index] = newValue
        }
    }

    /**
     * Remove the most recently added value associated with [key].
     *
     * @return The removed value, `null` if nothing is stored for [key]
     */
    fun removeLast(key: K): V? {
        val existing = map.b(key) ?: return null

        if (existing is BV0<*>) {
            if (existing.d()) {
                throw NoSuchElementException("List is empty.")
            }
            val lastIndex = existing.b - 1
            val last = existing.b(lastIndex)
            existing.g(lastIndex)
            @Suppress("UNCHECKED_CAST")
            val value = last as V
            // An emptied list removes the key. A list left with one value is replaced by that
            // value, so single values stay unwrapped.
            if (existing.d()) {
                map.h(key)
            }
            if (existing.b == 1) {
                // if there is a single value now, we can collapse it
                map.j(key, existing.a())
            }
            return value
        }

        map.h(key)
        @Suppress("UNCHECKED_CAST")
        return existing as V
    }

    /** Remove any values associated with a key in a multimap that match a [predicate] */
    fun removeIf(key: K, predicate: (V) -> Boolean) {
        val existing = map.b(key) ?: return
        if (existing is BV0<*>) {
            val list: l11<*> = existing
            val size = list.b
            val content = list.a
            var removed = 0
            // move the values that are kept towards the front
            for (index in 0 until size) {
                // Each value is shifted left by the count removed so far, then tested. For
                // example, [a, b, c] with b removed ends as [a, c], and the freed tail is nulled.
                content[index - removed] = content[index]
                @Suppress("UNCHECKED_CAST")
                if (predicate(content[index] as V)) {
                    removed++
                }
            }
            content.fill(null, size - removed, size)
            list.b -= removed
            if (list.d()) {
                map.h(key)
            }
            if (list.b == 1) {
                // if there is a single value now, we can collapse it
                map.j(key, list.a())
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            if (predicate(existing as V)) {
                map.h(key)
            }
        }
    }

    /** Flatten all values stored in a multimap into one list */
    fun flatten(): BV0<V> {
        if (map.e == 0) {
            @Suppress("UNCHECKED_CAST")
            return m11.b as BV0<V>
        }

        val outList = BV0<V>()
        val values = map.c
        val metadata = map.a
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slots = metadata[i]
            // skip groups of 8 slots that hold no entry
            if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // Groups before lastIndex scan 8 slots. At lastIndex the shift yields 1, so only 7
                // are scanned and the method returns.
                val slotCount = 8 - (i - lastIndex).inv().ushr(31)
                for (j in 0 until slotCount) {
                    // a full slot has its high bit cleared
                    if (slots and 0xFFL < 0x80L) {
                        // Slot j of group i sits at value index i*8+j; for example, group 2 slot 5
                        // is index 21.
                        val value = values[(i shl 3) + j]
                        if (value is BV0<*>) {
                            @Suppress("UNCHECKED_CAST")
                            val inList = value as BV0<V>
                            if (!inList.d()) {
                                val newSize = outList.b + inList.b
                                // The bulk copy needs outList.a to hold newSize items, so h is
                                // called first when the array is shorter.
                                if (outList.a.size < newSize) {
                                    outList.h(newSize, outList.a)
                                }
                                inList.a.copyInto(outList.a, outList.b, 0, inList.b)
                                outList.b += inList.b
                            }
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            outList.f(value as V)
                        }
                    }
                    slots = slots shr 8
                }
                if (slotCount != 8) {
                    return outList
                }
            }
        }
        return outList
    }
}
