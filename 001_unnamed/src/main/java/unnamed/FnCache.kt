/*
 * Tracks partly cached files in one directory, where each name may have sidecar entries ending in
 * .download, .meta, .idx and .blocks. The .idx entry is a key=value text record of cache key,
 * content length, last access time and byte ranges, which writeIndex and readIndex convert to and
 * from FnCacheTaskRecord. getRanges and updateIndex read or rewrite that record under lock, using
 * mergeRanges to collapse overlapping ranges. listFileStates, removeStale and deleteFiles report
 * on or remove whole entries.
 */
package unnamed

import java.io.File

class FnCache(
    val cacheDirectory: File,
) {
    /**
     * Held by getRanges, removeStale and updateIndex; listFileStates, deleteFiles, writeIndex and
     * readIndex do not take it themselves.
     */
    val lock = Any()

    data class FnCacheTaskRecord(
        val fileName: String,
        val cacheKey: String,
        val contentLength: Long,
        val lastAccessTimeMs: Long,
        val ranges: List<ByteRange>,
    )

    data class FnCacheTaskState(
        val fileName: String,
        val sizeBytes: Long,
        val lastAccessTimeMs: Long,
    )

    fun getRanges(fileName: String): List<ByteRange> {
        synchronized(lock) {
            val task = readIndex(fileName) ?: return emptyList()
            // A non-positive length means unknown, so ranges are left unclipped at the top.
            val contentLength = if (task.contentLength > 0L) task.contentLength else Long.MAX_VALUE
            // Clips each range to 0..contentLength and drops what becomes empty: with length 100,
            // 90-150 becomes 90-100 and 120-150 is dropped.
            val clippedRanges = task.ranges.mapNotNull { range ->
                val start = range.start.coerceAtLeast(0L)
                val end = range.end.coerceAtMost(contentLength)
                if (end <= start) {
                    null
                } else {
                    ByteRange(start, end)
                }
            }
            // The list is merged both before and after the BlockFileCache lookup, so the caller
            // gets non-overlapping ranges.
            return mergeRanges(
                ranges = BlockFileCache.findCachedRanges(cacheDirectory, fileName, mergeRanges(clippedRanges)),
            )
        }
    }
    fun listFileStates(): List<FnCacheTaskState> {
        if (!cacheDirectory.exists()) {
            return emptyList()
        }

        // Only regular files count, so sidecars with the three skipped suffixes and any
        // directories are left out.
        return cacheDirectory.listFiles().orEmpty().asSequence().filter { file ->
            file.isFile && !file.name.endsWith(".download") && !file.name.endsWith(".meta") && !file.name.endsWith(".idx")
        }.distinct().toList().asSequence().map { file ->
            val index = readIndex(fileName = file.name)

            FnCacheTaskState(
                fileName = file.name,
                sizeBytes = index?.contentLength?.takeIf { it > 0L } ?: file.length(),
                lastAccessTimeMs = index?.lastAccessTimeMs?: file.lastModified(),
            )
        }.toList()
    }

    fun removeStale(fileName: String) : Boolean {
        synchronized(lock) {
            // True if anything was deleted, or if nothing was deleted but no entry for the name
            // remains; hasFiles runs only in that second case.
            return deleteFiles(fileName) || !hasFiles(fileName)
        }
    }

    /**
     * Deletes .download, .meta and .idx as files and .blocks and the bare name recursively,
     * returning true if at least one delete succeeded even when others failed.
     */
    fun deleteFiles(fileName: String) : Boolean {
        var anySuccess = false
        listOf(
            File(cacheDirectory, fileName.withSuffix(".download")),
            File(cacheDirectory, fileName.withSuffix(".meta")),
            indexFile(fileName),
        ).forEach { file ->
            if (file.exists() && file.delete()) {
                anySuccess = true
            }
        }
        File(cacheDirectory, fileName.withSuffix(".blocks")).let { file ->
            if (file.exists() && file.deleteRecursively()) {
                anySuccess = true
            }
        }
        File(cacheDirectory, fileName).let { file ->
            if (file.exists() && file.deleteRecursively()) {
                anySuccess = true
            }
        }
        return anySuccess
    }

    fun indexFile(fileName: String): File {
        return File(cacheDirectory, fileName.withSuffix(".idx"))
    }

    fun hasFiles(fileName: String): Boolean {
        return File(cacheDirectory, fileName.withSuffix(".download")).exists()
            || File(cacheDirectory, fileName.withSuffix(".meta")).exists()
            || indexFile(fileName).exists()
            || File(cacheDirectory, fileName.withSuffix(".blocks")).exists()
            || File(cacheDirectory, fileName).exists()
    }

    fun writeIndex(task: FnCacheTaskRecord) {
        // Errors are logged and not rethrown, so the method returns normally either way.
        runCatching {
            cacheDirectory.mkdirs()
            indexFile(task.fileName).writeText(
                buildString {
                    appendLine("cacheKey=${task.cacheKey}")
                    appendLine("contentLength=${task.contentLength}")
                    appendLine("lastAccessTimeMs=${task.lastAccessTimeMs}")
                    // Ranges are stored as start-end pairs, for example ranges=0-100,200-300,
                    // which parseRanges reads back.
                    appendLine("ranges=${task.ranges.joinToString(",") { range -> "${range.start}-${range.end}" }}")
                },
            )
        }.onFailure { error ->
            TrimLogger.d("TrimPlayCache") { "fncache write index failed file=${task.fileName} error=$error" }
        }
    }

    fun readIndex(fileName: String): FnCacheTaskRecord? {
        val file = indexFile(fileName)
        if (!file.exists()) {
            return null
        }
        return runCatching {
            val values = file.readLines().mapNotNull { line ->
                val separator = line.indexOf('=')
                // Lines lacking '=' or starting with it are skipped; splitting at the first '='
                // lets a value contain '=', and a repeated key keeps its last value.
                if (separator <= 0) {
                    null
                } else {
                    line.substring(0, separator) to line.substring(separator + 1)
                }
            }.toMap()
            FnCacheTaskRecord(
                fileName = fileName,
                cacheKey = values["cacheKey"].orEmpty(),
                contentLength = values["contentLength"]?.toLongOrNull() ?: -1L,
                lastAccessTimeMs = values["lastAccessTimeMs"]?.toLongOrNull() ?: file.lastModified(),
                ranges = parseRanges(values["ranges"]),
            )
        }.onFailure { error ->
            TrimLogger.d("TrimPlayCache") { "fncache read index failed file=$fileName error=$error" }
        }.getOrNull()
    }

    companion object {
        val HASH_PATTERN = Regex("^[a-f0-9]{64}$")

        fun parseRanges(value: String?): List<ByteRange> {
            if (value.isNullOrBlank()) {
                return emptyList()
            }
            return value.split(',').mapNotNull { token ->
                val separator = token.indexOf('-')
                // Splits at the first '-', so a token with no '-' or a leading one, such as -5-10,
                // is dropped.
                if (separator <= 0) {
                    null
                } else {
                    val start = token.substring(0, separator).toLongOrNull()
                    val end = token.substring(separator + 1).toLongOrNull()
                    // Unparsable numbers and empty or reversed pairs like 10-10 or 20-5 are
                    // dropped.
                    if (start == null || end == null || end <= start) {
                        null
                    } else {
                        ByteRange(start, end)
                    }
                }
            }.let(::mergeRanges)
        }

        fun mergeRanges(ranges: List<ByteRange>): List<ByteRange> {
            if (ranges.isEmpty()) {
                return emptyList()
            }
            return ranges
                .filter { range -> range.end > range.start }
                .sortedWith(ByteRangeComparator())
                .fold(mutableListOf<ByteRange>()) { merged, range ->
                    val last = merged.lastOrNull()
                    // A range joins the last kept one when it starts at or before that one's end,
                    // so 0-10 then 10-20 gives 0-20, while 0-10 then 11-20 stay apart.
                    if (last == null || range.start > last.end) {
                        merged.add(range)
                        return@fold merged
                    }
                    // A range wholly inside the last one, such as 2-5 after 0-10, changes nothing.
                    if (range.end > last.end) {
                        val start = last.start
                        val end = range.end
                        merged[merged.lastIndex] = ByteRange(start, end)
                    }
                    merged
                }
        }

        fun updateIndex(cache: FnCache, fileName: String, cacheKey: String, contentLength: Long, ranges: List<ByteRange>, mergeExisting: Boolean = true) : List<ByteRange> {

            val now = System.currentTimeMillis()
            synchronized(cache.lock) {
                val current = cache.readIndex(fileName= fileName)
                // With mergeExisting false the new ranges replace the stored ones instead of being
                // added to them.
                val existingRanges = if (mergeExisting) current?.ranges.orEmpty() else emptyList()
                val mergedRanges = mergeRanges(ranges = ranges + existingRanges)
                cache.writeIndex(
                    current?.copy(
                        cacheKey = cacheKey,
                        contentLength = contentLength.takeIf { it > 0L } ?: current.contentLength,
                        lastAccessTimeMs = now,
                        ranges = mergedRanges,
                    ) ?: FnCacheTaskRecord(
                        fileName = fileName,
                        cacheKey = cacheKey,
                        contentLength = contentLength.takeIf { it > 0L } ?: -1L,
                        lastAccessTimeMs = now,
                        ranges = mergedRanges,
                    ),
                )
                // Returns the merged list even if the write failed and was only logged.
                return mergedRanges
            }
        }

    }
}
