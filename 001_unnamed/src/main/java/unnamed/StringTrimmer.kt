package unnamed

/**
 * Trims leading and trailing whitespace from a string.
 */
class StringTrimmer : (String) -> String {
    /**
     * trim() drops every character for which isWhitespace() is true.
     */
    override fun invoke(value: String): String = value.trim()
}
