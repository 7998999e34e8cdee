/*
 * Holds retry state for playback errors. It has three decisions: retry after a delay, switch to
 * compatibility mode after a delay, or give up with the error. It also has tunable limits, a retry
 * counter, a compatibility-mode flag and a main-thread handler with a slot for a pending runnable.
 */
package unnamed

import android.os.Handler
import android.os.Looper

class RetryController(val config: RetryConfig) {

    /**
     * 重试决策
     */
    sealed class RetryDecision {
        data class Retry(val delayMs: Long) : RetryDecision()
        data class SwitchToCompatibilityMode(val delayMs: Long) : RetryDecision()
        data class GiveUp(val error: androidx.media3.common.PlaybackException) : RetryDecision()
    }

    /**
     * 重试配置
     */
    data class RetryConfig(
        val maxRetries: Int = 3,
        val initialDelayMs: Long = 500L,
        val delayIncrementMs: Long = 1000L,
        val maxDelayMs: Long = 3000L,
        val compatibilityModeDelayMs: Long = 300L
    )

    var retryCount = 0
    /**
     * Starts at config.initialDelayMs, which is 500 ms by default.
     */
    var currentDelayMs: Long = config.initialDelayMs
    var hasTriedCompatibilityMode = false
    /**
     * Built on the main looper, so any runnable posted here runs on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    var pendingRunnable: Runnable? = null
}
