/*
 * Suspends until whatever deferred the shared reference holds at call time completes.
 */
package unnamed

import kotlin.jvm.internal.Ref

/**
 * 挂起等待 [signalRef] 中的信号完成。
 */
private suspend fun acquireSignal(signalRef: Ref.ObjectRef<SignalDeferred<Unit>>) {
    signalRef.element.await()
}
