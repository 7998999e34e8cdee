/*
 * Forwards each BackupViewState to updateBackupStatus, which compares it with the previous state
 * before redrawing.
 */
package com.welririx.trimphotolib.module.backup

import kotlinx.coroutines.flow.FlowCollector
import unnamed.BackupViewState

class StatusCollector(
    private val activity: BackupSettingActivity
) : FlowCollector<BackupViewState> {
    override suspend fun emit(value: BackupViewState) {
        activity.updateBackupStatus(value)
    }
}
