/*
 * Keeps an earlier failure attached when the collector action itself throws.
 */
package unnamed

/** 执行 action；失败时把传入的 errFrom 作为 suppressed 附加到抛出的异常上再重新抛出 */
internal object CoroutineTryHelper {
    suspend fun runCatchingSuspend(
        collector: ValueCollector,
        action: suspend ValueCollector.(Throwable?) -> Unit,
        errFrom: Throwable?
    ) {
        try {
            collector.action(errFrom)
        } catch (e: Throwable) {
            // The identity check skips self-suppression, which addSuppressed rejects with
            // IllegalArgumentException.
            if (errFrom !== null && errFrom !== e) {
                e.addSuppressed(errFrom)
            }
            throw e
        }
    }
}
