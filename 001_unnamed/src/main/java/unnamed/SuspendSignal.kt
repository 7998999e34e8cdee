package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Slot holding either nothing, [SignalMarker] once acquired, or a waiting continuation.
 */
class SuspendSignal : SharedFlowSlot<StateFlowHolder<*>>() {
    val state = AtomicReference<Any?>(null)

    /**
     * Succeeds only when the slot is empty and marks it with SignalMarker.
     */
    override fun tryAcquire(allocator: StateFlowHolder<*>): Boolean {
        if (state.get() != null) return false
        state.set(SignalMarker)
        return true
    }

    override fun release(allocator: StateFlowHolder<*>): Array<Continuation<Unit>?> {
        // Clears the slot and returns NO_RESUMES, so nothing is resumed here.
        state.set(null)
        return NO_RESUMES
    }

    // Parks the caller while the marker is set; resumes at once if the state already changed.
    suspend fun awaitSignal() {
        suspendCancellableCoroutine<Unit> { cont ->
            while (true) {
                val prev = state.get()
                if (prev == SignalMarker) {
                    // If another thread changed the state between the read and the swap, the swap
                    // fails and the loop reads again. On success the caller stays parked until the
                    // stored continuation is resumed.
                    if (state.compareAndSet(SignalMarker, cont)) return@suspendCancellableCoroutine
                } else {
                    // Any state other than the marker resumes the caller immediately.
                    cont.resume(Unit)
                    return@suspendCancellableCoroutine
                }
            }
        }
    }
}
