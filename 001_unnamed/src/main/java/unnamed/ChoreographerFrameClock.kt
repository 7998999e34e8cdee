/*
 * Suspends a coroutine until the next display frame, then runs the block with that frame's time in
 * nanoseconds and resumes with its result. Requests for the dispatcher's own choreographer join
 * its shared pending list. Other requests are posted straight to this choreographer. On either
 * path, cancelling the coroutine removes the pending task.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext

class ChoreographerFrameClock constructor(
        val choreographer: Choreographer,
        val dispatcher: FrameDispatcher
): MonotonicFrameClock {

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {

        return suspendCancellableCoroutine() { co ->
            val callbackTask = FrameCallbackTask(co, this, onFrame)


            if (dispatcher.choreographer == choreographer) {
                synchronized(dispatcher.lock) {
                    dispatcher.pendingCallbacks.add(callbackTask)
                    // The flag is read and set under the lock, so a batch of queued tasks posts
                    // only one dispatcher callback until the flag is cleared again.
                    if (!dispatcher.scheduled) {
                        dispatcher.scheduled = true
                        dispatcher.choreographer.postFrameCallback(dispatcher.frameCallback)
                    }
                }
                co.invokeOnCancellation { dispatcher.removeCallback(callbackTask) }
            } else {
                choreographer.postFrameCallback(callbackTask)
                co.invokeOnCancellation { choreographer.removeFrameCallback(callbackTask) }
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
            operation(initial, this)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = super.get(key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = super.minusKey(key)

    override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)

}
