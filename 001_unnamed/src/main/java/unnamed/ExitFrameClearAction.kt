/*
 * Cancels the exit frame's animation, removes it only if still in the host container, then clears
 * the field.
 */
package unnamed

internal class ExitFrameClearAction(
    private val receiver: FrameTransitionHost
) : () -> Unit {
    override fun invoke() {
        val current = receiver.exitFrameView ?: return
        current.animate().cancel()
        if (current.parent === receiver.container) {
            receiver.container.removeView(current)
        }
        receiver.exitFrameView = null
    }
}
