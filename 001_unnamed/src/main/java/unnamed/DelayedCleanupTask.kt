/*
 * Resets and discards one playback participant, but only while its generation and engine epoch
 * still match this task's timestamp and tag. The session check runs before the lock is taken, and
 * the state change happens inside it. notifyState runs at the end of every path that gets past
 * requireRunning.
 */
package unnamed

/**
 * 清理检查任务：重置该 id 的播放状态；若它仍是当前激活者且没有会话，
 * 则 2 分钟后调度后续任务。
 */
class DelayedCleanupTask(
    val owner: PlaybackSessionCoordinator,
    val id: String,
    val timestamp: Long,
    val tag: String,
) : Function0<Unit> {
    override fun invoke() {
        owner.requireRunning()
        val hasSession = owner.hasSessionEntry(timestamp, id, tag)

        var isActiveEntry = false
        synchronized(owner.stateMachine.lock) {
            val entity = owner.stateMachine.participants[id] ?: return@synchronized
            // 只有在“代际+引擎 epoch”一致时才处理
            if (entity.generation != timestamp || entity.engineEpoch != tag) return@synchronized

            entity.isPlaying = false
            entity.userWantsPlayback = false
            owner.stateMachine.discardParticipant(id)

            // 该 id 仍是当前激活者（同代际且来源存在）
            isActiveEntry = owner.stateMachine.activeParticipantId == id &&
                    owner.stateMachine.activeGeneration == timestamp &&
                    owner.stateMachine.activeFocusId != null
        }

        // A missing or stale participant leaves isActiveEntry false, so only notifyState follows.
        if (isActiveEntry && !hasSession) {
            // The earlier pending task is cancelled before pendingSc is replaced with the new one.
            owner.cancelPendingTask()
            val sc = DelayedDownloadTask(owner, id, timestamp, tag)
            owner.pendingSc = sc
            owner.workerHandler.postDelayed(sc, 2 * 60_000L)
        }

        owner.notifyState()
    }
}
