/*
 * Predicate that keeps a line only when it has a non-whitespace character.
 */
package unnamed

class NotBlankFilter : (String) -> Boolean {
    override fun invoke(line: String) = line.isNotBlank()
}
