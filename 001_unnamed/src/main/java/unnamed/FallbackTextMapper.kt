/*
 * Maps any input string to the placeholder "?" and ignores the input.
 */
package unnamed

class FallbackTextMapper : (String) -> Any? {
    override fun invoke(it: String): Any? = "?"
}
