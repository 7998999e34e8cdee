/*
 * Implements a yield that requeues the calling coroutine on its dispatcher. When that dispatch
 * turns out to be unconfined, pending unconfined work runs in place instead. Each path sets the
 * continuation's state to Unit and its resume mode to 1 before handing it off.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ensureActive

internal object YieldHelper {
    /** 主动让出线程，让同一调度器上排队的其他任务先执行 */
    suspend fun yieldNow(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        val context = uCont.context
        // A cancelled coroutine throws here, before any dispatch.
        context.ensureActive()
        // Without a DispatchedContinuation there is nothing to requeue, so the call returns Unit
        // without suspending.
        val cont = intercepted(uCont) as? DispatchedContinuation<Unit> ?: return@sc Unit
        val dispatcher = cont.dispatcher
        if (dispatcher.isDispatchNeeded(context)) {
            cont.state = Unit
            cont.resumeMode = 1
            dispatcher.dispatchYield(context, cont)
            return@sc COROUTINE_SUSPENDED
        }
        // 调度器不需要分派时，借助 YieldContext 判断它是否为 Unconfined
        val yieldContext = YieldContext()
        cont.state = Unit
        cont.resumeMode = 1
        dispatcher.dispatchYield(context + yieldContext, cont)
        // If dispatchYield did not set dispatcherWasUnconfined, the continuation is treated as
        // handed off, and the call suspends.
        if (!yieldContext.dispatcherWasUnconfined) {
            return@sc COROUTINE_SUSPENDED
        }
        val eventLoop = ThreadLocalEventLoop.currentEventLoop()
        val queue = eventLoop.unconfinedQueue
        // With no queued unconfined work there is nothing to yield to, so the call returns without
        // suspending.
        if (queue == null || queue.isEmpty()) {
            return@sc Unit
        }
        // 计数的高 32 位不为 0 表示当前线程已在执行 Unconfined 事件循环
        if (eventLoop.useCount >= 4294967296L) {
            // In that case the continuation is queued behind the running loop instead of starting
            // a nested loop.
            cont.state = Unit
            cont.resumeMode = 1
            eventLoop.dispatchUnconfined(cont)
            return@sc COROUTINE_SUSPENDED
        }
        // The use count stays raised while the queue drains, so nested yields take the path above.
        // finally lowers it even if a task throws.
        eventLoop.incrementUseCount(true)
        try {
            cont.run()
            while (eventLoop.processUnconfinedEvent()) {}
        } catch (e: Throwable) {
            cont.handleFatalException(e)
        } finally {
            eventLoop.decrementUseCount(true)
        }
        Unit
    }
}
