/*
 * Runs a suspend block at most twice. The predicate is tested only on the first result, never on
 * the retry.
 */
package unnamed

import kotlinx.coroutines.delay

object RepeatUntilWithDelay {
    /**
     * 执行一次 [block]；若结果满足 [predicate]，则等待 [delayMill] 毫秒后再执行一次并返回其结果。
     */
    suspend fun repeatUntilWithDelay(
        predicate: (Any?) -> Boolean,
        delayMill: Long,
        block: suspend () -> Any?
    ): Any? {
        val result = block()
        if (!predicate(result)) return result
        // A zero or negative delay retries at once.
        if (delayMill > 0) delay(delayMill)
        return block()
    }
}
