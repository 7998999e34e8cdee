/*
 * Ignores its target and always throws NullPointerException when invoked.
 */
package unnamed

class ThrowingAction : (ActionTarget) -> Unit {
    override fun invoke(target: ActionTarget) {
        throw NullPointerException()
    }
}
