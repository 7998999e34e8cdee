/*
 * Requests a backup resume and prepares the backup. It then checks again for a condition that
 * blocks backup and dispatches a matching pause.
 */
package unnamed

import android.content.Context

suspend fun spaceRecover(context: Context) {
    // Resume and preparation run before the check, so any remaining blocker is applied again as a
    // pause afterwards.
    BackupManager.controller.dispatch(AppStateEvent.ResumeRequested)
    BackupManager.prepareBackup()

    val trigger = BackupManager.controller.checkTrigger(context)

    when (trigger) {
        BackupTrigger.NONE -> { }
        BackupTrigger.NO_FREE_SPACE -> BackupManager.controller.dispatch(AppStateEvent.PauseRequested(BackupTrigger.NO_FREE_SPACE))
        BackupTrigger.NO_ACCESS -> BackupManager.controller.dispatch(AppStateEvent.PauseRequested(BackupTrigger.NO_ACCESS))
        BackupTrigger.NO_NETWORK -> BackupManager.controller.dispatch(AppStateEvent.PauseRequested(BackupTrigger.NO_NETWORK))
        BackupTrigger.MOBILE_NETWORK_RESTRICTED -> BackupManager.controller.dispatch(AppStateEvent.PauseRequested(BackupTrigger.MOBILE_NETWORK_RESTRICTED))
        // Low battery goes through pauseForLowBattery instead of a PauseRequested event; NONE
        // dispatches nothing further.
        BackupTrigger.LOW_BATTERY -> BackupManager.controller.pauseForLowBattery()   // 低电量单独处理
    }
}
