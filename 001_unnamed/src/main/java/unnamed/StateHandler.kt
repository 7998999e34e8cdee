/*
 * Forwards each backup state it receives to the cache's updateState.
 */
package unnamed

class StateHandler : Function1<GalleryBackupHelper.BackupState, Unit> {
    override fun invoke(state: GalleryBackupHelper.BackupState) {
        ColorOSBackupStateCache.updateState(state)
    }
}
