/*
 * Limits completion signals to one per 5 s. If at least 5 s have passed since the last emit, it
 * cancels any pending job and emits at once. Otherwise it schedules a single emit for the rest of
 * the window; for example, after 3,000 ms it waits 2,000 ms.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.recordAutomaticSettled(service: PhotoUploadCompletionService) {
    val now = service.currentTimeMillis()
    // The clamp treats a clock reading earlier than lastEmitMillis as zero elapsed time, which
    // gives a full 5 s wait.
    val delta = (now - service.lastEmitMillis).coerceAtLeast(0)
    if (delta >= 5_000L) {
        service.uploadJob?.cancel()
        service.uploadJob = null
        service.completionFlow.emit(Unit)
        service.lastEmitMillis = now
        return
    }
    val activeJob = service.uploadJob
    // An active scheduled job already covers this window, so no second job is started.
    if (activeJob != null && activeJob.isActive) return
    // Emit once the remainder of the 5 s window has passed
    service.uploadJob =
        launch {
            delay(5_000L - delta)
            service.completionFlow.emit(Unit)
            service.lastEmitMillis = service.currentTimeMillis()
            service.uploadJob = null
        }
}
