/*
 * Caches file hashes in a Room table so a media file need not be hashed again while its size and
 * modified time are unchanged. The dao is created lazily on first use, and the default provider
 * builds the shared TrimPhotoDataBase once under a lock on its class. A read tries an item's
 * lookupKeys in order, while a write always stores the row under primaryKey and reuses the id and
 * createdAtMillis of any row found by a lookup key. The batch methods split IN queries into chunks
 * of queryChunkSize keys.
 */
package com.welririx.trimphotolib.backup.data.repository

import androidx.room.Room
import com.welririx.trimphotolib.database.TrimPhotoDataBase
import unnamed.AppInitializer
import unnamed.BackupFileHashCacheEntity
import unnamed.BackupFileHashCacheMigration
import unnamed.BackupMediaItem
import unnamed.PhotoBackupMigration3To4
import unnamed.PhotoBackupDao
import unnamed.PhotoBackupUniqueKeyMigration

/**
 * Both parameters can be supplied by the caller, and the defaults open the shared database and use
 * chunks of 999 keys.
 */
class RoomBackupFileHashCacheRepository(
    private val daoProvider: () -> PhotoBackupDao = {
        val application = AppInitializer.getApp()
        // The shared database is built once and reused afterwards
        synchronized(TrimPhotoDataBase::class.java) {
            if (TrimPhotoDataBase.instance == null) {
                val builder = Room.databaseBuilder(
                    application,
                    TrimPhotoDataBase::class.java,
                    "photo_backup.db"
                )
                // Migrations are registered before build(), and Room refuses to open an older
                // database whose upgrade path none of them covers.
                builder.addMigrations(PhotoBackupUniqueKeyMigration())
                builder.addMigrations(BackupFileHashCacheMigration(2, 3))
                builder.addMigrations(PhotoBackupMigration3To4(3, 4))
                // The assignment happens inside the lock, so two threads calling at the same time
                // cannot build two databases.
                TrimPhotoDataBase.instance = builder.build()
            }
        }
        TrimPhotoDataBase.instance!!.photoBackupDao()
    },
    private val queryChunkSize: Int = SQLITE_IN_QUERY_CHUNK_SIZE,
) {

    // The synchronized lazy runs daoProvider at most once per repository, on the first read or
    // write.
    private val dao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { daoProvider() }

    // Stops at the first lookup key that has any row, so when that row fails validation the result
    // is null and later keys are not tried.
    fun getValidHash(mediaItem: BackupMediaItem): String? {
        val cache = mediaItem.lookupKeys.asSequence()
            .mapNotNull { dao.findByUniqueKey(it) }
            .firstOrNull() ?: return null
        return takeValidHash(cache, mediaItem)
    }

    fun getValidHashMap(mediaItems: List<BackupMediaItem>): Map<BackupMediaItem, String> {
        if (mediaItems.isEmpty()) return emptyMap()
        // The keys collect every lookup key once, in first-seen order, so the query below never
        // asks for the same key twice.
        val uniqueKeyToMediaItem = LinkedHashMap<String, BackupMediaItem>().apply {
            mediaItems.forEach { mediaItem ->
                mediaItem.lookupKeys.forEach { lookupKey ->
                    putIfAbsent(lookupKey, mediaItem)
                }
            }
        }
        // If the dao returns several rows with one uniqueKey, associateBy keeps the last of them.
        val cacheByUniqueKey = queryByUniqueKeys(uniqueKeyToMediaItem.keys.toList())
            .associateBy { it.uniqueKey }
        // Unlike getValidHash, a row that fails validation here lets the next lookup key be tried.
        // Items with no valid hash are left out of the map.
        return mediaItems.mapNotNull { mediaItem ->
            val hash = mediaItem.lookupKeys.asSequence()
                .mapNotNull { cacheByUniqueKey[it] }
                .mapNotNull { takeValidHash(it, mediaItem) }
                .firstOrNull() ?: return@mapNotNull null
            mediaItem to hash
        }.toMap()
    }

    // Blank hashes are ignored. Because existing.id is reused, upsert updates the row found by any
    // lookup key, and that row's uniqueKey is rewritten to primaryKey.
    fun saveHash(mediaItem: BackupMediaItem, fileHash: String) {
        if (fileHash.isBlank()) return
        val now = System.currentTimeMillis()
        val existing = mediaItem.lookupKeys.asSequence()
            .mapNotNull { dao.findByUniqueKey(it) }
            .firstOrNull()
        dao.upsert(
            BackupFileHashCacheEntity(
                id = existing?.id,
                uniqueKey = mediaItem.primaryKey,
                sizeBytes = mediaItem.sizeBytes,
                modifiedAtMillis = mediaItem.modifiedAtMillis,
                absolutePath = mediaItem.absolutePath,
                fileHash = fileHash,
                createdAtMillis = existing?.createdAtMillis ?: now,
                updatedAtMillis = now
            )
        )
    }

    fun saveHashes(fileHashes: Map<BackupMediaItem, String>) {
        // Blank hashes are dropped before the query, so an all-blank map makes no database call.
        val validHashes = fileHashes.filterValues { it.isNotBlank() }
        if (validHashes.isEmpty()) return
        val now = System.currentTimeMillis()
        val lookupKeys = validHashes.keys.flatMap { item -> item.lookupKeys }
        val existingByLookupKey = queryByUniqueKeys(lookupKeys)
            .associateBy { it.uniqueKey }
        dao.upsertAll(
            validHashes.map { (mediaItem, fileHash) ->
                val existing = mediaItem.lookupKeys.asSequence()
                    .mapNotNull { existingByLookupKey[it] }
                    .firstOrNull()
                BackupFileHashCacheEntity(
                    id = existing?.id,
                    uniqueKey = mediaItem.primaryKey,
                    sizeBytes = mediaItem.sizeBytes,
                    modifiedAtMillis = mediaItem.modifiedAtMillis,
                    absolutePath = mediaItem.absolutePath,
                    fileHash = fileHash,
                    createdAtMillis = existing?.createdAtMillis ?: now,
                    updatedAtMillis = now
                )
            }
        )
    }

    // A cached hash counts only when it is non-blank and both size and modified time match. For
    // example, the same size with a changed modified time returns null, and the file is hashed
    // again.
    private fun takeValidHash(
        cache: BackupFileHashCacheEntity,
        mediaItem: BackupMediaItem,
    ): String? {
        return cache.takeIf {
            it.fileHash.isNotBlank() &&
                it.sizeBytes == mediaItem.sizeBytes &&
                it.modifiedAtMillis == mediaItem.modifiedAtMillis
        }?.fileHash
    }

    // Keys are deduplicated and then split into chunks of at least 1. For example, 2500 distinct
    // keys with size 999 run three queries of 999, 999 and 502 keys.
    private fun queryByUniqueKeys(uniqueKeys: List<String>): List<BackupFileHashCacheEntity> {
        if (uniqueKeys.isEmpty()) {
            return emptyList()
        }
        return uniqueKeys.distinct()
            .chunked(queryChunkSize.coerceAtLeast(1))
            .flatMap(dao::findByUniqueKeys)
    }

    private companion object {
        /**
         * Keeps each IN list within SQLite's long-standing default limit of 999 bound parameters
         * per statement.
         */
        const val SQLITE_IN_QUERY_CHUNK_SIZE = 999
    }
}
