/*
 * Maps int keys to values using two parallel arrays kept sorted by key over the first size slots,
 * with lookups by binary search. put inserts in key order; it reuses a Tombstones.DELETED slot at
 * the insertion point or shifts later entries right. append is a shortcut for keys above the
 * current last key. Capacity follows a power-of-two-minus-12 byte rule rather than doubling. clone
 * copies both arrays but shares the stored values.
 */
package unnamed

class SparseObjectArray<E>
@JvmOverloads constructor(capacity: Int = 0) : Cloneable {
    @JvmField
    var keys: IntArray = intArrayOf()
    @JvmField
    var values : Array<Any?> = arrayOf()
    @JvmField
    var size = 0

    init {
        // The initial storage is always sized for 40 bytes; capacity is not used
        val idealInt2ArraySize = 40
        var n = idealInt2ArraySize
        var order = 4
        // Example: 2^4-12 = 4 and 2^5-12 = 20 are below 40, and 2^6-12 = 52 fits, so n = 52.
        while (true) {
            if (order >= 32) break

            val objectSize = (1 shl order) - 12

            if (idealInt2ArraySize <= objectSize) {
                n = objectSize
                break
            }
            order++
        }

        // 52 / 4 gives 13 slots for both keys and values.
        val intArraySize = n / 4
        keys = IntArray(intArraySize)
        values = arrayOfNulls<Any>(intArraySize)
    }

    fun append(key: Int, value: E?) {
        // A key not above the last one goes through put, which keeps the keys sorted and replaces
        // duplicates.
        if (size != 0 && key <= keys[size - 1]) {
            put(key, value)
        } else {
            val pos = size
            if (size >= keys.size) {
                // Grow to the next ideal size for (size + 1) ints
                var n = (size + 1) * 4
                var order = 4
                while (true) {
                    if (order >= 32) break

                    val objectSize = (1 shl order) - 12

                    if (n <= objectSize) {
                        n = objectSize
                        break
                    }
                    order++
                }
                // Example at size 13: 56 bytes are needed, 2^6-12 = 52 is too small and 2^7-12 =
                // 116 fits, so there are 29 slots.
                val intArraySize = n / 4

                keys = keys.copyOf(intArraySize)
                values = values.copyOf(intArraySize)
            }

            keys[pos] = key
            values[pos] = value
            size = pos + 1
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun clone(): SparseObjectArray<E> {
        val clone = super.clone() as SparseObjectArray<E>
        clone.keys = keys.clone()
        clone.values = values.clone()
        return clone
    }

    @Suppress("UNCHECKED_CAST")
    operator fun get(key: Int): E? {
        // A found key gives its index; a missing key gives the inverted insertion point, as put
        // relies on.
        val i = EmptyObjectArrays.binarySearch(size, key, keys)

        // Deleted slots read as null, the same as missing keys.
        val v = if (i >= 0) (if (values[i] !== Tombstones.DELETED) values[i] as E? else null) else null
        return v
    }

    fun put(key: Int, value: E?) {
        val i = EmptyObjectArrays.binarySearch(size, key, keys)
        if (i >= 0) {
            values[i] = value
        } else {
            val lo = i.inv()
            // A tombstone is reused only when it sits exactly at the insertion point inside the
            // used range, so order is kept without shifting.
            if (lo < size && values[lo] === Tombstones.DELETED) {
                keys[lo] = key
                values[lo] = value
            } else {
                val pos = lo
                if (size >= keys.size) {
                    // Grow to the next ideal size for (size + 1) ints
                    var n = (size + 1) * 4
                    var order = 4
                    while (true) {
                        if (order >= 32) break

                        val objectSize = (1 shl order) - 12

                        if (n <= objectSize) {
                            n = objectSize
                            break
                        }
                        order++
                    }
                    val intArraySize = n / 4

                    keys = keys.copyOf(intArraySize)
                    values = values.copyOf(intArraySize)
                }

                // Example: keys [2,5,9] and put 7 gives lo = 2; 9 moves to index 3 and 7 goes into
                // index 2.
                if (size - pos != 0) {
                    keys.copyInto(keys, pos + 1, pos, size)
                    values.copyInto(values, pos + 1, pos, size)
                }

                keys[pos] = key
                values[pos] = value
                size = size + 1
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun valueAt(index: Int): E? {
        // Reads the raw slot: the index is checked against capacity rather than size, and a
        // DELETED marker is returned as the stored object.
        if (index >= this.values.size) {
            throw ArrayIndexOutOfBoundsException()
        }
        val value = this.values[index]
        return value as E?
    }

    override fun toString(): String {
        if (size <= 0) {
            return "{}"
        }
        // 28 characters per entry is only a starting size for the builder.
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }
            buffer.append(keys[i])
            buffer.append('=')
            val value = valueAt(i)
            // A map stored inside itself prints as "(this Map)" instead of calling its own
            // toString again.
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }
}
