/*
 * Negates u() of its argument cast to OwnerScope; other arguments throw.
 */
package unnamed

object NotHiddenOwnerPredicate : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean = !(it as OwnerScope).u()
}
