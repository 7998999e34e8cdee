/*
 * Turns a BackupSession and an AppStateEvent into a BackupTransition, which holds the next session
 * plus the TaskCommands the branch lists, and performs no side effects itself. shouldProcess
 * decides whether an event may be applied: it drops stale progress publications by generation and
 * revision, checks each event's own counts, and for progress events does a trial run of reduce to
 * see whether the resulting counters stay consistent. The counters keep one relation: success plus
 * failed never exceeds completed, completed never exceeds the display total, and a Finished state
 * needs completed equal to that total. In most branches a session with auto backup disabled either
 * stays unchanged or falls back to Idle.
 */
package unnamed

internal object BackupReducer {
    /**
     * Returns false when any counter is negative, when success plus failed exceeds completed (3 +
     * 2 > 4 fails), when completed exceeds the display total, or when the state is Finished but
     * completed differs from the total. A session whose counters are all zero passes in any state.
     */
    fun isConsistent(session: BackupSession): Boolean {
        val completed = session.completedTaskCount
        val success = session.successTaskCount
        val failed = session.failedTaskCount
        val display = session.displayTotalTaskCount
        return completed >= 0 &&
            success >= 0 &&
            failed >= 0 &&
            display >= 0 &&
            success + failed <= completed &&
            completed <= display &&
            (session.state !is BackupState.Finished || completed == display)
    }

    /**
     * Checks only the event's own numbers and never compares them with the session.
     * ScanProgressResolved also needs totalCount >= completedCount, and UploadProgressChanged
     * needs success + failed <= completed. Every event type not listed passes.
     */
    fun isValidEvent(event: AppStateEvent): Boolean = when (event) {
        is AppStateEvent.ScanProgressResolved -> event.completedCount >= 0 && event.totalCount >= event.completedCount
        is AppStateEvent.RemoteExistingResolved -> event.completedCount >= 0
        is AppStateEvent.DisplayScopeChanged -> event.totalCount >= 0 && event.totalSizeBytes >= 0
        is AppStateEvent.ScanFinished -> event.pendingCount >= 0 && event.pendingSizeBytes >= 0
        is AppStateEvent.ScanPaused -> event.pendingCount >= 0
        is AppStateEvent.UploadProgressChanged ->
            event.completedCount >= 0 &&
                event.totalCount >= 0 &&
                event.successCount >= 0 &&
                event.failedCount >= 0 &&
                event.successCount + event.failedCount <= event.completedCount
        is AppStateEvent.UploadFinished -> event.successCount >= 0 && event.failedCount >= 0 && event.pendingCount >= 0
        else -> true
    }

    /**
     * Decides whether an event may be applied. A publication from an older generation, or from the
     * current generation with a revision no newer than the session's, is rejected.
     */
    fun shouldProcess(session: BackupSession, event: AppStateEvent): Boolean {
        // Non-progress events such as start, stop or pause requests give null and skip this check.
        // Example with a session at generation 3 and revision 10: publications (3, 10) and (2, 50)
        // are dropped, while (3, 11) and (4, 0) pass.
        val publication = publicationOf(event)
        // Publications from an older generation, or not newer than the current revision, are dropped
        if (publication != null &&
            (publication.generation < session.uploadGeneration ||
                (publication.generation == session.uploadGeneration &&
                    publication.revision <= session.uploadProgressRevision))
        ) {
            return false
        }
        // ScanProgressResolved is checked only for valid counts and is never trial-reduced,
        // because isProgressEvent leaves it out.
        if (event is AppStateEvent.ScanProgressResolved) return isValidEvent(event)
        // Any other event without progress counters is always accepted.
        if (!isProgressEvent(event)) return true
        if (!isValidEvent(event)) return false
        // Applies the event to a copy of the session and accepts it only if the resulting counters
        // pass isConsistent; the trial transition itself is not kept, and only the Boolean is
        // returned.
        return isConsistent(reduce(session, event).session)
    }

