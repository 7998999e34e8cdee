/*
 * Holds the state of a suspended call to ScanMediaForBackupUseCase.scanLocalScope. The fields keep
 * the throttle, the scope and the Ref counters across suspension points: processed and kept
 * counts, total duration and the progress flag. invokeSuspend stores the result, sets the sign bit
 * of label and re-enters scanLocalScope with null arguments and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class ScanLocalScopeContinuation(
    @JvmField val self: ScanMediaForBackupUseCase,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {

    @JvmField var state: ScanMediaForBackupUseCase.ProgressThrottle? = null

    @JvmField var processedCountRef: Ref.IntRef? = null
    @JvmField var keptCountRef: Ref.IntRef? = null
    @JvmField var totalDurationRef: Ref.LongRef? = null
    @JvmField var shouldProgressCallbackRef: Ref.BooleanRef? = null

    @JvmField var scope: ScanScope? = null

    var result: Result<Any?> = Result.success(null)
    @JvmField var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return self.scanLocalScope(
            null,
            null,
            null,
            null,
            this
        )
    }
}
