/*
 * Reads and stores backup records. By default, matched keys come straight from the loaded
 * snapshot, ignoring uid, machineId and items, and saving completed records does nothing.
 */
package com.welririx.trimphotolib.backup.data.repository

import unnamed.BackupMediaItem
import unnamed.BackupRecordSnapshot

interface BackupRecordRepository {
    fun loadRecordSnapshot(): BackupRecordSnapshot

    fun loadMatchedKeys(uid: String?, machineId: String?, mediaItems: List<BackupMediaItem>): Set<String> {
        return loadRecordSnapshot().matchedUniqueKeys
    }

    fun saveCompletedRecords(
        mediaItems: List<BackupMediaItem>,
        uid: String? = null,
        machineId: String? = null
    ) = Unit
}
