package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until [lifecycle] is at least STARTED. The observer is always removed again.
 */
suspend fun awaitStarted(lifecycle: Lifecycle) {
    // Already at least STARTED: return at once and register no observer.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return
    }

    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            observer = StartedObserver(cont)
            lifecycle.addObserver(observer!!)
        }
    } finally {
        // Runs on resume and on cancellation, so the observer never outlives the wait.
        observer?.let { lifecycle.removeObserver(it) }
    }
}
