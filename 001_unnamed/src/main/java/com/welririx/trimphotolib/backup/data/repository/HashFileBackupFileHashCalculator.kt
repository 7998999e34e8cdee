/*
 * Computes content hashes for backup media files from their absolute paths. It checks a hash cache
 * repository before hashing, and writes non-blank new hashes back to that cache. The single-item
 * and list methods hash one file at a time without a shared workspace. The suspend method first
 * drops cached items, then hashes the rest in parallel batches. Each of its workers borrows one of
 * two pooled buffer-and-SHA-256 contexts while hashing a file.
 */
package com.welririx.trimphotolib.backup.data.repository

import unnamed.BackupMediaItem
import unnamed.FileHashCalculator
import unnamed.FileHashUtil
import unnamed.ParallelListMapper
import java.security.MessageDigest
import java.util.concurrent.ArrayBlockingQueue

/**
 * 基于本地磁盘文件的 hash 计算实现
 */
class HashFileBackupFileHashCalculator(
    private val hashCacheRepository: RoomBackupFileHashCacheRepository =
        RoomBackupFileHashCacheRepository(),
) : FileHashCalculator {
    // 固定两份 scratch（128 KiB 缓冲区 + SHA-256），空闲不足时阻塞等待，不会另开缓冲区。
    private val reusableScratchPool: ArrayBlockingQueue<FileHashUtil.DigestContext> by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        ArrayBlockingQueue<FileHashUtil.DigestContext>(2).apply {
            repeat(2) {
                add(FileHashUtil.DigestContext(ByteArray(131072), MessageDigest.getInstance("SHA-256")))
            }
        }
    }

    /**
     * Blocks in take() until a context is free, so at most two files are hashed through this
     * method at once, even if more tasks run. The context goes back to the pool exactly once: the
     * catch branch returns it and clears shouldRestore, so finally skips a second offer. A failed
     * offer, meaning the queue is already full, becomes IllegalStateException.
     */
    private fun calculateFileHashWithReusableScratch(mediaItem: BackupMediaItem): String? {
        val ctx = reusableScratchPool.take()
        var shouldRestore = true
        try {
            return FileHashUtil.computeFileHash(mediaItem.absolutePath, ctx)
        } catch (e: Throwable) {
            shouldRestore = false
            if (!reusableScratchPool.offer(ctx)) {
                throw IllegalStateException("文件 hash 工作区归还失败")
            }
            throw e
        } finally {
            if (shouldRestore && !reusableScratchPool.offer(ctx)) {
                throw IllegalStateException("文件 hash 工作区归还失败")
            }
        }
    }

    override fun calculateFileHash(mediaItem: BackupMediaItem): String? {
        hashCacheRepository.getValidHash(mediaItem)?.let { return it }
        val hash = FileHashUtil.computeFileHash(mediaItem.absolutePath, null)
        if (hash != null && hash.isNotBlank()) {
            hashCacheRepository.saveHash(mediaItem, hash)
        }
        return hash
    }

    fun calculateFileHashes(mediaItems: List<BackupMediaItem>): Map<BackupMediaItem, String?> {
        if (mediaItems.isEmpty()) return emptyMap()
        val cachedHashes = hashCacheRepository.getValidHashMap(mediaItems)
        val newHashes = linkedMapOf<BackupMediaItem, String>()
        val hashes = mediaItems.associateWith { mediaItem ->
            val cachedHash = cachedHashes[mediaItem]
            // A cached null or blank value counts as a miss, and the file is hashed again.
            if (!cachedHash.isNullOrBlank()) return@associateWith cachedHash

            FileHashUtil.computeFileHash(mediaItem.absolutePath, null).also { hash ->
                if (!hash.isNullOrBlank()) {
                    newHashes[mediaItem] = hash
                }
            }
        }
        // Saved once as a batch after every item is processed; a file whose hash came back null or
        // blank is not cached.
        hashCacheRepository.saveHashes(newHashes)
        return hashes
    }

    override suspend fun calculateFileHashesWithExecutionLimit(
        mediaItems: List<BackupMediaItem>,
        maxConcurrentTasks: Int,
    ): Map<BackupMediaItem, String?> {
        if (mediaItems.isEmpty()) return emptyMap()
        val cachedHashes = hashCacheRepository.getValidHashMap(mediaItems)
        // Any item with an entry in the cache map is skipped, and only the misses are hashed.
        val missedMediaItems = mediaItems.filterNot { it in cachedHashes }
        val hashes = ParallelListMapper
            .parallelMapInBatches(missedMediaItems, maxConcurrentTasks) { mediaItem ->
                mediaItem to calculateFileHashWithReusableScratch(mediaItem)
            }
            .toMap()
        val newHashes = hashes
            .mapNotNull { (mediaItem, hash) ->
                hash?.takeIf { it.isNotBlank() }?.let { mediaItem to it }
            }
            .toMap()
        hashCacheRepository.saveHashes(newHashes)
        // Rebuilds the result in the caller's order and keeps every requested item as a key; a
        // cached value wins, otherwise the fresh hash or null is used.
        return mediaItems.associateWith { mediaItem ->
            cachedHashes[mediaItem] ?: hashes[mediaItem]
        }
    }
}