    /**
     * Each branch builds the next session with copy, so the input session is left unmodified.
     * BackupTransition(session) means the event changes nothing and no command list is passed.
     */
    fun reduce(session: BackupSession, event: AppStateEvent): BackupTransition {
        return when (event) {
            is AppStateEvent.SettingsLoaded -> {
                val settings = event.settings
                val enabled = settings.autoBackupEnabled
                // If disabled: fall back to idle unless the refresh_disabled summary is shown
                val restoredState = if (enabled) {
                    // When auto backup is enabled, an Idle session moves to Queued with the
                    // current pending count, so Idle with 12 pending becomes Queued(12). Any other
                    // state is kept as it is.
                    if (session.state is BackupState.Idle) BackupState.Queued(session.pendingTaskCount) else session.state
                } else {
                    when (val current = session.state) {
                        is BackupState.Summary -> if (current.reason == SummaryReason.REFRESH_DISABLED_SUMMARY) current else BackupState.Idle
                        else -> BackupState.Idle
                    }
                }
                BackupTransition(
                    session.copy(
                        settings = settings,
                        autoBackupEnabled = enabled,
                        lowBatteryRecoveryRequired = if (enabled && settings.pauseWhenBatteryLow) {
                            session.lowBatteryRecoveryRequired
                        } else {
                            false
                        },
                        state = restoredState,
                    ),
                )
            }
            AppStateEvent.StartRequested -> {
                // If auto backup is already enabled, the request is ignored, so
                // SaveAutoBackupEnabled and RefreshSettings are not issued a second time.
                if (session.autoBackupEnabled) return BackupTransition(session)
                BackupTransition(
                    session.copy(
                        autoBackupEnabled = true,
                        state = BackupState.Summary(SummaryReason.START_AUTO_BACKUP),
                        pauseReason = BackupTrigger.NONE,
                    ),
                    listOf(TaskCommand.SaveAutoBackupEnabled(true), TaskCommand.RefreshSettings),
                )
            }
            is AppStateEvent.StopRequested -> {
                // Stop is a no-op only when the session is both disabled and Idle; a disabled
                // session showing a Summary is still reset to Idle.
                if (!session.autoBackupEnabled && session.state is BackupState.Idle) return BackupTransition(session)
                // Every progress counter is zeroed while the pending figures come from the event.
                // With display total and completed both 0, isConsistent still holds after
                // stopping.
                BackupTransition(
                    session.copy(
                        autoBackupEnabled = false,
                        state = BackupState.Idle,
                        pauseReason = BackupTrigger.NONE,
                        lowBatteryRecoveryRequired = false,
                        pendingTaskCount = event.pendingCount,
                        pendingTaskSizeBytes = event.pendingSizeBytes,
                        nasExistingTaskCount = 0,
                        displayTotalTaskCount = 0,
                        completedTaskCount = 0,
                        successTaskCount = 0,
                        failedTaskCount = 0,
                        uploadedCompletedTaskCount = 0,
                        uploadedSuccessTaskCount = 0,
                        uploadedFailedTaskCount = 0,
                    ),
                    listOf(TaskCommand.SaveAutoBackupEnabled(false), TaskCommand.ClearRunningTasks),
                )
            }
            AppStateEvent.AppResumed -> {
                // Resuming the app requests a settings refresh only while auto backup is on, and
                // the session itself is left unchanged.
                if (!session.autoBackupEnabled) {
                    BackupTransition(session)
                } else {
                    BackupTransition(session, listOf(TaskCommand.RefreshSettings))
                }
            }
            AppStateEvent.DisabledSummaryScanStarted -> {
                // Only a disabled session switches to the REFRESH_DISABLED_SUMMARY state.
                // SettingsLoaded with auto backup off keeps that state instead of falling back to
                // Idle.
                if (session.autoBackupEnabled) {
                    BackupTransition(session)
                } else {
                    BackupTransition(
                        session.copy(
                            state = BackupState.Summary(SummaryReason.REFRESH_DISABLED_SUMMARY),
                            pauseReason = BackupTrigger.NONE,
                        ),
                    )
                }
            }
            is AppStateEvent.ScanProgressResolved -> {
                if (!session.autoBackupEnabled) return BackupTransition(session)
                // Only a Summary state takes its pending count from the event as total minus
                // completed, so 40 - 15 gives 25. Every other state keeps its pending count, and
                // the display total and the state are copied back unchanged.
                BackupTransition(
                    session.copy(
                        pendingTaskCount = when (val current = session.state) {
                            is BackupState.Summary -> event.totalCount - event.completedCount
                            else -> session.pendingTaskCount
                        },
                        displayTotalTaskCount = session.displayTotalTaskCount,
                    ).let { it.copy(state = session.state) },
                )
            }
            is AppStateEvent.RemoteExistingResolved -> {
                if (!session.autoBackupEnabled) return BackupTransition(session)
                val state = session.state
                // Any state other than Queued, Summary, Running or PausedState leaves the session
                // unchanged.
                if (state !is BackupState.Queued &&
                    state !is BackupState.Summary &&
                    state !is BackupState.Running &&
                    state !is BackupState.PausedState
                ) {
                    return BackupTransition(session)
                }
                // Files that already exist remotely count as both completed and successful, on top
                // of the uploaded counts. With 5 uploads that all succeeded, 3 remote files and a
                // display total of 20, completed and success are both 8 and pending is 12.
                val uploadedCompleted = session.uploadedCompletedTaskCount + event.completedCount
                val uploadedSuccess = session.uploadedSuccessTaskCount + event.completedCount
                val resolvedPending = session.displayTotalTaskCount - uploadedCompleted
                // nasExistingTaskCount is replaced by the event's count rather than added to it,
                // and only a Running state has its own counts updated.
                BackupTransition(
                    session.copy(
                        pendingTaskCount = resolvedPending,
                        completedTaskCount = uploadedCompleted,
                        successTaskCount = uploadedSuccess,
                        nasExistingTaskCount = event.completedCount,
                        state = when (state) {
                            is BackupState.Running -> state.copy(
                                completedCount = uploadedCompleted,
                                successCount = uploadedSuccess,
                            )
                            else -> state
                        },
                    ),
                )
            }
            is AppStateEvent.DisplayScopeChanged -> {
                val generation = event.scopeGeneration
                // A scope change from an older scopeGeneration is ignored, while one with an equal
                // generation is applied again.
                if (generation < session.scopeGeneration) return BackupTransition(session)
                val total = event.totalCount
                val completed = session.completedTaskCount
                // Pending is recomputed as the new total minus what is already completed, so a
                // total of 30 with 10 completed gives 20.
                val pending = total - completed
                val success = session.successTaskCount
                val failed = session.failedTaskCount
                // The state follows the new scope: Running takes the new total, PausedState and
                // Queued take the new pending count, and Finished always reopens as Running.
                // FinishedWithPending reopens as Running only when pending is above zero.
                BackupTransition(
                    session.copy(
                        displayTotalTaskCount = total,
                        pendingTaskCount = pending,
                        pendingTaskSizeBytes = event.totalSizeBytes,
                        completedTaskCount = completed,
                        successTaskCount = success,
                        failedTaskCount = failed,
                        scopeGeneration = generation,
                        state = when (val current = session.state) {
                            is BackupState.Running -> current.copy(totalCount = total, completedCount = completed)
                            is BackupState.PausedState -> current.copy(pendingCount = pending)
                            is BackupState.Queued -> BackupState.Queued(pending)
                            is BackupState.Finished -> BackupState.Running(completed, total, success, failed)
                            is BackupState.FinishedWithPending -> if (pending > 0) {
                                BackupState.Running(completed, total, success, failed)
                            } else {
                                current
                            }
                            else -> current
                        },
                    ),
                )
            }
            is AppStateEvent.ScanFinished -> {
                val pending = event.pendingCount
                val pendingSize = event.pendingSizeBytes
                val displayTotal = session.displayTotalTaskCount
                val completed = session.completedTaskCount
                val success = session.successTaskCount
                val failed = session.failedTaskCount
                // While disabled, only the pending figures are taken from the scan and the state
                // drops to Idle.
                if (!session.autoBackupEnabled) {
                    BackupTransition(
                        session.copy(
                            pendingTaskCount = pending,
                            pendingTaskSizeBytes = pendingSize,
                            state = BackupState.Idle,
                        ),
                    )
                } else if (pending == 0 && completed == displayTotal) {
                    // With nothing pending and every displayed task counted, the run ends. A run
                    // that has failures but no successes ends as FinishedWithPending(failed, 0)
                    // instead of Finished.
                    BackupTransition(
                        session.copy(
                            completedTaskCount = completed,
                            successTaskCount = success,
                            failedTaskCount = failed,
                            displayTotalTaskCount = displayTotal,
                            pendingTaskCount = 0,
                            pendingTaskSizeBytes = 0,
                            state = if (failed > 0 && success == 0) {
                                BackupState.FinishedWithPending(failed, 0)
                            } else {
                                BackupState.Finished(success, failed)
                            },
                        ),
                    )
                } else {
                    // Pending is the larger of the scan's count and the uncompleted part of the
                    // display total, so pending 0 with total 50 and completed 45 gives 5. The
                    // state then returns to Running.
                    val pendingByUnavailableDisplay = maxOf(pending, displayTotal - completed)
                    // A scan that reports zero pending keeps the previous pending size rather than
                    // taking the scan's size.
                    BackupTransition(
                        session.copy(
                            pendingTaskCount = pendingByUnavailableDisplay,
                            pendingTaskSizeBytes = if (pending == 0) session.pendingTaskSizeBytes else pendingSize,
                            displayTotalTaskCount = displayTotal,
                            completedTaskCount = completed,
                            successTaskCount = success,
                            failedTaskCount = failed,
                            state = BackupState.Running(completed, displayTotal, success, failed),
                        ),
                    )
                }
            }
            is AppStateEvent.ScanPaused -> {
                val pending = event.pendingCount
                val reason = event.reason
                val displayTotal = session.displayTotalTaskCount
                val completed = session.completedTaskCount
                val success = session.successTaskCount
                val failed = session.failedTaskCount
                // While disabled, the pause only updates the pending count and sets the state to
                // Idle, and no PauseUpload is emitted.
                if (!session.autoBackupEnabled) {
                    BackupTransition(
                        session.copy(
                            pendingTaskCount = pending,
                            pendingTaskSizeBytes = 0,
                            state = BackupState.Idle,
                        ),
                    )
                } else {
                    // The reason is recorded and PauseUpload is emitted with it. A LOW_BATTERY
                    // pause sets the recovery flag, which this branch never clears, and the
                    // pending size is reset to 0.
                    BackupTransition(
                        session.copy(
                            pendingTaskCount = pending,
                            pendingTaskSizeBytes = 0,
                            displayTotalTaskCount = displayTotal,
                            completedTaskCount = completed,
                            successTaskCount = success,
                            failedTaskCount = failed,
                            pauseReason = reason,
                            lowBatteryRecoveryRequired = session.lowBatteryRecoveryRequired ||
                                reason == BackupTrigger.LOW_BATTERY,
                            state = BackupState.PausedState(reason, pending),
                        ),
                        listOf(TaskCommand.PauseUpload(reason)),
                    )
                }
            }
            is AppStateEvent.UploadProgressChanged -> {
                val pending = session.pendingTaskCount
                val nasExisting = session.nasExistingTaskCount
                val displayTotal = session.displayTotalTaskCount
                val current = session.state
                // Disabled or Idle sessions ignore progress. FinishedWithPending accepts progress
                // only while the event's completed count plus the remote-existing count is below
                // the display total: 18 + 2 < 25 reopens it, but 23 + 2 does not.
                if (!session.autoBackupEnabled || current is BackupState.Idle) { /* no-op */
                } else if (!(
                        current is BackupState.Queued ||
                            current is BackupState.Summary ||
                            current is BackupState.Running ||
                            current is BackupState.PausedState ||
                            (current is BackupState.FinishedWithPending && event.completedCount + nasExisting < displayTotal)
                        )
                ) {
                    // no-op
                } else {
                    // The event's counts cover local uploads only. Remote-existing files are added
                    // to completed and success, while failed counts come from local uploads alone.
                    val localCompleted = event.completedCount
                    val localSuccess = event.successCount
                    val localFailed = event.failedCount
                    // Without a positive display total, pending cannot be derived, so the
                    // session's current pending count is kept.
                    val hasTotal = displayTotal > 0
                    // A paused session stays in PausedState with its reason and the new pending
                    // count, so progress that arrives after a pause does not switch it back to
                    // Running.
                    if (current is BackupState.PausedState) {
                        val displayed = if (hasTotal) {
                            // With a total of 40, 10 remote files and 12 local completions,
                            // pending becomes 40 - 22 = 18.
                            displayTotal - (nasExisting + localCompleted)
                        } else {
                            pending
                        }
                        return BackupTransition(
                            session.copy(
                                pendingTaskCount = displayed,
                                displayTotalTaskCount = displayTotal,
                                completedTaskCount = nasExisting + localCompleted,
                                successTaskCount = nasExisting + localSuccess,
                                failedTaskCount = localFailed,
                                uploadedCompletedTaskCount = localCompleted,
                                uploadedSuccessTaskCount = localSuccess,
                                uploadedFailedTaskCount = localFailed,
                                state = BackupState.PausedState(current.reason, displayed),
                            ),
                        )
                    }
                    // A display total that is not positive is stored as 0.
                    val displayTotal = if (hasTotal) displayTotal else 0
                    val displayed = if (hasTotal) {
                        displayTotal - (nasExisting + localCompleted)
                    } else {
                        pending
                    }
                    // Every other accepted state, including Queued, Summary and
                    // FinishedWithPending, becomes Running with the combined counts.
                    return BackupTransition(
                        session.copy(
                            pendingTaskCount = displayed,
                            displayTotalTaskCount = displayTotal,
                            completedTaskCount = nasExisting + localCompleted,
                            successTaskCount = nasExisting + localSuccess,
                            failedTaskCount = localFailed,
                            uploadedCompletedTaskCount = localCompleted,
                            uploadedSuccessTaskCount = localSuccess,
                            uploadedFailedTaskCount = localFailed,
                            state = BackupState.Running(nasExisting + localCompleted, displayTotal, nasExisting + localSuccess, localFailed),
                        ),
                    )
                }
                // Reached only through the two no-op branches above.
                BackupTransition(session)
            }
            is AppStateEvent.UploadFinished -> {
                if (!session.autoBackupEnabled || session.state is BackupState.Idle) return BackupTransition(session)
                val current = session.state
                // While the session is paused for NO_FREE_SPACE or NO_ACCESS, the finish report is
                // ignored; a pause for any other reason is replaced.
                if (current is BackupState.PausedState &&
                    (current.reason == BackupTrigger.NO_FREE_SPACE || current.reason == BackupTrigger.NO_ACCESS)
                ) {
                    return BackupTransition(session)
                }
                val nasExisting = session.nasExistingTaskCount
                val localSuccess = event.successCount
                val localFailed = event.failedCount
                val displayTotal = session.displayTotalTaskCount
                val contribution = UploadAccounting(
                    totalCount = displayTotal,
                    nasExistingCount = nasExisting,
                    uploadedCompletedCount = localSuccess + localFailed,
                    uploadedSuccessCount = localSuccess,
                    uploadedFailedCount = localFailed,
                )
                // Completed counts remote-existing files plus every finished upload, so 10 + 25 +
                // 3 = 38.
                val completed = nasExisting + localSuccess + localFailed
                // The run counts as incomplete while the total exceeds completed, unless the event
                // allows a fallback completion and reports no pending tasks. For example, a total
                // of 40 with 38 completed stays Running unless allowFallbackComplete is set and
                // pendingCount is 0.
                val isIncomplete = displayTotal > completed && !(
                    event.allowFallbackComplete &&
                        event.pendingCount <= 0
                    )
                if (isIncomplete) {
                    // An incomplete run stays Running, with pending set to the shortfall and the
                    // pause reason cleared.
                    return BackupTransition(
                        session.copy(
                            pendingTaskCount = displayTotal - completed,
                            displayTotalTaskCount = displayTotal,
                            completedTaskCount = completed,
                            successTaskCount = nasExisting + localSuccess,
                            failedTaskCount = localFailed,
                            nasExistingTaskCount = nasExisting,
                            uploadedCompletedTaskCount = localSuccess + localFailed,
                            uploadedSuccessTaskCount = localSuccess,
                            uploadedFailedTaskCount = localFailed,
                            pauseReason = BackupTrigger.NONE,
                            lastSuccessfulBackupTime = session.lastSuccessfulBackupTime,
                            state = BackupState.Running(completed, displayTotal, nasExisting + localSuccess, localFailed),
                        ),
                    )
                }
                // On completion, the pending count comes from the event rather than from total
                // minus completed.
                val pending = event.pendingCount
                // Only a run with failures, no successes and no remote-existing files ends as
                // FinishedWithPending. So 0 successes, 4 failures and 0 remote give
                // FinishedWithPending(4, pending), while 1 remote file gives Finished(1, 4).
                BackupTransition(
                    session.copy(
                        pendingTaskCount = pending,
                        pendingTaskSizeBytes = 0,
                        displayTotalTaskCount = displayTotal,
                        completedTaskCount = completed,
                        successTaskCount = nasExisting + localSuccess,
                        failedTaskCount = localFailed,
                        nasExistingTaskCount = nasExisting,
                        uploadedCompletedTaskCount = localSuccess + localFailed,
                        uploadedSuccessTaskCount = localSuccess,
                        uploadedFailedTaskCount = localFailed,
                        pauseReason = BackupTrigger.NONE,
                        lastSuccessfulBackupTime = session.lastSuccessfulBackupTime,
                        state = if (localFailed > 0 && localSuccess == 0 && nasExisting == 0) {
                            BackupState.FinishedWithPending(localFailed, pending)
                        } else {
                            BackupState.Finished(nasExisting + localSuccess, localFailed)
                        },
                    ),
                )
            }
            is AppStateEvent.PauseRequested -> {
                val reason = event.reason
                // Ignored while disabled. Otherwise the session pauses with its current pending
                // count and emits PauseUpload, without changing the progress counters.
                if (!session.autoBackupEnabled) {
                    BackupTransition(session)
                } else {
                    val pending = session.pendingTaskCount
                    BackupTransition(
                        session.copy(
                            pendingTaskCount = pending,
                            state = BackupState.PausedState(reason, pending),
                            pauseReason = reason,
                            lowBatteryRecoveryRequired = session.lowBatteryRecoveryRequired || reason == BackupTrigger.LOW_BATTERY,
                        ),
                        listOf(TaskCommand.PauseUpload(reason)),
                    )
                }
            }
            AppStateEvent.ResumeRequested -> {
                // Resume is blocked while low-battery recovery is required. In this reducer, that
                // flag is lowered only by SettingsLoaded, StopRequested or
                // LowBatteryRecoveryRequirementChanged.
                if (!session.autoBackupEnabled || session.lowBatteryRecoveryRequired) {
                    BackupTransition(session)
                } else {
                    val pending = session.pendingTaskCount
                    // With nothing pending, the current state is kept, possibly still PausedState,
                    // and no ResumeUpload is sent; with 7 pending, the result is Queued(7) plus
                    // ResumeUpload.
                    val state = if (pending > 0) BackupState.Queued(pending) else session.state
                    BackupTransition(
                        session.copy(
                            state = state,
                            pauseReason = BackupTrigger.NONE,
                            lowBatteryRecoveryRequired = false,
                        ),
                        if (pending > 0) listOf(TaskCommand.ResumeUpload) else emptyList(),
                    )
                }
            }
            is AppStateEvent.LowBatteryRecoveryRequirementChanged ->
                BackupTransition(
                    session.copy(
                        lowBatteryRecoveryRequired = event.required,
                    ),
                )
            AppStateEvent.ReconcileRequested -> {
                // Reconcile only switches the display back to the START_AUTO_BACKUP summary. It
                // issues no command and leaves the counters alone.
                if (!session.autoBackupEnabled) {
                    BackupTransition(session)
                } else {
                    BackupTransition(
                        session.copy(
                            state = BackupState.Summary(SummaryReason.START_AUTO_BACKUP),
                            pauseReason = BackupTrigger.NONE,
                        ),
                    )
                }
            }
            AppStateEvent.RetryFailedTasksRequested -> {
                if (!session.autoBackupEnabled) {
                    BackupTransition(session)
                } else {
                    // Retry moves to Queued with the current pending count, leaves every counter
                    // as it is, and emits RetryFailedTasks.
                    val pending = session.pendingTaskCount
                    BackupTransition(
                        session.copy(
                            state = BackupState.Queued(pending),
                            pauseReason = BackupTrigger.NONE,
                        ),
                        listOf(TaskCommand.RetryFailedTasks),
                    )
                }
            }
        }
    }

