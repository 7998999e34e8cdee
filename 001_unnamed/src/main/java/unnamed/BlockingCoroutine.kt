/*
 * Coroutine that, when it completes, wakes the thread recorded as blocked on it. The wake-up is
 * skipped when completion runs on that same thread.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingCoroutine<T>(
    context: CoroutineContext,
    val blockedThread: Thread,
    val eventLoop: EventLoopBase?
): CoroutineBase<T>(context, true) {

    override fun onCompletion(state: Any?) {
        // wake up the thread waiting for this coroutine
        if (Thread.currentThread() != blockedThread) {
            LockSupport.unpark(blockedThread)
        }
    }
}
