/*
 * Suspends for the given milliseconds through coroutine delay, usable as a function value.
 */
package unnamed

import kotlinx.coroutines.delay

internal class BackupLifecycleDelay : suspend (Long) -> Unit {
    override suspend fun invoke(delayMillis: Long) {
        delay(delayMillis)
    }
}
