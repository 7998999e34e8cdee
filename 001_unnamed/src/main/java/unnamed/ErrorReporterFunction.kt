/*
 * A bound function reference that passes a Throwable to its receiver's notifyCompletion. The
 * receiver must be a CompletionNotifier.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ErrorReporterFunction(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Throwable, Any?> {
    override fun invoke(p1: Throwable) {
        (receiver as CompletionNotifier).notifyCompletion(p1)
    }
}
