package unnamed

/** Null-safe string helpers over the Kotlin standard library. */
object StringUtils {
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    fun isNotEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

    fun isBlank(value: CharSequence?): Boolean = value.isNullOrBlank()

    fun trim(value: CharSequence): CharSequence = value.trim()

    /** [value] without the given leading and trailing characters, e.g. the brackets of an IPv6 host. */
    fun trimChars(chars: CharArray, value: String): String = value.trim(*chars)

    fun contains(value: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        value.contains(other, ignoreCase)

    fun endsWith(value: String, suffix: String, ignoreCase: Boolean): Boolean = value.endsWith(suffix, ignoreCase)

    /** The last index of [char] in [value]; [startIndex] and [defaults] are the compiled default-argument form, which searches the whole text. */
    @Suppress("UNUSED_PARAMETER")
    fun lastIndexOf(value: CharSequence, char: Char, startIndex: Int, defaults: Int): Int = value.lastIndexOf(char)

    fun lastIndex(value: CharSequence): Int = value.lastIndex

    fun stripPrefix(value: String, prefix: String): String = value.removePrefix(prefix)

    fun substringBefore(value: String, delimiter: String): String = value.substringBefore(delimiter)

    fun concat(first: String, second: String): String = first + second

    /** [prefix] followed by [index], e.g. "csd-0". */
    @JvmStatic
    fun withPrefix(index: Int, prefix: String): String = prefix + index
}
