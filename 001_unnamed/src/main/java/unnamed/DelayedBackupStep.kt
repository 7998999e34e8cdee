/*
 * Suspends the caller for delayMillis without blocking its thread.
 */
package unnamed

import kotlinx.coroutines.delay

internal suspend fun delayedBackupStep(delayMillis: Long) {
    delay(delayMillis)
}
