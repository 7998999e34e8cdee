/*
 * Loads the full backup settings and persists only the auto-backup switch.
 */
package com.welririx.trimphotolib.backup.data.repository

interface BackupSettingsRepository {
    fun readSettings(): BackupSettings
    fun saveAutoBackupEnabled(enabled: Boolean)
}
