/*
 * Comparison helpers: a null-first compare, a vararg long maximum, and a comparator chained from
 * several key selectors.
 */
package unnamed

import kotlin.math.max

object SelectorUtils {
    @JvmStatic
    fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
        if (a === b) return 0
        // Null sorts before any value; the same reference, including two nulls, compares equal.
        if (a == null) return -1
        if (b == null) return 1
        return a.compareTo(b)
    }

    @JvmStatic
    fun maxOf(a: Long, vararg b: Long): Long {
        var max = a
        for (e in b) max = max(max, e)
        return max
    }

    @JvmStatic
    fun combineSelectors(vararg selectors: Function1<*, Comparable<*>?>): Comparator<Any?> {
        // An empty call throws IllegalArgumentException; each later selector breaks ties left by
        // earlier ones.
        require(selectors.size > 0)
        @Suppress("UNCHECKED_CAST")
        return compareBy(*(selectors as Array<out (Any?) -> Comparable<*>?>))
    }
}
