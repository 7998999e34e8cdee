/*
 * Suspends the calling coroutine for the given milliseconds without blocking a thread.
 */
package unnamed

import kotlinx.coroutines.delay

private suspend fun backupDelay(delayMs: Long) {
    delay(delayMs)
}
