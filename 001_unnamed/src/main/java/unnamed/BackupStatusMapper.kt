/*
 * Turns a BackupSession into the BackupViewState that the backup status view renders, and keeps no
 * state between calls. toViewState first picks a BackupStatus from the session state. It then
 * derives the completed, total and pending counts and the progress percent, and chooses the title
 * text through an ordered chain of cases. Last, it sets the view flags from the chosen status. All
 * text comes from StringResources, and formatProgress fills the completeProgress template.
 */
package unnamed

import com.welririx.trimphotolib.R
import java.util.Locale

object BackupStatusMapper {
    /** Maps a backup session to the state shown by the backup status view. */
    fun toViewState(session: BackupSession): BackupViewState {
        val state = session.state
        val totalTasks = session.displayTotalTaskCount
        val autoEnabled = session.autoBackupEnabled
        // With auto-backup off, a REFRESH_DISABLED_SUMMARY summary reads as Disable instead of the
        // Uploading that every other Summary gets.
        val status = if (!autoEnabled &&
            state is BackupState.Summary &&
            state.reason == SummaryReason.REFRESH_DISABLED_SUMMARY
        ) {
            BackupStatus.Disable
        } else {
            when (state) {
                BackupState.Disabled, BackupState.Idle -> BackupStatus.Disable
                is BackupState.Summary -> BackupStatus.Uploading
                is BackupState.Running -> BackupStatus.Uploading
                is BackupState.Ready -> {
                    // Ready, like Queued below, counts as Uploading only while items remain, and
                    // zero remaining means Complete.
                    if (state.remainingCount > 0) BackupStatus.Uploading else BackupStatus.Complete
                }
                is BackupState.Queued -> if (state.pendingCount > 0) BackupStatus.Uploading else BackupStatus.Complete
                is BackupState.PausedState -> {
                    // Each pause trigger has its own status, and a pause carrying NONE falls back
                    // to Disable.
                    when (state.reason) {
                        BackupTrigger.LOW_BATTERY -> BackupStatus.notEnoughPower
                        BackupTrigger.NO_NETWORK -> BackupStatus.noNet
                        BackupTrigger.MOBILE_NETWORK_RESTRICTED -> BackupStatus.mobileNetWorkLimit
                        BackupTrigger.NO_FREE_SPACE -> BackupStatus.No_Space
                        BackupTrigger.NO_ACCESS -> BackupStatus.No_Access
                        BackupTrigger.NONE -> BackupStatus.Disable
                    }
                }
                is BackupState.Finished -> BackupStatus.Complete
                is BackupState.FinishedWithPending -> BackupStatus.Error
            }
        }

        val completed = session.completedTaskCount
        // With auto-backup off the total is 0, so the progress is 0 and any progress text shows 0
        // as the total.
        val total = if (autoEnabled) totalTasks else 0
        var pending = session.pendingTaskCount
        // A known total overrides session.pendingTaskCount: a total of 10 with 4 completed gives a
        // pending of 6.
        if (autoEnabled && totalTasks > 0) {
            pending = totalTasks - completed
        }
        // A zero total skips the division; 4 of 10 gives 40f.
        val progress = if (total <= 0) 0f else (completed.toFloat() / total.toFloat()) * 100f
        // Locale.ROOT keeps the lowercased enum name the same on every device locale.
        val errorTypeString = status.name.lowercase(Locale.ROOT)
        val errorSolution = status.errorSolution()

        // Cases are checked in order. The scanning message wins unless the status is Uploading
        // with a known total, where the progress count shows instead.
        val tips = when {
            session.isScanInProgress &&
                !(status == BackupStatus.Uploading && total > 0) -> StringResources.getString(R.string.scaning_album)

            // The disabled-summary case forced to Disable above still shows the scanning message.
            status == BackupStatus.Disable &&
                state is BackupState.Summary &&
                state.reason == SummaryReason.REFRESH_DISABLED_SUMMARY -> StringResources.getString(R.string.scaning_album)

            status == BackupStatus.Uploading -> {
                when {
                    // Uploading with a known total shows the count. A Summary without a total
                    // shows scanning, and anything else shows the generic uploading text.
                    total > 0 -> formatProgress(completed, total)
                    state is BackupState.Summary -> StringResources.getString(R.string.scaning_album)
                    else -> StringResources.getString(R.string.backuping)
                }
            }

            else -> when (state) {
                BackupState.Disabled, BackupState.Idle -> {
                    // Pending picks the plural form and fills the text together with the pending
                    // size.
                    if (pending > 0) {
                        StringResources.getQuantityString(
                            R.plurals.backup_info,
                            pending,
                            pending,
                            formatFileSize(session.pendingTaskSizeBytes)
                        )
                    } else {
                        StringResources.getString(R.string.no_more_backup)
                    }
                }

                is BackupState.Summary, is BackupState.Queued -> formatProgress(completed, total)

                is BackupState.Ready -> {
                    if (state.remainingCount > 0) {
                        formatProgress(completed, total)
                    } else {
                        StringResources.getString(R.string.no_more_backup)
                    }
                }

                is BackupState.Running -> formatProgress(completed, total)

                is BackupState.PausedState -> {
                    // The pending count is both the plural quantity and the format argument.
                    StringResources.getQuantityString(R.plurals.waiting_backup_tips, pending, pending)
                }

                is BackupState.Finished -> {
                    val succ = state.successCount
                    val fail = state.failedCount
                    // Only a mix of successes and failures shows the plural, chosen by the failure
                    // count and filled with the failure and then the success count. Any other
                    // outcome shows no_more_backup.
                    if (fail > 0 && succ > 0) {
                        StringResources.getQuantityString(R.plurals.backup_succ, fail, fail, succ)
                    } else {
                        StringResources.getString(R.string.no_more_backup)
                    }
                }

                is BackupState.FinishedWithPending -> StringResources.getString(R.string.backup_err_tips)
            }
        }

        val fileCount = status.fileCount()
        val fileCountText = status.fileCountText()
        // Retry shows for the error status and for the pause statuses other than
        // mobileNetWorkLimit, which is still counted as interrupted below.
        val showFactors = status in setOf(
            BackupStatus.Error,
            BackupStatus.No_Access,
            BackupStatus.No_Space,
            BackupStatus.noNet,
            BackupStatus.notEnoughPower
        )
        val showResume = status == BackupStatus.Uploading || status == BackupStatus.Scanning
        val showPause = status == BackupStatus.Uploading || status == BackupStatus.Scanning
        val pauseSettings = status in setOf(
            BackupStatus.No_Access,
            BackupStatus.No_Space,
            BackupStatus.noNet,
            BackupStatus.notEnoughPower,
            BackupStatus.mobileNetWorkLimit
        )
        // Low-battery pause is read from the state itself, not from session.pauseReason.
        val lowBatteryPaused = state is BackupState.PausedState && state.reason == BackupTrigger.LOW_BATTERY

        return BackupViewState(
            statusKey = errorTypeString,
            statusType = status,
            title = tips,
            description = errorSolution,
            iconRes = fileCount,
            statusIconText = fileCountText,
            showRetry = showFactors,
            showScanProgress = session.isScanInProgress,
            showProgressAnimation = showPause,
            shouldRefreshProgress = showResume,
            isInterrupted = pauseSettings,
            isPausedForLowBattery = lowBatteryPaused,
            completedCount = completed,
            totalCount = total,
            pendingCount = pending,
            pendingSizeBytes = session.pendingTaskSizeBytes,
            progressPercent = progress
        )
    }

    /**
     * The template gets completed, then total, and is formatted with the default locale.
     */
    fun formatProgress(completed: Int, total: Int): String {
        return String.format(StringResources.getString(R.string.completeProgress), completed, total)
    }
}
