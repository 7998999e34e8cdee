/*
 * Holds the saved state of a suspended BackupDiffCalculator.calculateCandidateResult call: shared
 * Ref counters and flags, the entry list, loop index and total, start time and byte count. When
 * resumed, invokeSuspend stores the result, marks labelBits and calls calculateCandidateResult
 * again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * 候选结果的续体
 *
 * @property owner BackupDiffCalculator
 */
internal class CandidateResultContinuation(
    private val owner: BackupDiffCalculator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var calculator: BackupDiffCalculator? = null
    var callback: ((Any?) -> Any?)? = null
    var addedCount: Ref.IntRef? = null
    var skippedCount: Ref.IntRef? = null
    var removedIds: Ref.LongRef? = null
    var entries: List<*>? = null
    var pending: Any? = null
    var cancelled: Ref.BooleanRef? = null
    var progressCount: Ref.IntRef? = null
    var current: Ref.ObjectRef<Any?>? = null
    var force: Boolean = false
    var index: Int = 0
    var total: Int = 0
    var startTime: Long = 0L
    var totalBytes: Long = 0L
    var result: Result<Any?> = Result.success(null)
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing with Int.MIN_VALUE sets only the sign bit, so the lower bits of labelBits stay as
        // they were.
        this.labelBits = this.labelBits or Int.MIN_VALUE
        return owner.calculateCandidateResult(null, null, null, null, false, this)
    }
}
