package unnamed

/** String helpers for Java-style callers. */
object StringHelper {
    /** The part before the first delimiter, or the whole string without one. */
    @JvmStatic
    fun substringBefore(value: String, delimiter: String): String = value.substringBefore(delimiter)
}
