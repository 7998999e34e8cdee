/*
 * Presents a pA0 job as a vE0 future whose operations all forward to the RR1 held in underlying.
 * The constructor hands the job a wA0 built around this object through G.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class JobListenableFuture<R>(job: pA0) : vE0<R> {
    val underlying: RR1<R> = RR1()

    init {
        job.G(wA0(this))
    }

    override fun a(listener: Runnable, executor: Executor) {
        underlying.a(listener, executor)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean =
        underlying.cancel(mayInterruptIfRunning)

    /**
     * Cancellation is read from underlying's d_3 state being a V0.b, not from a method call.
     */
    override fun isCancelled(): Boolean = underlying.d_3 is V0.b

    override fun isDone(): Boolean = underlying.isDone()

    override fun get(): R = underlying.get()

    override fun get(timeout: Long, unit: TimeUnit): R = underlying.get(timeout, unit)
}
