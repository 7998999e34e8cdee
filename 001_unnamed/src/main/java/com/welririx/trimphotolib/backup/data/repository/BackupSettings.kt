/*
 * Holds all backup preferences as one immutable value. The defaults leave auto backup off, keep
 * uploads off mobile data, pause on low battery and back up every item.
 */
package com.welririx.trimphotolib.backup.data.repository

import unnamed.BackupRule
import unnamed.BackupSourceSetting

data class BackupSettings(
    val autoBackupEnabled: Boolean = false,
    val onlyBackupPhotos: Boolean = false,
    val allowMobileNetwork: Boolean = false,
    val pauseWhenBatteryLow: Boolean = true,
    val backupRule: BackupRule = BackupRule.BACKUP_ALL,
    val backupStartFromTimestampMillis: Long? = null,
    val backupSourceSetting: BackupSourceSetting = BackupSourceSetting(),
    val lightweightScopeScanEnabled: Boolean = false,
    val pagedProcessingEnabled: Boolean = false,
    val boundedUploadWindowEnabled: Boolean = false,
)
