/*
 * Runs a MediaStateApplier for the given state, but only while the fragment still has a binding.
 */
package unnamed

internal class AliveCallbackRunner(
    private val fragment: ReleaseSpaceSelectionFragment,
    private val state: MediaState
) : () -> Unit {
    override fun invoke(): Unit {
        val alive = fragment.binding != null
        val onAlive = MediaStateApplier(fragment, state)
        if (alive) {
            onAlive.invoke()
        }
    }
}
