/*
 * Completion handler that removes the given frame callback from the dispatcher's choreographer,
 * whatever the cause, including null.
 */
package unnamed

class FrameCallbackRemover(
    @JvmField val dispatcher: ChoreographerFrameClock,
    @JvmField val callback: ClockFrameCallback,
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        dispatcher.choreographer.removeFrameCallback(callback)
    }
}
