package unnamed

import kotlinx.coroutines.delay

// Suspends for the given number of milliseconds.
class PhotoUploadBootstrapperCoroutine : suspend (Long) -> Unit {
    override suspend fun invoke(delayMs: Long) {
        // Cancellable: throws CancellationException if the calling coroutine is cancelled while
        // waiting.
        delay(delayMs)
    }
}
