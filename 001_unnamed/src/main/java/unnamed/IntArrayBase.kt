/*
 * Keeps an IntArray whose first size slots are the live contents. Bounds checks, equality, hashing
 * and printing all ignore capacity past size.
 */
package unnamed

abstract class IntArrayBase {
    @kotlin.jvm.JvmField
    var values: IntArray = IntArray(0)
    var size = 0

    /**
     * @param index
     * @return Returns the value of the IntArray at the specified location.
     */
    operator fun get(index: Int): Int {
        // Any index outside 0 until size is logged through error() and then throws
        // NullPointerException.
        if (index < 0 || index >= size) {
            "Index must be between 0 and size".error()
            throw NullPointerException()
        }

        return values[index]
    }
    final override fun equals(other: Any?): Boolean {
        if (other is IntArrayBase) {
            val otherSize = other.size
            // Equal sizes plus equal live elements mean equal, even when the backing arrays differ
            // in length.
            if (otherSize == size) {
                val v1 = values
                val v2 = other.values
                for (i in 0 until size) {
                    if (v1[i] != v2[i]) {
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    // Only values from 0 to size are relevant.
    final override fun hashCode(): Int {
        var hash = 0
        val vals = values
        val size = this.size
        for (i in 0 until size) {
            // Each element adds 31 times its value, so [1, 2] gives 31 + 62 = 93. Reordered
            // contents give the same hash.
            hash += 31 * vals[i].hashCode()
        }
        return hash
    }

    /**
     * With size 0 this yields "[]", and [1, 2] yields "[1, 2]".
     */
    final override fun toString() = buildString {
        append("[")
        for (i in 0 until size) {
            if (i > 0) {
                append(", ")
            }
            append(values[i])
        }
        append("]")
    }
}
