/*
 * Reads the backup settings from per-user preference keys into one BackupSettings value, and
 * writes the auto-backup switch and three pipeline flags back. Every key is passed through
 * UserSession.prefixedKey, so each user has separate values. readSettings resolves the backup rule
 * first, because the start timestamp it returns depends on that rule. The backup source is stored
 * as a JSON string and mapped onto a BackupSourceMode, and missing or unreadable data falls back
 * to a default BackupSourceSetting.
 */
package com.welririx.trimphotolib.backup.data.repository

import com.welririx.trimphotolib.bean.BackupSource
import unnamed.AlbumPrefs
import unnamed.BackupSourceMode as BackupMode
import unnamed.BackupRule
import unnamed.BackupSourceSetting
import unnamed.BackupSourceType
import unnamed.JsonParser
import unnamed.UserSession

class MmkvBackupSettingsRepository : BackupSettingsRepository {

    /**
     * Each call reads fresh values from AlbumPrefs with nothing cached. With no stored values,
     * every flag is false except pauseWhenBatteryLow, which is true, the rule is BACKUP_ALL and
     * the start timestamp is null.
     */
    override fun readSettings(): BackupSettings {
        // Read once and reused below, so the rule stored in the settings and the rule used to
        // resolve the timestamp always agree.
        val backupRule = AlbumPrefs.getInstance().getString(
            UserSession.prefixedKey("backup_rule"),
            BackupRuleKey.ALL
        ).toBackupRule()
        return BackupSettings(
            autoBackupEnabled = AlbumPrefs.getInstance().getBoolean(
                UserSession.prefixedKey("backup_switch"),
                false
            ),
            onlyBackupPhotos = AlbumPrefs.getInstance().getBoolean(
                UserSession.prefixedKey("only_backup_photo"),
                false
            ),
            allowMobileNetwork = AlbumPrefs.getInstance().getBoolean(
                UserSession.prefixedKey("mobile_network_backup"),
                false
            ),
            pauseWhenBatteryLow = AlbumPrefs.getInstance().getBoolean(
                UserSession.prefixedKey("energy_backup"),
                true
            ),
            backupRule = backupRule,
            backupStartFromTimestampMillis = resolveBackupStartTimestampMillis(
                backupRule = backupRule,
                storedTimestampMillis = AlbumPrefs.getInstance().getLong(
                    UserSession.prefixedKey("backup_from_time"),
                    0L
                )
            ),
            backupSourceSetting = readBackupSourceSetting(),
            lightweightScopeScanEnabled = AlbumPrefs.getInstance().getBoolean(
                pipelineFlagKey(KEY_LIGHTWEIGHT_SCOPE_SCAN),
                false
            ),
            pagedProcessingEnabled = AlbumPrefs.getInstance().getBoolean(
                pipelineFlagKey(KEY_PAGED_PROCESSING),
                false
            ),
            boundedUploadWindowEnabled = AlbumPrefs.getInstance().getBoolean(
                pipelineFlagKey(KEY_BOUNDED_UPLOAD_WINDOW),
                false
            )
        )
    }

    /**
     * putBoolean takes the value first and the key second, and the setters below follow the same
     * order.
     */
    override fun saveAutoBackupEnabled(enabled: Boolean) {
        AlbumPrefs.getInstance().putBoolean(enabled, UserSession.prefixedKey("backup_switch"))
    }

    fun saveLightweightScopeScanEnabled(enabled: Boolean) {
        AlbumPrefs.getInstance().putBoolean(
            enabled,
            pipelineFlagKey(KEY_LIGHTWEIGHT_SCOPE_SCAN)
        )
    }

    fun savePagedProcessingEnabled(enabled: Boolean) {
        AlbumPrefs.getInstance().putBoolean(enabled, pipelineFlagKey(KEY_PAGED_PROCESSING))
    }

    fun saveBoundedUploadWindowEnabled(enabled: Boolean) {
        AlbumPrefs.getInstance().putBoolean(
            enabled,
            pipelineFlagKey(KEY_BOUNDED_UPLOAD_WINDOW)
        )
    }

    /**
     * Pipeline flags get the same user prefix as the other keys, so switching user also switches
     * these flags.
     */
    private fun pipelineFlagKey(key: String): String {
        return UserSession.prefixedKey(key)
    }

    /**
     * A null, blank or unparseable JSON value returns BackupSourceSetting() with its defaults, and
     * runCatching turns a parse exception into that fallback instead of a crash.
     */
    private fun readBackupSourceSetting(): BackupSourceSetting {
        val source = AlbumPrefs.getInstance().getString(
            UserSession.prefixedKey("backup_source"),
            ""
        )?.takeIf { it.isNotBlank() }
            ?.let { runCatching { JsonParser.fromJson(it, BackupSource::class.java) }.getOrNull() }
            ?: return BackupSourceSetting()
        // The when has no else branch, so it must cover every BackupSourceType, and a new type
        // will not compile until it gets a mode here.
        val mode = when (source.type) {
            BackupSourceType.All -> BackupMode.ALL_MEDIA
            BackupSourceType.Other -> BackupMode.SELECTED_FOLDERS
            BackupSourceType.DCIM -> BackupMode.DCIM_PLUS_SELECTED_FOLDERS
            BackupSourceType.EXCEPT_DCIM -> BackupMode.NON_DCIM_PLUS_SELECTED_FOLDERS
        }
        return BackupSourceSetting(
            mode = mode,
            selectedFolderPaths = source.paths,
            selectedBucketIds = source.bucketIds
        )
    }

    /**
     * Null or unknown strings become BACKUP_ALL, for example "continue" maps to BACKUP_ALL and
     * only the exact string "continue_backup" maps to CONTINUE_BACKUP.
     */
    private fun String?.toBackupRule(): BackupRule {
        return when (this) {
            BackupRuleKey.NEW -> BackupRule.BACKUP_NEW_ONLY
            BackupRuleKey.CONTINUE_BACKUP -> BackupRule.CONTINUE_BACKUP
            else -> BackupRule.BACKUP_ALL
        }
    }

    /**
     * Stored string forms of the rule, and they must match the strings written under "backup_rule"
     * elsewhere.
     */
    private object BackupRuleKey {
        const val ALL = "all"
        const val NEW = "new"
        const val CONTINUE_BACKUP = "continue_backup"
    }

    private companion object {
        const val KEY_LIGHTWEIGHT_SCOPE_SCAN = "backup_lightweight_scope_scan_enabled"
        const val KEY_PAGED_PROCESSING = "backup_paged_processing_enabled"
        const val KEY_BOUNDED_UPLOAD_WINDOW = "backup_bounded_upload_window_enabled"
    }
}

/**
 * Returns null when the stored value is zero or negative, or when the rule is BACKUP_ALL. For
 * example NEW with 1700 gives 1700, BACKUP_ALL with 1700 gives null, and NEW with 0 gives null.
 */
internal fun resolveBackupStartTimestampMillis(
    backupRule: BackupRule,
    storedTimestampMillis: Long,
): Long? {
    if (storedTimestampMillis <= 0L || backupRule == BackupRule.BACKUP_ALL) {
        return null
    }
    return storedTimestampMillis
}
