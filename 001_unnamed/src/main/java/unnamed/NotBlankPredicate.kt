/*
 * Predicate that is true when a string has any non-whitespace character.
 */
package unnamed

class NotBlankPredicate : Function1<String, Boolean> {
    override fun invoke(value: String): Boolean = value.isNotBlank()
}
