/*
 * Adapts a Refreshable into a no-argument function that calls refresh when invoked.
 */
package unnamed

class CallbackLambda(private val fragment: Refreshable) : () -> Unit {
    override fun invoke() {
        fragment.refresh()
    }
}
