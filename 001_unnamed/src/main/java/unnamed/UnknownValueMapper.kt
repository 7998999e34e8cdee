package unnamed

/**
 * Maps every input string to the fixed placeholder "?".
 */
class UnknownValueMapper : (String) -> String {
    override fun invoke(value: String): String {
        return "?"
    }
}
