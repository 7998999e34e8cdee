/*
 * Reports the bounded pipeline as on only when all three of its flags are enabled.
 */
@file:JvmName("BackupSettingsKt")

package com.welririx.trimphotolib.backup.data.repository

fun BackupSettings.isBoundedBackupPipelineEnabled(): Boolean =
    lightweightScopeScanEnabled && pagedProcessingEnabled && boundedUploadWindowEnabled
