/*
 * Helpers for a storage kept as parallel arrays of sorted hashes and values: fresh allocation of
 * both arrays, lookup of a value by hash and equality, and a checked long-to-char conversion.
 */
package unnamed

import java.util.ConcurrentModificationException

object ArrayHashUtils {

    @JvmStatic
    fun resetArrays(vg: HashStorage, i: Int) {
        vg.hashes = IntArray(i)
        vg.values = arrayOfNulls<Any>(i)
    }

    /**
     * The char keeps only the low 16 bits, so the check fails outside 0..65535; for example 65536
     * gives code 0 and -1 gives 65535.
     */
    @JvmStatic
    fun toCharChecked(l: Long): Char {
        val c = l.toInt().toChar()
        Checks.checkArgument(l, "Out of range: %s", c.code.toLong() == l)
        return c
    }

    /**
     * A negative search result is returned unchanged. Otherwise it scans right, then left, across
     * equal hashes for an equal value (null-safe ==). With no match it returns the inverse of the
     * index just past the run: hashes [3,5,5,8] searched for 5 give ~3.
     */
    @JvmStatic
    fun indexOfValue(vg: HashStorage, o: Any?, i: Int): Int {
        val f = vg.size
        if (f == 0) {
            return -1
        } else {
            var a = -1
            try {
                a = EmptyObjectArrays.binarySearch(vg.size, i, vg.hashes)
            } catch (e: IndexOutOfBoundsException) {
                throw ConcurrentModificationException()
            }

            if (a < 0) {
                return a
            } else if (o == vg.values[a]) {
                return a
            } else {
                var end = a + 1

                var start: Int
                while (end < f && vg.hashes[end] == i) {
                    if (o == vg.values[end]) {
                        return end
                    }

                    ++end
                }

                start = a - 1

                while (start >= 0 && vg.hashes[start] == i) {
                    if (o == vg.values[start]) {
                        return start
                    }

                    --start
                }

                return end.inv()
            }
        }
    }
}
