package unnamed

/** String helpers for Java-style callers. */
object StringUtils2 {
    @JvmStatic
    fun isBlank(value: CharSequence?): Boolean = value.isNullOrBlank()

    /** The part after the last delimiter, or the whole string without one. */
    @JvmStatic
    fun substringAfterLast(value: String, delimiter: String): String = value.substringAfterLast(delimiter)
}
