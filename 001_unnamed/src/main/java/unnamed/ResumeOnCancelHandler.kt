/*
 * Cancellation handler that turns h() into a token through s. When A() holds, it tries to hand
 * that token to the JY object in g before calling n.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * The continuation is cancelled if the Job is cancelled.
 * 如果Job被取消，续体(continuation)将被取消。
 */
class ResumeOnCancelHandler(
    @JvmField val continuation: Ay<*>,  //挂起的协程
) : yA0() {
    override fun i(): Boolean = true

    override fun j(cause: Throwable?) {
        val token = continuation.s(h())
        if (continuation.A()) { // 可复用续体：先尝试推迟取消
            val later = continuation.g as JY<*>
            @Suppress("UNCHECKED_CAST")
            val updater = JY.n as AtomicReferenceFieldUpdater<Any, Any?>
            // CAS loop: a KY.b marker is swapped for the token, and the handler returns. A
            // Throwable already there also ends it. Any other value is swapped for null, and n is
            // then called.
            while (true) {
                val current = updater.get(later)
                if (current == KY.b) {
                    // 已被占用：记录取消原因，稍后处理
                    if (updater.compareAndSet(later, KY.b, token)) return
                    continue
                }
                if (current is Throwable) return // 已记录过取消原因
                if (updater.compareAndSet(later, current, null)) break
            }
        }
        // 无法推迟时直接取消
        continuation.n(token)
        // o is skipped when A() holds.
        if (!continuation.A()) continuation.o()
    }
}
