/*
 * Reads the remote file hash set from a user-scoped preferences entry holding a JSON array. A
 * missing value, a parse failure or a non-list result gives an empty set, and null elements are
 * dropped.
 */
package com.welririx.trimphotolib.backup.data.repository

import androidx.annotation.Keep
import unnamed.AlbumPrefs
import unnamed.JsonParser
import unnamed.UserSession

/**
 * 基于 MMKV 的远端 Hash 读取实现
 */
@Keep
class MmkvBackupHashRepository : BackupHashRepository {
    override fun loadRemoteFileHashes(): Set<String> {
        val json = AlbumPrefs.prefs().getString(UserSession.scope.scopedKey("backup_hash_key"), "[]") ?: "[]"
        val list = runCatching { JsonParser.parse(json, List::class.java) as? List<*> }
            .getOrNull()
            .orEmpty()
            .mapNotNull { it?.toString() }
        return list.toSet()
    }

}