    /**
     * Generation is compared first, and revision only matters within the same generation.
     */
    private data class ProgressPublication(val generation: Long, val revision: Long)

    /**
     * Every event that carries a generation and revision maps to a publication, and every other
     * event gives null.
     */
    private fun publicationOf(event: AppStateEvent): ProgressPublication? = when (event) {
        is AppStateEvent.ScanFinished -> ProgressPublication(event.generation, event.revision)
        is AppStateEvent.ScanProgressResolved -> ProgressPublication(event.generation, event.revision)
        is AppStateEvent.RemoteExistingResolved -> ProgressPublication(event.generation, event.revision)
        is AppStateEvent.DisplayScopeChanged -> ProgressPublication(event.generation, event.revision)
        is AppStateEvent.ScanPaused -> ProgressPublication(event.generation, event.revision)
        is AppStateEvent.UploadProgressChanged -> ProgressPublication(event.generation, event.revision)
        is AppStateEvent.UploadFinished -> ProgressPublication(event.generation, event.revision)
        else -> null
    }

    /**
     * These are the events whose trial result must pass isConsistent. ScanProgressResolved is left
     * out and gets its own check in shouldProcess.
     */
    private fun isProgressEvent(event: AppStateEvent): Boolean = event is AppStateEvent.RemoteExistingResolved ||
        event is AppStateEvent.DisplayScopeChanged ||
        event is AppStateEvent.ScanFinished ||
        event is AppStateEvent.ScanPaused ||
        event is AppStateEvent.UploadProgressChanged ||
        event is AppStateEvent.UploadFinished
}
