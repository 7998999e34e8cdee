/*
 * A no-argument callback bound to an owner; invoking it only reads the owner's runtime class.
 */
package unnamed

class ClearAction(
    private val owner: FilteredListSupplier
) : Function0<Unit> {
    override fun invoke() {
        owner.javaClass
    }
}
