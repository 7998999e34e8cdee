package unnamed

/** Reads the coordinator's state on its worker thread. */
class GetSnapshotTask(private val coordinator: PlaybackSessionCoordinator) : () -> PlaybackSessionSnapshot {
    override fun invoke(): PlaybackSessionSnapshot {
        coordinator.requireRunning()
        return coordinator.stateMachine.snapshot()
    }
}
