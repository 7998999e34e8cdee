/*
 * Stores a map in two parallel arrays: hashes sorted ascending, and keyValues with the key of
 * entry i at 2i and its value at 2i+1. Lookups binary-search the hashes, then scan the run of
 * equal hashes both ways for the key. They return the slot, or the bitwise complement of the
 * insertion point when the key is absent. equals, hashCode and toString walk the first size
 * entries, and equals uses those lookups on another map of this kind.
 */
package unnamed

class CompactArrayMap<K, V>(capacity: Int) {

    // The capacity is not used; the map always starts out empty.
    val hashes: IntArray = EMPTY_INTS
    val keyValues: Array<Any?> = EMPTY_CONTENT
    val size: Int = 0

    /**
     * Example: hashes [3,7,7,9], hash 7 is found at mid 1. If the key is not in slot 1, slot 2 is
     * checked, the scan stops at slot 3 (hash 9), slot 0 is skipped, and the result is 3.inv() =
     * -4.
     */
    fun indexOfKey(key: Any?, hash: Int): Int {
        val N = size
        // An empty map gives -1, which is 0.inv(): insert at slot 0.
        if (N == 0) return -1
        var low = 0
        var high = N - 1
        var index = -1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midHash = hashes[mid]
            if (midHash < hash) {
                low = mid + 1
            } else if (midHash > hash) {
                high = mid - 1
            } else {
                index = mid
                break
            }
        }
        // With no equal hash, low is where the hash would go; for hashes [3,9] and hash 5 this
        // gives 1.inv() = -2, returned by the next check.
        if (index == -1) index = low.inv()

        if (index < 0) {
            return index
        }

        if (key == keyValues[index shl 1]) {
            return index
        }
        var end = index + 1
        while (end < N && hashes[end] == hash) {
            if (key == keyValues[end shl 1]) return end
            end++
        }
        var i = index - 1
        while (i >= 0 && hashes[i] == hash) {
            if (key == keyValues[i shl 1]) return i
            i--
        }
        // A missing key whose hash is present gets the slot just past the run of equal hashes as
        // its insertion point.
        return end.inv()
    }

    /**
     * Uses the same search as indexOfKey, with the hash fixed at 0 and null as the key sought.
     */
    fun indexOfNullKey(): Int {
        val N = size
        if (N == 0) return -1
        var low = 0
        var high = N - 1
        var index = -1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midHash = hashes[mid]
            if (midHash < 0) {
                low = mid + 1
            } else if (midHash > 0) {
                high = mid - 1
            } else {
                index = mid
                break
            }
        }
        if (index == -1) index = low.inv()

        if (index < 0) {
            return index
        }

        if (null == keyValues[index shl 1]) {
            return index
        }
        var end = index + 1
        while (end < N && hashes[end] == 0) {
            if (null === (keyValues[end shl 1])) return end
            end++
        }
        var i = index - 1
        while (i >= 0 && hashes[i] == 0) {
            if (null === (keyValues[i shl 1])) return i
            i--
        }
        return end.inv()
    }

    /**
     * Other maps match only when their size is equal and every key maps to an equal value; a null
     * value also needs the key to exist on the other side. A NullPointerException or
     * ClassCastException from their lookups gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return try {
            if (other is CompactArrayMap<*, *>) {
                if (size != other.size) {
                    return false
                }

                for (i in 0 until size) {
                    val key = keyValues[i shl 1]
                    val mine = keyValues[(i shl 1) + 1]
                    val theirIndex = if (key == null) {
                        other.indexOfNullKey()
                    } else {
                        other.indexOfKey(key, key.hashCode())
                    }
                    // A missing key also gives null here, so the null-value branch repeats the
                    // lookup to tell absence from a stored null.
                    val theirs = if (theirIndex >= 0) other.keyValues[(theirIndex shl 1) + 1] else null

                    if (mine == null) {
                        if (theirs != null || (if (key == null) {
                                other.indexOfNullKey()
                            } else {
                                other.indexOfKey(key, key.hashCode())
                            }) < 0) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                }

                true
            } else if (other is Map<*, *>) {
                if (size != other.size) {
                    return false
                }
                @Suppress("UNCHECKED_CAST")
                val otherMap = other as Map<Any?, Any?>
                (0 until size).none { index ->
                    val key = keyValues[index shl 1]
                    val mine = keyValues[(index shl 1) + 1]

                    // otherMap[key] is null both for a missing key and for a stored null, so
                    // containsKey settles the null case.
                    val theirs = otherMap[key]

                    if (mine == null) {
                        theirs != null || !otherMap.containsKey(key)
                    } else {
                        mine != theirs
                    }
                }
            } else {
                false
            }
        } catch (e: NullPointerException) {
            false
        } catch (e: ClassCastException) {
            false
        }
    }


    /**
     * Adds hash xor value hash for each entry, with a null value counted as 0; the sum does not
     * depend on slot order.
     */
    override fun hashCode(): Int {
        val hashes = hashes
        val keyValues = keyValues
        return (0 until size).fold(0) { hash, i ->
            hash + hashes[i].xor(keyValues[(i shl 1) + 1]?.hashCode() ?: 0)
        }
    }

    override fun toString(): String {
        if (size <= 0) return "{}"
        val buffer = StringBuilder(28 * this.size).apply { append('{') }
        for (i in 0 until this.size) {
            if (i > 0) buffer.append(", ")
            val key = keyValues[i shl 1]
            // A map held as its own key or value prints as (this Map) instead of recursing into
            // toString.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = keyValues[(i shl 1) + 1]
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        return buffer.append('}').toString()
    }

}
