/*
 * Removes one participant from the playback coordinator's state machine, then drops its key from
 * the coordinator's key set and calls notifyState. The state machine is changed only under its
 * lock, and only when the stored generation and engine epoch match version and token, so a late
 * cleanup for an older generation leaves a newer entry of the same id untouched.
 */
package unnamed

internal class ScheduledJobCleanup(
    private val owner: PlaybackSessionCoordinator,
    private val id: String,
    private val version: Long,
    private val token: String
) : Function0<Unit> {
    override fun invoke() {
        owner.requireRunning()
        // Read before anything below is removed, so the idle branch at the end depends on the
        // state at the start of cleanup.
        val hasSession = owner.hasSessionEntry(version, id, token)
        val stateMachine = owner.stateMachine
        synchronized(stateMachine.lock) {
            val entry = stateMachine.participants[id]
            // 仅当版本与 token 都一致时才清理
            if (entry != null && entry.generation == version && entry.engineEpoch == token) {
                stateMachine.participants.remove(id)
                stateMachine.discardParticipant(id)
                stateMachine.tickets.entries.removeAll { it.value.participantId == id }
                // The active and pending slots are cleared only while they still carry this
                // generation, so a newer activation of the same id survives.
                if (stateMachine.activeParticipantId == id) {
                    val currentVersion = stateMachine.activeGeneration
                    if (currentVersion != null && currentVersion == version) {
                        stateMachine.clearActiveParticipant()
                    }
                }
                if (stateMachine.pendingActivation?.participantId == id) {
                    val activeRequest = stateMachine.pendingActivation
                    if (activeRequest != null && activeRequest.generation == version) {
                        stateMachine.pendingActivation = null
                        stateMachine.activationRequested = false
                    }
                }
            }
        }
        owner.keySet.remove(PlaybackSessionCoordinator.buildKey(version, id, token))
        if (!hasSession) {
            owner.cancelPendingTask()
            owner.releaseFocusIfIdle()
        }
        owner.notifyState()
    }
}
