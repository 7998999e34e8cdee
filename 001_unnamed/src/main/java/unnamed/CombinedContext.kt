/*
 * Pairs two contexts as one; equality, hashing and all() check both halves, and the result prints
 * as a bracketed, comma-joined list of elements.
 */
package unnamed

class CombinedContext(
    val left: ElementContext,
    val element: ElementContext
) : ElementContext {

    /**
     * Left is folded first, so its elements reach the operation before element's.
     */
    override fun <R> fold(initial: R, operation: (R, ElementContext.Element) -> R): R =
        element.fold(left.fold(initial, operation), operation)

    override fun all(predicate: ElementPredicate): Boolean =
        left.all(predicate) && element.all(predicate)

    override fun equals(other: Any?): Boolean =
        other is CombinedContext && left == other.left && element == other.element

    override fun hashCode(): Int = left.hashCode() + 31 * element.hashCode()

    override fun toString(): String =
        "[" + fold("", JoinElementNames) + "]"
}
