package unnamed

/** String helpers for Java-style callers. */
object StringHelper {
    /** The part before the first delimiter, or the whole string without one. */
    @JvmStatic
    fun substringBefore(value: String, delimiter: String): String = value.substringBefore(delimiter)

    /** [prefix] then [value]: (12, "f") is "f12", the tag a FragmentStateAdapter gives the page of item id 12. */
    @JvmStatic
    fun concat(value: Any?, prefix: String): String = prefix + value
}
