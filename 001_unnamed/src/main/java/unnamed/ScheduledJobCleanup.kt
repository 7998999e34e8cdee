package unnamed

internal class ScheduledJobCleanup(
    private val owner: PlaybackSessionCoordinator,
    private val id: String,
    private val version: Long,
    private val token: String
) : Function0<Unit> {
    override fun invoke() {
        owner.requireRunning()
        // This is read before taking the lock and decides below whether to cancel pending work and
        // release focus.
        val hasSession = owner.hasSessionEntry(version, id, token)
        val stateMachine = owner.stateMachine
        synchronized(stateMachine.lock) {
            val entry = stateMachine.entries[id]
            // 仅当版本与 token 都一致时才清理
            if (entry != null && entry.version == version && entry.token == token) {
                stateMachine.entries.remove(id)
                stateMachine.onEntryRemoved(id)
                stateMachine.pending.entries.removeAll { it.value == id }
                // The current entry is reset only for this id at the same version, so a newer run
                // of the same id is kept.
                if (stateMachine.currentId == id) {
                    val currentVersion = stateMachine.currentVersion
                    if (currentVersion != null && currentVersion == version) {
                        stateMachine.resetCurrent()
                    }
                }
                if (stateMachine.activeRequest?.id == id) {
                    val activeRequest = stateMachine.activeRequest
                    if (activeRequest != null && activeRequest.version == version) {
                        stateMachine.activeRequest = null
                        stateMachine.isActive = false
                    }
                }
            }
        }
        // The key is removed even when the entry no longer matched.
        owner.keySet.remove(PlaybackSessionCoordinator.buildKey(version, id, token))
        if (!hasSession) {
            owner.cancelPendingTask()
            owner.releaseFocusIfIdle()
        }
        owner.notifyState()
    }
}
