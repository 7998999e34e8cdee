/*
 * Lets a continuation be resumed either before or after the suspending call returns, at most once.
 * The result field starts UNDECIDED, and resumeWith and getOrThrow race on it with compare-and-set
 * through RESULT_UPDATER. If resumeWith comes first it stores the value, which getOrThrow then
 * returns or throws. If getOrThrow comes first it marks the field COROUTINE_SUSPENDED, so the
 * later resume switches it to RESUMED and forwards to delegate. Context and caller frame both come
 * from delegate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class SafeContinuation<in T>(
    val delegate: Continuation<T>
) : Continuation<T>, CoroutineStackFrame {
    public override val context: CoroutineContext
        get() = delegate.context

    @Volatile
    private var result: Any? = CoroutineSingletons.UNDECIDED

    companion object {
        val RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater<SafeContinuation<*>, Any?>(
            SafeContinuation::class.java,
            Any::class.java,
            SafeContinuation<*>::result.name
        )
    }

    public override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    public override fun getStackTraceElement(): StackTraceElement? = null
    public override fun resumeWith(result: Result<T>) {
        while (true) { // lock-free loop
            val cur = this.result // atomic read
            // Any state other than UNDECIDED or COROUTINE_SUSPENDED means a result was already
            // delivered, so a second resume throws.
            when {
                // An early resume stores the raw Result.value, which is either the value or a
                // Result.Failure; a lost compare-and-set loops and reads again.
                cur === CoroutineSingletons.UNDECIDED -> if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, result.value)) return
                cur === CoroutineSingletons.COROUTINE_SUSPENDED -> if (RESULT_UPDATER.compareAndSet(
                        this,
                        CoroutineSingletons.COROUTINE_SUSPENDED,
                        CoroutineSingletons.RESUMED
                    )
                ) {
                    // Delegate is resumed only after winning the switch to RESUMED, so two racing
                    // resumes cannot both reach it.
                    delegate.resumeWith(result)
                    return
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    fun getOrThrow(): Any? {
        var result = this.result // atomic read
        if (result === CoroutineSingletons.UNDECIDED) {
            // Winning this swap means no result has arrived yet; the caller suspends, and
            // resumeWith will resume delegate later.
            if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, CoroutineSingletons.COROUTINE_SUSPENDED)) return CoroutineSingletons.COROUTINE_SUSPENDED
            // The swap failed because resumeWith stored a result meanwhile, so the field is read
            // again.
            result = this.result // reread volatile var
        }
        return when {
            result === CoroutineSingletons.RESUMED -> CoroutineSingletons.COROUTINE_SUSPENDED // already called continuation, indicate COROUTINE_SUSPENDED upstream
            // A stored failure is rethrown to the caller of getOrThrow.
            result is kotlin.Result.Failure -> throw result.exception
            else -> result // either COROUTINE_SUSPENDED or data
        }
    }

    public override fun toString(): String = "SafeContinuation for $delegate"
}
