/*
 * Holds distinct long values in insertion order in a growable array, with size counting the slots
 * in use. elements must be set to a LongArray before use, because every access casts it.
 */
package unnamed

import java.util.Arrays
import kotlin.math.max

class LongList {
    @JvmField
    var elements: Any? = null
    @JvmField
    var size: Int = 0

    /**
     * The linear scan makes add O(n) and skips duplicates. When the array is full, capacity
     * doubles or grows to index + 1, so 0 becomes 1 and 4 becomes 8.
     */
    fun add(value: Long) {
        var i = 0
        val count = size
        while (i < count) {
            if ((elements as LongArray)[i] == value) {
                return // Already added.
            }
            i++
        }

        val index = size
        if (index >= (elements as LongArray).size) {
            elements = Arrays.copyOf(elements as LongArray, max(index + 1, (elements as LongArray).size * 2))
        }
        (elements as LongArray)[index] = value
        if (index >= size) size = index + 1
    }

    /**
     * Shifts later items one slot left; an index at or past size does nothing.
     */
    fun removeAt(index: Int) {
        var i = index
        var n = size
        if (i < n) {
            n--
            while (i < n) {
                (elements as LongArray)[i] = (elements as LongArray)[i + 1]
                i = i + 1
            }
            size--
        }
    }
}
