/*
 * Delayed callback that clears the coordinator's active participant only if nothing has changed
 * since it was scheduled, then releases focus and notifies state outside the lock.
 */
package unnamed

internal class DelayedDownloadTask(
    private val owner: PlaybackSessionCoordinator,
    private val id: String,
    private val expectedTime: Long,
    private val tag: String,
) : Runnable {
    override fun run() {
        owner.pendingSc = null
        val coordinator = owner.stateMachine
        val didClear = synchronized(coordinator.lock) {
            val it = coordinator.participants[id] ?: return@synchronized false
            // Any mismatch in generation, epoch or active id means the participant was replaced or
            // rescheduled, so this stale task does nothing.
            if (it.generation != expectedTime || it.engineEpoch != tag || coordinator.activeParticipantId != id)
                return@synchronized false
            if (coordinator.activeGeneration != expectedTime
                || coordinator.activeFocusId == null
                || it.isPlaying
                || it.userWantsPlayback) return@synchronized false
            coordinator.clearActiveParticipant()
            true
        }
        if (didClear) {
            owner.releaseFocusIfIdle()
            owner.notifyState()
        }
    }
}
