/*
 * Maps the user's selected backup folders to MediaStore bucket ids. resolve reuses cached ids when
 * there are enough of them. Otherwise it queries each external volume for files, maps each folder
 * to the first bucket id seen for a file directly inside it, and lists folders with no match as
 * missing. Any ids it finds are written back into the stored user-scoped backup source, but only
 * when that source's folder list equals the selection. Query and persistence failures are caught
 * rather than thrown to the caller.
 */
package com.welririx.trimphotolib.backup.data.repository

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import com.welririx.trimphotolib.bean.BackupSource
import unnamed.AlbumPrefs
import unnamed.BackupSourceSetting
import unnamed.JsonParser
import unnamed.ResolvedBackupSource
import unnamed.TrimLogger
import unnamed.UserSession

open class BackupSourceResolver {
    open fun resolve(context: Context, sourceSetting: BackupSourceSetting): ResolvedBackupSource {
        // This short path returns the cached ids as a set without touching MediaStore or
        // preferences.
        if (shouldUseCachedBucketIds(sourceSetting)) {
            return ResolvedBackupSource(
                mode = sourceSetting.mode,
                bucketIds = sourceSetting.selectedBucketIds.toSet(),
                missingPaths = emptyList()
            )
        }
        val folderPaths = sourceSetting.selectedFolderPaths
        val mode = sourceSetting.mode
        // With no folders selected there is nothing to look up, so the result has the mode, no ids
        // and no missing paths.
        if (folderPaths.isEmpty()) {
            return ResolvedBackupSource(
                mode = mode,
                bucketIds = emptySet(),
                missingPaths = emptyList()
            )
        }

        // Any exception from the query yields an empty map, so every selected folder ends up in
        // missingPaths instead of the call failing.
        val bucketIdsByPath = runCatching {
            queryBucketIdsByPath(context, folderPaths)
        }.getOrDefault(emptyMap())
        // Keeps ids in folder selection order and stores a repeated id only once.
        val ids = LinkedHashSet<String>()
        val missingPaths = mutableListOf<String>()
        folderPaths.forEach { path ->
            val bucketId = bucketIdsByPath[path]
            // A folder with no file directly inside it gets no map entry and counts as missing.
            // For example, ["/a","/b"] with only /a matched gives ids [idA] and missing ["/b"].
            if (bucketId.isNullOrBlank()) {
                missingPaths.add(path)
            } else {
                ids.add(bucketId)
            }
        }

        val resolved = ResolvedBackupSource(
            mode = mode,
            bucketIds = ids,
            missingPaths = missingPaths
        )
        // This runs only after a fresh query, never on the cached path.
        persistResolvedBucketIdsIfNeeded(
            sourceSetting = sourceSetting,
            resolvedBucketIds = ids.toList(),
        )
        return resolved
    }

    open fun queryBucketIdsByPath(
        context: Context,
        selectedFolderPaths: List<String>,
    ): Map<String, String> {
        if (selectedFolderPaths.isEmpty()) return emptyMap()
        val result = mutableMapOf<String, String>()
        // From Android Q every external volume name is queried. Earlier versions query only the
        // single "external" volume.
        val targetVolumes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.getExternalVolumeNames(context)
        } else {
            setOf("external")
        }
        // All volumes write into the same map, so a folder already resolved by an earlier volume
        // keeps that id.
        targetVolumes.forEach { volumeName ->
            queryVolumeBucketIdsByPath(
                context = context,
                volumeName = volumeName,
                selectedFolderPaths = selectedFolderPaths,
                bucketIdsByPath = result,
            )
        }
        return result
    }

    // Cached bucket ids are trusted only when there is at least one per selected folder.
    private fun shouldUseCachedBucketIds(sourceSetting: BackupSourceSetting): Boolean {
        // Example: two cached ids for three folders fails the size check and forces a fresh query.
        return sourceSetting.selectedBucketIds.isNotEmpty() &&
            sourceSetting.selectedBucketIds.size >= sourceSetting.selectedFolderPaths.size
    }

    private fun queryVolumeBucketIdsByPath(
        context: Context,
        volumeName: String,
        selectedFolderPaths: List<String>,
        bucketIdsByPath: MutableMap<String, String>,
    ) {
        if (selectedFolderPaths.isEmpty()) return
        val projection = arrayOf(MediaStore.MediaColumns.DATA, COLUMN_BUCKET_ID)
        // One "LIKE folder/%" clause per selected folder.
        val selection = selectedFolderPaths.joinToString(" OR ") { "${MediaStore.MediaColumns.DATA} LIKE ?" }
        // Arguments follow folder order, so each ? pairs with its folder. The trailing /% also
        // matches files in subfolders, and the parent check below filters those out.
        val selectionArgs = selectedFolderPaths.map { "$it/%" }.toTypedArray()
        context.contentResolver.query(
            MediaStore.Files.getContentUri(volumeName),
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            val dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            val bucketIndex = cursor.getColumnIndex(COLUMN_BUCKET_ID)
            // If either column is absent, this volume adds no entries.
            if (dataIndex < 0 || bucketIndex < 0) return
            while (cursor.moveToNext()) {
                val filePath = cursor.getString(dataIndex) ?: continue
                val bucketId = cursor.getString(bucketIndex) ?: continue
                // Example: /sdcard/DCIM/Camera/a.jpg yields /sdcard/DCIM/Camera, which matches.
                // /sdcard/DCIM/Camera/sub/b.jpg yields .../sub and is skipped. A path without '/'
                // yields an empty string.
                val matchedPath = filePath.substringBeforeLast('/', "")
                // Only the first bucket id seen is kept for each folder.
                if (matchedPath in selectedFolderPaths && !bucketIdsByPath.containsKey(matchedPath)) {
                    bucketIdsByPath[matchedPath] = bucketId
                }
            }
        }
    }

    private fun persistResolvedBucketIdsIfNeeded(
        sourceSetting: BackupSourceSetting,
        resolvedBucketIds: List<String>,
    ) {
        // An empty result is never written, so a query that found nothing cannot wipe ids already
        // stored.
        if (resolvedBucketIds.isEmpty()) return
        runCatching {
            // A blank or unparsable stored value ends the method without writing anything.
            val prefsKey = UserSession.userScopedKey("backup_source")
            val serializedSource = AlbumPrefs.getInstance().readString(prefsKey, "")
                ?.takeIf { it.isNotBlank() }
                ?: return
            val persistedSource = runCatching {
                JsonParser.fromJson(serializedSource, BackupSource::class.java)
            }.getOrNull()
                ?: return
            // The list comparison is order-sensitive, so ids are written only when the stored
            // folders are the same selection in the same order. An unchanged id list skips the
            // write.
            if (persistedSource.paths != sourceSetting.selectedFolderPaths) return
            if (persistedSource.bucketIds == resolvedBucketIds) return
            persistedSource.bucketIds = resolvedBucketIds
            AlbumPrefs.getInstance().writeString(JsonParser.toJson(persistedSource), prefsKey)
        }.onFailure { throwable ->
            TrimLogger.getInstance().e(
                "BackupPerfDebug",
                "[BackupPerfDebug] persistResolvedBucketIdsIfNeeded failed: ${throwable.message}"
            )
        }
    }

    companion object {
        const val COLUMN_BUCKET_ID = "bucket_id"
    }
}
