/*
 * Stores HTTP response bodies as files in a directory per task, named by the SHA-256 of the task
 * key, and keeps their records in FnCacheDatabase. A ResourceWriter streams bytes into a temporary
 * file. Its finish method checks the byte count against the expected length or the requested
 * range, then, under the task file lock, moves the file into place and saves a completed
 * CacheResource. planRangeReads later splits a requested byte range into local segments, served
 * from completed resources, and remote gaps still to fetch. prepareTask resets a task to
 * PROVISIONAL unless it is already REUSABLE, and finish promotes a task to REUSABLE when another
 * writer has already completed the same resource.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URI
import java.security.MessageDigest
import java.util.LinkedHashMap
import java.util.UUID

class ResourceCache(
    private val cacheDirectory: File,
) {
    private val index = FnCacheDatabase.getInstance(cacheDirectory)
    /**
     * Resolves the canonical path when possible, falling back to the absolute path if resolution
     * throws, so the same directory reached by different relative paths gives the same root.
     */
    private val cacheRoot = runCatching { cacheDirectory.canonicalPath }
        .getOrElse { cacheDirectory.absolutePath }

    fun buildResourceId(
        taskKey: String,
        resourceKey: String,
    ): String {
        // Because the cache root is part of the id, the same task and resource keys under two
        // cache directories give different ids.
        return "$cacheRoot|$taskKey|$resourceKey"
    }

    fun createResourceWriter(
        taskKey: String,
        resourceKey: String,
        resourceType: ResourceType,
        originalUrl: String,
        rangeHeader: String?,
    ): ResourceWriter? {
        // The task key is hashed into a fixed-length hex name that is safe as a directory name;
        // deleteTask and finish hash it the same way for the directory and the file lock.
        val taskDirectoryName = sha256(taskKey)
        val resourceDirectory = File(File(cacheDirectory, taskDirectoryName), "resources")
        return try {
            // The exists check comes first because mkdirs returns false for a directory that is
            // already there.
            if (!resourceDirectory.exists() && !resourceDirectory.mkdirs()) {
                return null
            }
            // The writer opens its output stream during construction, so a failure to open the
            // temporary file is thrown here and turned into a logged null.
            ResourceWriter(
                cacheDirectory = cacheDirectory,
                taskFileName = taskDirectoryName,
                taskKey = taskKey,
                resourceKey = resourceKey,
                resourceType = resourceType,
                originalUrl = originalUrl,
                rangeHeader = rangeHeader,
                finalFile = File(resourceDirectory, "$resourceKey.cache"),
                temporaryFile = File(resourceDirectory, "$resourceKey.${UUID.randomUUID()}.tmp"),
                index = index,
            )
        } catch (error: Throwable) {
            PlayCacheLogger.get().log(
                "MediaPlayCache",
                "fncache http proxy create resource writer failed " +
                    "taskKey=$taskKey resourceKey=$resourceKey error=$error",
            )
            null
        }
    }

    fun openResource(resource: CacheResource): InputStream? {
        // A record whose file fails isFileComplete is removed from the index and from disk rather
        // than served.
        if (!resource.isFileComplete()) {
            deleteResource(resource)
            return null
        }
        // If the file cannot be opened, for example because it was removed since the check, the
        // result is null instead of an exception.
        return runCatching { FileInputStream(resource.filePath) }.getOrNull()
    }

    /**
     * Walks the usable cached sources in sorted order with a cursor starting at the request start,
     * emitting a remote gap for each hole and a local segment for each covered stretch. With
     * sources ordered by start, a request of 0..999 and cached reads of 200..499 and 600..999 give
     * Remote 0..199, Local 200..499, Remote 500..599, Local 600..999.
     */
    fun planRangeReads(
        taskKey: String,
        originUrl: String,
        rangeHeader: String?,
        requestedRange: ByteRange,
    ): ArrayList<SegmentGap> {
        val requestEnd = requestedRange.end
        var requestStart = requestedRange.start
        val accessTimeMillis = System.currentTimeMillis()
        // Only COMPLETED entries of type RESOURCE that match the URL and range identity are
        // candidates; incomplete files found along the way are purged.
        val sourceRanges = index.getResources(taskKey)
            .mapNotNull { resource ->
                if (
                    resource.resourceType != ResourceType.RESOURCE ||
                    resource.status != ResourceStatus.COMPLETED ||
                    !matchesResource(resource, originUrl, rangeHeader)
                ) {
                    return@mapNotNull null
                }
                if (!resource.isFileComplete()) {
                    deleteResource(resource)
                    return@mapNotNull null
                }
                // Prefers the stored response's Content-Range if its cachedEnd fits in
                // cachedLength. Otherwise, given a known total length, it resolves the stored
                // request Range header against that total, or takes the whole body 0..total-1 when
                // that much is cached. Anything else makes the resource unusable.
                val resourceRange = resource.responseHeaders
                    .getHeaderIgnoreCase("Content-Range")
                    ?.let(ContentRangeParser::parse)
                    ?.range
                    ?.takeIf { range -> range.cachedEnd <= resource.cachedLength }
                    ?: resourceTotalLength(resource)
                        ?.let { totalLength ->
                            val resourceRangeHeader = resource.rangeHeader?.trim().orEmpty()
                            if (resourceRangeHeader.isNotEmpty()) {
                                ContentRangeParser.parseRangeSet(resourceRangeHeader)
                                    ?.resolveRange(totalLength)
                                    ?.takeIf { range -> range.cachedEnd <= resource.cachedLength }
                            } else if (resource.cachedLength >= totalLength) {
                                ByteRange(0, totalLength - 1)
                            } else {
                                null
                            }
                        }
                resourceRange?.let { sourceRange ->
                    val readStart = maxOf(sourceRange.start, requestStart)
                    val readEnd = minOf(sourceRange.end, requestEnd)
                    if (readEnd < readStart) {
                        return@mapNotNull null
                    }
                    val readRange = ByteRange(
                        start = readStart,
                        end = readEnd,
                    )
                    // The read must lie within the bytes actually cached for this resource.
                    if (readRange.start - sourceRange.start + readRange.cachedEnd > resource.cachedLength) {
                        return@mapNotNull null
                    }
                    // All matches share one timestamp, and a failed touch is ignored so that
                    // access-time bookkeeping never stops a read.
                    runCatching {
                        index.touchResource(
                            lastAccessTimeMs = accessTimeMillis,
                            taskKey = taskKey,
                            resourceKey = resource.resourceKey,
                        )
                    }
                    // The file offset of the read is readRange.start - sourceRange.start, the same
                    // offset the cached-length check above relies on.
                    RangeMatch(resource, sourceRange, readRange)
                }
            }
            .sortedWith(RangeComparator(ContentRangeComparator()))

        val gaps = ArrayList<SegmentGap>()
        for (source in sourceRanges) {
            val readRange = source.readRange
            // The source lies wholly before the cursor, because an earlier segment already covered
            // those bytes.
            if (readRange.end < requestStart) {
                continue
            }
            // A hole between the cursor and this source must come from the network.
            if (readRange.start > requestStart) {
                val remoteRange = ByteRange(requestStart, readRange.start - 1)
                gaps.add(SegmentGap.RemoteRangeGap(remoteRange))
            }
            // The start is clamped to the cursor, so overlapping sources never serve the same
            // bytes twice.
            val localRange = ByteRange(
                start = maxOf(readRange.start, requestStart),
                end = readRange.end,
            )
            gaps.add(SegmentGap.LocalSegment(RangeMatch(source.resource, source.sourceRange, localRange)))
            // Advances the cursor past this segment and returns early once the whole request is
            // covered.
            requestStart = readRange.end + 1
            if (requestStart > requestEnd) {
                return gaps
            }
        }

        // Whatever is left after the last source is fetched remotely.
        if (requestStart <= requestEnd) {
            val remoteRange = ByteRange(requestStart, requestEnd)
            gaps.add(SegmentGap.RemoteRangeGap(remoteRange))
        }
        return gaps
    }

    /**
     * A REUSABLE task is left as it is. DIRTY and PROVISIONAL tasks are wiped, and so is a task
     * with no record but leftover resource rows. The task is then recorded as PROVISIONAL with
     * zero resources and zero size.
     */
    fun prepareTask(taskKey: String) {
        when (index.getHlsTask(taskKey)?.state) {
            CacheState.REUSABLE -> return
            CacheState.DIRTY,
            CacheState.PROVISIONAL,
            -> {
                deleteTask(taskKey)
            }
            null -> {
                // Checks for any resource row of the task without loading the rows, holding the
                // same index lock as other database users.
                val hasResource = synchronized(index.lock) {
                    index.openDatabase().rawQuery(
                        "SELECT 1 FROM cache_resource WHERE task_key = ? LIMIT 1",
                        arrayOf(taskKey),
                    ).use { cursor -> cursor.moveToFirst() }
                }
                if (hasResource) {
                    deleteTask(taskKey)
                }
            }
        }
        val timeMillis = System.currentTimeMillis()
        index.saveHlsTask(
            HlsTask(taskKey, CacheState.PROVISIONAL, timeMillis, timeMillis, 0, 0L),
        )
    }

    /**
     * Returns the largest known total length among matching resources, whatever their status, or 0
     * when none is known.
     */
    fun getTaskTotalLength(
        taskKey: String,
        originUrl: String,
        rangeHeader: String?,
    ): Long {
        return index.getResources(taskKey)
            .asSequence()
            .filter { resource -> matchesResource(resource, originUrl, rangeHeader) }
            .mapNotNull { resource -> resourceTotalLength(resource) }
            .maxOrNull() ?: 0L
    }

    /**
     * The index entry is invalidated first, and a failure to delete the file is ignored.
     */
    fun deleteResource(resource: CacheResource) {
        index.invalidateResource(
            taskKey = resource.taskKey,
            resourceKey = resource.resourceKey,
        )
        runCatching { File(resource.filePath).delete() }
    }

    /**
     * Runs under the task file lock that finish also takes, so a task is never wiped halfway
     * through a writer's rename. It removes the task's rows and its whole hashed directory.
     */
    private fun deleteTask(taskKey: String) {
        val taskFileName = sha256(taskKey)
        TaskFileLock.withFileLock(cacheDirectory, taskFileName) {
            index.deleteTasks(setOf(taskKey))
            File(cacheDirectory, taskFileName).deleteRecursively()
        }
    }

    /**
     * Used once: write is called any number of times, then finish or discard. All public methods
     * synchronize on the writer.
     */
    class ResourceWriter internal constructor(
        private val cacheDirectory: File,
        private val taskFileName: String,
        private val taskKey: String,
        private val resourceKey: String,
        private val resourceType: ResourceType,
        private val originalUrl: String,
        private val rangeHeader: String?,
        private val finalFile: File,
        private val temporaryFile: File,
        private val index: FnCacheDatabase,
    ) {
        private val outputStream = FileOutputStream(temporaryFile)
        private var closed = false

        /**
         * The getter is synchronized as well, so other threads see the count updated by write.
         */
        var bytesWritten: Long = 0
            @Synchronized get
            private set

        @Synchronized
        fun write(offset: Int, length: Int, data: ByteArray) {
            // Any write after finish or discard throws IllegalStateException.
            check(!closed) { "resource writer is closed" }
            outputStream.write(data, offset, length)
            bytesWritten += length
        }

        @Synchronized
        fun finish(
            contentLength: Long,
            responseHeaders: LinkedHashMap<String, String>,
        ): CacheResource? {
            val requestRangeHeader = rangeHeader
            val responseContentRange = responseHeaders.getHeaderIgnoreCase("Content-Range")
                .let(ContentRangeParser::parse)
            // A contentLength of zero or less counts as unknown.
            val contentLengthFromResponse = contentLength.takeIf { value -> value > 0 }
            val contentLengthFromRange = responseContentRange?.totalLength
            // A Content-Range total takes precedence over a positive contentLength, which takes
            // precedence over the bytes actually written.
            val expectedContentLength = contentLengthFromRange ?: contentLengthFromResponse ?: bytesWritten
            // The stream must be flushed and closed before the file is checked or renamed; a close
            // failure discards the data.
            if (!closeOutput()) {
                deleteTemporaryFile()
                return null
            }
            // An empty body is never cached.
            if (bytesWritten <= 0L) {
                deleteTemporaryFile()
                return null
            }
            // For a ranged request, the bytes written must reach the cachedEnd of the requested
            // range resolved against the expected length. A range that cannot be parsed or
            // resolved drops the data.
            if (!requestRangeHeader.isNullOrBlank()) {
                val requestRange = ContentRangeParser.parseRangeSet(requestRangeHeader) ?: run {
                    deleteTemporaryFile()
                    return null
                }
                val requestEnd = requestRange.resolveRange(expectedContentLength)
                    ?.cachedEnd
                    ?: run {
                        deleteTemporaryFile()
                        return null
                    }
                if (bytesWritten < requestEnd) {
                    deleteTemporaryFile()
                    return null
                }
            } else if (
                expectedContentLength > 0 &&
                bytesWritten < expectedContentLength
            ) {
                // A full-body response shorter than expected is treated as truncated. When the
                // expected length fell back to bytesWritten, this check always passes.
                deleteTemporaryFile()
                return null
            }
            val currentTimeMillis = System.currentTimeMillis()
            // The same lock as deleteTask, keyed by the hashed task name.
            return TaskFileLock.withFileLock(cacheDirectory, taskFileName) {
                // If another writer has already completed an identical resource with an intact
                // file, its copy is kept and this temporary file is dropped.
                val earlyCompletedResource = index.getResource(taskKey, resourceKey)
                if (
                    earlyCompletedResource?.status == ResourceStatus.COMPLETED &&
                    earlyCompletedResource.resourceType == resourceType &&
                    matchesResource(earlyCompletedResource, originalUrl, rangeHeader) &&
                    earlyCompletedResource.isFileComplete()
                ) {
                    deleteTemporaryFile()
                    // The task is already reusable, so nothing changes and the caller gets null
                    // even though the data is cached.
                    if (index.getHlsTask(taskKey)?.state == CacheState.REUSABLE) {
                        return@withFileLock null
                    }
                    // Promotes the task to REUSABLE with its current file count and size; with no
                    // files it falls through and stores this resource instead.
                    val stats = index.getFileStats(taskKey)
                    if (stats.resourceCount > 0) {
                        index.saveHlsTask(
                            HlsTask(
                                taskKey,
                                CacheState.REUSABLE,
                                currentTimeMillis,
                                currentTimeMillis,
                                stats.resourceCount,
                                stats.totalSize,
                            ),
                        )
                        return@withFileLock null
                    }
                }
                // The old file and its entry are removed, and the task is marked PROVISIONAL
                // during the swap, so an interrupted swap leaves a task that prepareTask will
                // wipe.
                finalFile.delete()
                index.deleteCacheFile(finalFile.absolutePath)
                index.saveHlsTask(
                    HlsTask(taskKey, CacheState.PROVISIONAL, currentTimeMillis, currentTimeMillis, 0, 0L),
                )
                try {
                    // If renameTo fails, the fallback copies the whole temporary file through
                    // memory.
                    if (!temporaryFile.renameTo(finalFile)) {
                        finalFile.writeBytes(temporaryFile.readBytes())
                        temporaryFile.delete()
                    }
                    // The recorded size is read from the final file rather than taken from
                    // bytesWritten.
                    val cacheFile = CacheFile(
                        finalFile.absolutePath,
                        finalFile.length(),
                        currentTimeMillis,
                    )
                    val completedResource = CacheResource(
                        taskKey = taskKey,
                        resourceKey = resourceKey,
                        originalUrl = originalUrl,
                        contentLength = expectedContentLength,
                        responseHeaders = responseHeaders,
                        isComplete = true,
                        lastModified = currentTimeMillis,
                        resourceType = resourceType,
                        cacheFile = cacheFile,
                        rangeHeader = rangeHeader,
                    )
                    index.saveResource(completedResource)
                    completedResource
                } catch (error: Throwable) {
                    // Rolls back the final file and its index entry and leaves the task
                    // PROVISIONAL.
                    PlayCacheLogger.get().log(
                        "MediaPlayCache",
                        "fncache http proxy persist resource failed " +
                            "taskKey=$taskKey resourceKey=$resourceKey error=$error",
                    )
                    finalFile.delete()
                    index.deleteCacheFile(finalFile.absolutePath)
                    index.saveHlsTask(
                        HlsTask(taskKey, CacheState.PROVISIONAL, currentTimeMillis, currentTimeMillis, 0, 0L),
                    )
                    null
                }
            }
        }

        /**
         * May follow finish, because closeOutput returns at once when the stream is already
         * closed.
         */
        @Synchronized
        fun discard() {
            closeOutput()
            deleteTemporaryFile()
        }

        /**
         * closed is set before flushing, so later calls return true without trying again, even
         * after a failed close.
         */
        private fun closeOutput(): Boolean {
            if (closed) {
                return true
            }
            closed = true
            val result = runCatching {
                outputStream.flush()
                outputStream.close()
            }
            if (result.isSuccess) {
                return true
            }
            // After a failed flush or close, the stream is closed once more to release the file
            // descriptor.
            runCatching { outputStream.close() }
            return false
        }

        private fun deleteTemporaryFile() {
            runCatching { temporaryFile.delete() }
        }
    }

    companion object {
        val MEDIA_EXTENSIONS = setOf("m4s", "mp4", "ts", "aac", "mp3", "ac3", "ec3")

        /**
         * A linear scan in which the first key that matches without regard to case wins.
         */
        fun LinkedHashMap<String, String>.getHeaderIgnoreCase(name: String): String? {
            return entries.firstOrNull { entry -> entry.key.equals(name, ignoreCase = true) }?.value
        }

        /**
         * Without a range identity, a resource matches on the exact original URL. With one, the
         * caller's rangeHeader serves as the identity, and the key is rebuilt from the given URL
         * and the resource's own stored rangeHeader, then compared with the stored resourceKey.
         */
        fun matchesResource(
            resource: CacheResource,
            originalUrl: String,
            rangeHeader: String?,
        ): Boolean {
            val identity = rangeHeader?.trim().orEmpty()
            return if (identity.isEmpty()) {
                resource.originalUrl == originalUrl
            } else {
                resource.resourceKey == digestKey(
                    taskKey = resource.taskKey,
                    originUrl = originalUrl,
                    rangeHeader = resource.rangeHeader,
                    identity = identity,
                )
            }
        }

        /**
         * A non-blank identity replaces the URL with "hlsManifest:<identity>|<path>?<query>", so
         * URLs that differ only in scheme or host share a key; a URL that cannot be parsed is used
         * whole. For example, task "t", identity "abc", path /v/seg1.ts, query x=1 and no range
         * hash "t|hlsManifest:abc|/v/seg1.ts?x=1".
         */
        fun digestKey(
            taskKey: String,
            originUrl: String,
            rangeHeader: String?,
            identity: String?,
        ): String {
            val cacheIdentity = identity
                ?.trim()
                ?.takeIf { value -> value.isNotEmpty() }
                ?.let { trimmedIdentity ->
                    val urlIdentity = runCatching {
                        val originalUri = URI(originUrl)
                        "${originalUri.rawPath.orEmpty()}${originalUri.rawQuery?.let { query -> "?$query" }.orEmpty()}"
                    }.getOrElse { originUrl }
                    "hlsManifest:$trimmedIdentity|$urlIdentity"
                }
                ?: originUrl
            val key = buildString {
                append(taskKey)
                append('|')
                append(cacheIdentity)
                if (!rangeHeader.isNullOrBlank()) {
                    append('|')
                    append(rangeHeader.trim())
                }
            }
            return sha256(key)
        }

        /**
         * Uses the total from the stored Content-Range, then a positive contentLength, and
         * otherwise null.
         */
        fun resourceTotalLength(resource: CacheResource): Long? {
            return ContentRangeParser.parse(resource.responseHeaders.getHeaderIgnoreCase("Content-Range"))
                ?.totalLength
                ?: resource.contentLength.takeIf { length -> length > 0 }
        }

        // Lowercase hex SHA-256 of the UTF-8 bytes.
        private fun sha256(value: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            // Each byte becomes two hex digits, with negative bytes formatted as unsigned, giving
            // 64 characters.
            return digest.joinToString("") { byte -> "%02x".format(byte) }
        }
    }
}
