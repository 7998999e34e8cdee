/*
 * Waits 300 ms, refreshes the NAS binding, then restarts automatic backup or refreshes the
 * disabled summary based on the binding.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.delay

/**
 * 扫描 / 配置变更后刷新备份配置并相应重启备份 / 更新禁用态摘要。
 *
 * @param nasBinder NAS 绑定
 * @param context 触发上下文
 */
internal suspend fun backupScanConfigChange(nasBinder: NasBinder, context: Context) {
    delay(300L)
    nasBinder.refresh()

    // The restart check runs after refresh, so it sees the refreshed state.
    val action = when {
        nasBinder.isRestartRequired() -> BackupManager.ConfigAction.RESTART_AUTO_BACKUP
        else -> BackupManager.ConfigAction.REFRESH_DISABLED_SUMMARY
    }

    when (action) {
        BackupManager.ConfigAction.RESTART_AUTO_BACKUP -> nasBinder.restartAutoBackup(context)
        BackupManager.ConfigAction.REFRESH_DISABLED_SUMMARY -> nasBinder.refreshDisabledSummary(context)
    }
}
