/*
 * Carries a failure's category, whether to retry, and the retry delay in milliseconds.
 */
package unnamed

data class CacheRetryDecision(
    val category: FailureCategory,
    val shouldRetry: Boolean,
    val delayMs: Long,
) {
    override fun toString(): String =
        "FnCacheRetryDecision(category=$category, shouldRetry=$shouldRetry, delayMs=$delayMs)"
}
