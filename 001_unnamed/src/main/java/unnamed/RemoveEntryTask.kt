/*
 * Removes one session's participant from the coordinator's state machine, but only while its
 * generation and engine epoch still match this task. If that participant is also the active one,
 * it clears the active slot and resets the pause depth. After the lock is released, a missing
 * session entry cancels the pending task and releases focus if idle. Every run ends with
 * notifyState.
 */
package unnamed

class RemoveEntryTask(
    val coordinator: PlaybackSessionCoordinator,
    val sessionId: String,
    val generation: Long,
    val engineEpoch: String
) : () -> Unit {
    override fun invoke() {
        coordinator.requireRunning()
        // Read before taking the state machine lock, so it reflects the entry as it was before
        // this removal.
        val hasEntry = coordinator.hasSessionEntry(generation, sessionId, engineEpoch)
        val stateMachine = coordinator.stateMachine
        synchronized(stateMachine.lock) {
            val participant = stateMachine.participants[sessionId] ?: return@synchronized
            // A stale task changes no participant state but still reaches the entry check and
            // notifyState.
            if (participant.generation != generation || participant.engineEpoch != engineEpoch) return@synchronized
            participant.isPlaying = false
            participant.userWantsPlayback = false
            stateMachine.discardParticipant(sessionId)
            val activeStillMatches =
                stateMachine.activeParticipantId == sessionId && stateMachine.activeGeneration == generation
            if (activeStillMatches) {
                stateMachine.clearActiveParticipant()
                // Resetting to 0 keeps pauses left by the removed participant from carrying over
                // to the next active one.
                stateMachine.pauseDepth = 0
            }
        }
        if (!hasEntry) {
            coordinator.cancelPendingTask()
            coordinator.releaseFocusIfIdle()
        }
        coordinator.notifyState()
    }
}
