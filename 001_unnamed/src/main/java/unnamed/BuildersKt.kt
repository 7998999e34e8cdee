/*
 * Holds coroutine builders. launch and async merge the scope's context with the given one through
 * xK.b, build a lazy or eager coroutine object, start it with k0 and return it.
 * RecentPreviewRequest runs a block on the calling thread and parks that thread until the
 * coroutine's state, read from zA0.d, is no longer an Ax0. It then unwraps that state with BA0.k
 * and rethrows the throwable carried by an AF. runBlocking delegates to it with an empty context.
 * withContext chooses one of three start paths by comparing the new context and interceptor with
 * the caller's.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

fun CoroutineScope.launch(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): lV {
    val newContext = xK.b(this, context)
    // LAZY builds MC0, which is given the block at construction; every other start mode builds lV
    // with true.
    val coroutine = if (start == CoroutineStart.LAZY) MC0(newContext, block) else lV(newContext, true)
    // The coroutine is passed both as the receiver and as the completion, so the block's result
    // settles this same object.
    coroutine.k0(start, coroutine, block)
    return coroutine
}
fun <T> CoroutineScope.async(
    context: CoroutineContext,
    start: CoroutineStart,
    block: suspend CoroutineScope.() -> T
): Z02 {
    val newContext = xK.b(this, context)
    val coroutine = if (start == CoroutineStart.LAZY) SC0(newContext, block) else Z02(newContext, true)
    coroutine.k0(start, coroutine, block)
    return coroutine
}
fun <T> CoroutineScope.asyncDefaults(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> T): Z02 {
    return async(context, start, block)
}
fun <T> RecentPreviewRequest(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
    val currentThread = Thread.currentThread()
    val contextInterceptor = context[ContinuationInterceptor]
    val eventLoop: G60?
    var newContext: CoroutineContext
    if (contextInterceptor == null) {
        // no interceptor in the context: add the thread's event loop
        eventLoop = K92.a()
        newContext = xK.a(EmptyCoroutineContext, context + eventLoop, true)
    } else {
        // With an interceptor already present, the thread's current loop is only read, not added
        // to the context, and it may be null.
        eventLoop = K92.a.get()
        newContext = xK.a(EmptyCoroutineContext, context, true)
    }
    // fall back to the default dispatcher when the merged context still has no interceptor
    if (newContext !== RY.a && newContext[ContinuationInterceptor] == null) {
        newContext = newContext + RY.a
    }
    val coroutine = bv<T>(newContext, currentThread, eventLoop)
    coroutine.k0(CoroutineStart.DEFAULT, coroutine, block)
    val loop = coroutine.h
    // R(false) here is paired with O(false) in the finally block, so the loop is released even
    // when interruption throws; both calls are skipped when there is no loop.
    loop?.R(false)
    try {
        // park until the coroutine is no longer incomplete
        while (true) {
            // Interruption is checked on every pass: the coroutine is given the exception through
            // v, and the same exception then leaves this function.
            if (Thread.interrupted()) {
                val e = InterruptedException()
                coroutine.v(e)
                throw e
            }
            // V() supplies the park time; without a loop the thread parks for Long.MAX_VALUE and
            // waits to be unparked.
            val parkNanos = loop?.V() ?: Long.MAX_VALUE
            // The state is checked after V() and before parking, so a completion that is already
            // recorded ends the loop without a park.
            if (zA0.d.get(coroutine) !is Ax0) {
                break
            }
            LockSupport.parkNanos(coroutine, parkNanos)
        }
    } finally {
        loop?.O(false)
    }
    // An AF state carries a failure that is rethrown; any other unwrapped value is the block's
    // result.
    val state = BA0.k(zA0.d.get(coroutine))
    if (state is AF) {
        throw state.a
    }
    @Suppress("UNCHECKED_CAST")
    return state as T
}
fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T {
    return RecentPreviewRequest(EmptyCoroutineContext, block)
}
public suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
    return suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
        // compute new context
        val oldContext = uCont.context
        // The fold with uK decides between a plain context sum and an xK.a merge with the old
        // context.
        val newContext = if (!context.fold(false, uK())) oldContext + context else xK.a(oldContext, context, false)
        uA0.c(newContext)
        // FAST PATH #1 -- new context is the same as the old one
        // 新的协程上下文和老的协程上下文是同一个，直接在当前上下文中启动
        if (newContext === oldContext) {
            val coroutine = vK1(uCont, newContext)
            return@sc Si2.a(coroutine, coroutine, block)
        }
        // FAST PATH #2 -- the interceptor is the same
        // 如果拦截器相同，不经过调度直接启动
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            val coroutine = Ri2(uCont, newContext)
            val undispatchedContext = coroutine.f
            // The value returned by I92.c is handed back to I92.a in the finally block, so the
            // change is undone even if the block throws.
            val oldValue = I92.c(undispatchedContext, null)
            try {
                return@sc Si2.a(coroutine, coroutine, block)
            } finally {
                I92.a(undispatchedContext, oldValue)
            }
        }
        // SLOW PATH -- use new dispatcher
        // 除了上面两种情况，通过新的调度器启动协程
        val coroutine = LY(uCont, newContext)
        try {
            // If starting throws, the coroutine is resumed with that failure and the exception is
            // rethrown to the caller.
            KY.a(rz0.b(rz0.a(coroutine, coroutine, block)), Unit)
        } catch (e: Throwable) {
            coroutine.resumeWith(Result.failure(e))
            throw e
        }
        // 0: undecided, 2: already resumed
        val decision = LY.h
        // The loop repeats only when the CAS loses a race. For example, 0 is set to 1 and the
        // caller suspends; 2 means the result is ready and returned now; 1 means suspension was
        // already decided and throws.
        while (true) {
            val current = decision.get(coroutine)
            if (current != 0) {
                if (current != 2) {
                    throw IllegalStateException("Already suspended")
                }
                val state = BA0.k(zA0.d.get(coroutine))
                if (state is AF) {
                    throw state.a
                }
                return@sc state
            }
            if (decision.compareAndSet(coroutine, 0, 1)) {
                return@sc COROUTINE_SUSPENDED
            }
        }
    }
}
