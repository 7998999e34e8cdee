/*
 * Passes each takeover state to updateTakeoverLayout, which switches between the takeover panel
 * and the normal backup status views.
 */
package com.welririx.trimphotolib.module.backup

import kotlinx.coroutines.flow.FlowCollector
import unnamed.GalleryBackupHelper

class StatusEnumCollector(
    private val activity: BackupSettingActivity
) : FlowCollector<GalleryBackupHelper.BackupState> {
    override suspend fun emit(
        value: GalleryBackupHelper.BackupState
    ) {
        activity.updateTakeoverLayout(value)
    }
}
