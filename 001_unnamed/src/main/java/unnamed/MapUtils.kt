package unnamed

/** Map helpers for Java-style callers. */
object MapUtils {
    /** A map of the pairs in order; a later pair replaces an earlier one with the same key. */
    @JvmStatic
    fun <A, B> mapFromPairs(vararg pairs: BiValue<A, B>): Map<A, B> =
        LinkedHashMap<A, B>().apply { pairs.forEach { put(it.first, it.second) } }

    /** The same as a mutable hash map (a request body). */
    @JvmStatic
    fun <A, B> hashMapOf(vararg pairs: BiValue<A, B>): HashMap<A, B> =
        HashMap<A, B>().apply { pairs.forEach { put(it.first, it.second) } }

    /** A request body from Kotlin pairs. */
    @JvmStatic
    fun <A, B> toMap(vararg pairs: Pair<A, B>): HashMap<A, B> = HashMap<A, B>().apply { putAll(pairs) }
}
