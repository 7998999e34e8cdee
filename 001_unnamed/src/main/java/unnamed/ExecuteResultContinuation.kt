/*
 * Bundles the arguments of one executeRequest call so it can run later; the Ref holders are read
 * when invoked, not when constructed.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ExecuteResultContinuation(
    private val interceptor: EngineInterceptor,
    private val requestRef: Ref.ObjectRef<FetchOutcome>,
    private val resultRef: Ref.ObjectRef<EngineComponents>,
    private val options: ContextHolder,
    private val chain: Any?,
    private val responseRef: Ref.ObjectRef<RequestOptions2>,
    private val scope: CallbackSet,
) {
    /**
     * The request ref's element is cast to SourceFetchOutcome, so any other FetchOutcome type
     * throws ClassCastException.
     */
    suspend operator fun invoke(): Any? =
        interceptor.executeRequest(
            requestRef.element as SourceFetchOutcome,
            resultRef.element,
            options,
            chain,
            responseRef.element,
            scope
        )
}
