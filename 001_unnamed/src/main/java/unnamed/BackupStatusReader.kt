/*
 * Queries backup state: whether a restart is pending, and the byte size of the pending tasks.
 */
package unnamed

/**
 * 备份状态查询。
 */
class BackupStatusReader {

    val isRestartPending: Boolean
        get() {
            // Pending only when backup is enabled and config isn't ready or a restart request is
            // set.
            if (BackupManager.isBackupEnabled()) {
                val idle = synchronized(BackupManager) {
                    BackupManager.isConfigReady && BackupManager.restartRequest == null
                }
                if (!idle) {
                    return true
                }
            }
            return false
        }

    fun getBackupSizeBytes(): Long {
        return BackupManager.controller().stateHolder.state.value.pendingTaskSizeBytes
    }
}
