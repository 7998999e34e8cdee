/*
 * Keeps a SQLite index of a cache directory, with one shared instance per absolute directory path.
 * Each task key ties together rows in five tables: byte spans written into block files, per-block
 * totals, stored resources, HLS task state and file metadata. Public methods take `lock` and open
 * the connection lazily through `openDatabase`, which creates the schema on first use. Spans are
 * merged on save and checked against the files on disk when read back. Invalid spans are deleted
 * on that read, and the totals of their blocks are recomputed.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Implements `ResourceStore` over one `cache.db` file inside `cacheDirectory`. `getInstance`
 * returns the shared object for a directory, so callers using the same directory share one lock
 * and one connection.
 */
internal class FnCacheDatabase(
    private val cacheDirectory: File,
) : ResourceStore {

    companion object {
        /**
         * The order of these names is the column order that `readResource` reads by index (0 to
         * 13), so adding or moving a column means changing both places together.
         */
        private val resourceColumns = arrayOf(
            "task_key",
            "resource_key",
            "resource_type",
            "url",
            "file_path",
            "range_header",
            "content_length",
            "cached_length",
            "etag",
            "last_modified",
            "response_headers",
            "create_time",
            "last_access_time",
            "status",
        )
        /**
         * Concurrent map, so `computeIfAbsent` builds at most one instance per key even when
         * threads race on the first call.
         */
        private val instances = ConcurrentHashMap<String, FnCacheDatabase>()

        fun getInstance(cacheDirectory: File): FnCacheDatabase {
            // The key comes from `absoluteFile`, which is not normalised: a relative and an
            // absolute form of the same directory share an instance, but a spelling with ".." gets
            // a separate one.
            val key = cacheDirectory.absoluteFile.path
            return instances.computeIfAbsent(key) {
                FnCacheDatabase(cacheDirectory)
            }
        }

        /**
         * Gathers every distinct task key found in any of the five tables, because UNION drops
         * duplicates. It takes no lock, so the caller supplies the connection and any locking.
         */
        fun SQLiteDatabase.queryTaskKeys(): Set<String> {
            rawQuery(
                "SELECT task_key FROM file_metadata UNION SELECT task_key FROM cache_block UNION SELECT task_key FROM cache_span UNION SELECT task_key FROM cache_resource UNION SELECT task_key FROM http_proxy_hls_task",
                null,
            ).use { cursor ->
                val taskKeys = mutableSetOf<String>()
                while (cursor.moveToNext()) {
                    // Null and blank keys are skipped rather than returned.
                    val taskKey = cursor.getString(0)?.takeUnless { StringUtils.isBlank(it) } ?: continue
                    taskKeys.add(taskKey)
                }
                return taskKeys
            }
        }

        /**
         * Counts only live spans (status 1) of one block. This feeds `span_count` in `cache_block`
         * and decides in `deleteSpansAndRefreshBlocks` whether the block row survives.
         */
        private fun SQLiteDatabase.countSpans(
            taskKey: String,
            blockIndex: Long,
        ): Int {
            rawQuery(
                "SELECT COUNT(*) FROM cache_span WHERE task_key = ? AND block_index = ? AND status = ?",
                arrayOf(taskKey, blockIndex.toString(), "1"),
            ).use { cursor ->
                return if (cursor.moveToFirst()) {
                    cursor.getInt(0)
                } else {
                    0
                }
            }
        }

        /**
         * COALESCE turns the NULL that SUM gives for a block with no live spans into 0, so
         * `getLong` never reads NULL here.
         */
        private fun SQLiteDatabase.sumBlockLength(
            taskKey: String,
            blockIndex: Long,
        ): Long {
            rawQuery(
                "SELECT COALESCE(SUM(length), 0) FROM cache_span WHERE task_key = ? AND block_index = ? AND status = ?",
                arrayOf(taskKey, blockIndex.toString(), "1"),
            ).use { cursor ->
                return if (cursor.moveToFirst()) {
                    cursor.getLong(0)
                } else {
                    0L
                }
            }
        }

        /**
         * Collapses ranges in a single pass over the sorted list, extending the last kept range
         * when the next one starts at or before its end. Because the test is a strict `>`,
         * touching ranges are joined too: [0,10), [5,20) and [20,30) become [0,30). A range that
         * lies wholly inside the last one is dropped.
         */
        private fun mergeSpans(span: ArrayList<ByteRange>): ArrayList<ByteRange> {
            val mergedSpans = ArrayList<ByteRange>()
            span.sortedWith(SpanComparator()).forEach { current ->
                val last = mergedSpans.lastOrNull()
                if (last == null || current.start > last.end) {
                    mergedSpans += current
                } else if (current.end > last.end) {
                    mergedSpans[mergedSpans.lastIndex] = ByteRange(last.start, current.end)
                }
            }
            return mergedSpans
        }

        /**
         * Removes the given span rows, then re-derives each affected block from its remaining live
         * spans. A block left with no live spans loses its row. Any other block gets `cached_size`
         * and `span_count` rewritten, so these totals match `cache_span` again.
         */
        private fun SQLiteDatabase.deleteSpansAndRefreshBlocks(
            taskKey: String,
            deletedSpanIds: ArrayList<Long>,
            affectedBlockIndexes: LinkedHashSet<Long>,
        ) {
            deletedSpanIds.forEach { spanId ->
                delete("cache_span", "id = ?", arrayOf(spanId.toString()))
            }
            affectedBlockIndexes.forEach { blockIndex ->
                val spanCount = countSpans(taskKey, blockIndex)
                if (spanCount == 0) {
                    delete(
                        "cache_block",
                        "task_key = ? AND block_index = ?",
                        arrayOf(taskKey, blockIndex.toString()),
                    )
                } else {
                    val values = ContentValues().apply {
                        put("cached_size", sumBlockLength(taskKey, blockIndex))
                        put("span_count", spanCount)
                    }
                    update(
                        "cache_block",
                        values,
                        "task_key = ? AND block_index = ?",
                        arrayOf(taskKey, blockIndex.toString()),
                    )
                }
            }
        }

        /**
         * Rewrites every span row of one task, block and file as a merged set that includes the
         * new span. The old rows are read whatever their status, deleted, and reinserted as merged
         * ranges with status 1 and the current time.
         */
        private fun SQLiteDatabase.insertSpans(
            taskKey: String,
            span: WrittenSpan,
            createTimeMs: Long,
        ) {
            // The new span is expressed in task coordinates, where the end is the start plus the
            // length.
            val ranges = arrayListOf(ByteRange(span.positionInTask, span.positionInTask + span.length))
            val oldRows = query(
                "cache_span",
                arrayOf("position_in_task", "length"),
                "task_key = ? AND block_index = ? AND file_path = ?",
                arrayOf(taskKey, span.blockIndex.toString(), span.filePath),
                null,
                null,
                "position_in_task",
            )
            oldRows.use { cursor ->
                while (cursor.moveToNext()) {
                    val start = cursor.getLong(0)
                    val length = cursor.getLong(1)
                    ranges += ByteRange(start, start + length)
                }
            }
            // The old rows are deleted before the merged ones are inserted, so the new rows cannot
            // collide with them on the UNIQUE(task_key, block_index, position_in_task,
            // position_in_file) constraint.
            delete(
                "cache_span",
                "task_key = ? AND block_index = ? AND file_path = ?",
                arrayOf(taskKey, span.blockIndex.toString(), span.filePath),
            )
            mergeSpans(ranges).forEach { range ->
                val row = ContentValues().apply {
                    put("task_key", taskKey)
                    put("block_index", span.blockIndex)
                    put("position_in_task", range.start)
                    // The offset in the file is derived from the task position, not taken from the
                    // stored rows. For example, a block starting at 1048576 and a range starting
                    // at 1049000 give a file offset of 424.
                    put("position_in_file", range.start - span.blockStartPosition)
                    put("length", range.length())
                    put("file_path", span.filePath)
                    put("create_time", createTimeMs)
                    put("last_access_time", createTimeMs)
                    put("status", 1)
                }
                insert("cache_span", null, row)
            }
        }

        /**
         * Joins incoming spans that share a block and a file and overlap or touch. Only neighbours
         * in the sorted order are compared, so two spans merge only when the ordering places them
         * next to each other. The merged span keeps the first span's block fields and
         * `positionInFile`.
         */
        private fun mergeAdjacentSpans(spans: List<WrittenSpan>): ArrayList<WrittenSpan> {
            val mergedSpans = ArrayList<WrittenSpan>()
            spans.sortedWith(SpanSortKeyMapper(SpanSortKey())).forEach { span ->
                val last = mergedSpans.lastOrNull()
                // `lastEnd` is null only when there is no previous span yet.
                val lastEnd = last?.positionInTask?.plus(last.length)
                if (last != null &&
                    last.blockIndex == span.blockIndex &&
                    last.filePath == span.filePath &&
                    lastEnd != null &&
                    span.positionInTask <= lastEnd
                ) {
                    // For example, a previous span at 100 with length 50 ends at 150. A span at
                    // 140 with length 30 ends at 170, so the merged length becomes 170 - 100 = 70.
                    val mergedEnd = maxOf(lastEnd, span.positionInTask + span.length)
                    mergedSpans[mergedSpans.lastIndex] = WrittenSpan(
                        blockIndex = last.blockIndex,
                        blockStartPosition = last.blockStartPosition,
                        blockSize = last.blockSize,
                        positionInTask = last.positionInTask,
                        positionInFile = last.positionInFile,
                        length = mergedEnd - last.positionInTask,
                        filePath = last.filePath,
                    )
                } else {
                    mergedSpans += span
                }
            }
            return mergedSpans
        }

        /**
         * Builds a resource from a row laid out as `resourceColumns`. Stored headers are parsed
         * back from the JSON text that `saveResource` writes. Null or unparsable text gives an
         * empty map instead of an error, and non-string JSON values come back through `optString`
         * as strings.
         */
        private fun Cursor.readResource(): FnCacheResource {
            val responseHeadersText = getString(10).orEmpty()
            val responseHeaders = linkedMapOf<String, String>()
            runCatching { JSONObject(responseHeadersText) }.getOrNull()?.let { json ->
                json.keys().forEach { key ->
                    responseHeaders[key] = json.optString(key)
                }
            }
            return FnCacheResource(
                taskKey = getString(0),
                resourceKey = getString(1),
                resourceType = ResourceType.entries.firstOrNull {
                    // A stored type that matches no `ResourceType` falls back to `RESOURCE`.
                    it.value == getString(2)
                } ?: ResourceType.RESOURCE,
                originalUrl = getString(3).orEmpty(),
                localPath = getString(4).orEmpty(),
                rangeHeader = getString(5),
                contentLength = getLong(6),
                cachedLength = getLong(7),
                etag = getString(8),
                lastModified = getString(9),
                responseHeaders = responseHeaders,
                createTimeMs = getLong(11),
                lastAccessTimeMs = getLong(12),
                status = ResourceState.entries.firstOrNull {
                    // A stored status that matches no `ResourceState` falls back to `INVALID`.
                    it.value == getInt(13)
                } ?: ResourceState.INVALID,
            )
        }
    }

    /**
     * This is the monitor that every synchronized method here uses. It is internal, so other code
     * in the module can lock on it too.
     */
    internal val lock = Any()

    /**
     * Holds the cached connection, which stays null until the first `openDatabase` call and is
     * replaced if it is found closed.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Returns the cached connection while it is open. Otherwise it opens or creates `cache.db`,
     * sets it up and caches it. It takes no lock itself: the other methods call it inside
     * `synchronized(lock)`, and `getTaskCreateTime` is reached under the lock through
     * `saveFileMetadata`.
     */
    internal fun openDatabase(): SQLiteDatabase {
        val db = database
        if (db?.isOpen == true) {
            return db
        }
        // `mkdirs` makes sure the directory exists before SQLite creates the file there. Its
        // result is not checked, and it returns false when the directory already exists.
        cacheDirectory.apply(File::mkdirs)
        return SQLiteDatabase.openOrCreateDatabase(File(cacheDirectory, "cache.db"), null)
            .apply {
                // Write-ahead logging lets reads proceed alongside a writer. `synchronous=NORMAL`
                // syncs less often than FULL.
                enableWriteAheadLogging()
                execSQL("PRAGMA synchronous=NORMAL")
                // Every statement uses IF NOT EXISTS, so running them on each fresh open is
                // harmless and leaves existing tables unchanged.
                execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS file_metadata (
                        task_key TEXT PRIMARY KEY,
                        url TEXT,
                        content_length INTEGER,
                        content_type TEXT,
                        is_part_support INTEGER DEFAULT 0,
                        etag TEXT,
                        last_modified TEXT,
                        create_time INTEGER DEFAULT 0,
                        update_time INTEGER DEFAULT 0,
                        headers TEXT
                    )
                    """.trimIndent(),
                )
                execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS cache_resource (
                        id INTEGER PRIMARY KEY AUTOINCREMENT,
                        task_key TEXT NOT NULL,
                        resource_key TEXT NOT NULL,
                        resource_type TEXT NOT NULL,
                        url TEXT,
                        file_path TEXT,
                        range_header TEXT,
                        content_length INTEGER DEFAULT 0,
                        cached_length INTEGER DEFAULT 0,
                        etag TEXT,
                        last_modified TEXT,
                        response_headers TEXT,
                        create_time INTEGER DEFAULT 0,
                        last_access_time INTEGER DEFAULT 0,
                        status INTEGER DEFAULT 0,
                        UNIQUE(task_key, resource_key)
                    )
                    """.trimIndent(),
                )
                execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS http_proxy_hls_task (
                        task_key TEXT PRIMARY KEY,
                        state INTEGER DEFAULT 0,
                        create_time INTEGER DEFAULT 0,
                        update_time INTEGER DEFAULT 0,
                        seek_count INTEGER DEFAULT 0,
                        completed_time INTEGER DEFAULT 0
                    )
                    """.trimIndent(),
                )
                // A span's status defaults to 1, and status 1 is what every span query in this
                // class treats as live.
                execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS cache_span (
                        id INTEGER PRIMARY KEY AUTOINCREMENT,
                        task_key TEXT NOT NULL,
                        block_index INTEGER,
                        position_in_task INTEGER,
                        position_in_file INTEGER,
                        length INTEGER,
                        file_path TEXT,
                        create_time INTEGER DEFAULT 0,
                        last_access_time INTEGER DEFAULT 0,
                        status INTEGER DEFAULT 1,
                        UNIQUE(
                            task_key,
                            block_index,
                            position_in_task,
                            position_in_file
                        )
                    )
                    """.trimIndent(),
                )
                // There is one row per task and block, and `saveSpans` recomputes `cached_size`
                // and `span_count` from `cache_span` on each save.
                execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS cache_block (
                        id INTEGER PRIMARY KEY AUTOINCREMENT,
                        task_key TEXT NOT NULL,
                        block_index INTEGER,
                        block_start_pos INTEGER,
                        block_size INTEGER,
                        cached_size INTEGER DEFAULT 0,
                        span_count INTEGER DEFAULT 0,
                        create_time INTEGER DEFAULT 0,
                        last_access_time INTEGER DEFAULT 0,
                        access_count INTEGER DEFAULT 0,
                        UNIQUE(task_key, block_index)
                    )
                    """.trimIndent(),
                )
                // Serves span lookups filtered by task and ordered by position, as in
                // `getCachedSpans`.
                execSQL(
                    "CREATE INDEX IF NOT EXISTS idx_cache_span_task_position ON cache_span(task_key, position_in_task)",
                )
                execSQL(
                    "CREATE INDEX IF NOT EXISTS idx_cache_resource_task_access ON cache_resource(task_key, last_access_time)",
                )
                // The connection is cached only after the schema statements succeed, so a failure
                // part-way leaves `database` unchanged.
                database = this
            }
    }

    // block
    fun saveSpans(taskKey: String, spans: List<WrittenSpan>) {
        // Records written spans for a task. The input is merged first, then each merged span has
        // its span rows rewritten and its block row upserted with fresh totals, all in one
        // transaction. With CONFLICT_REPLACE the block row is replaced whole, so `create_time` and
        // `access_count` go back to now and 0 on every save.
        synchronized(lock) {
            val mergedSpans = mergeAdjacentSpans(spans)
            // Empty input, or input that merges to nothing, returns without opening the database.
            if (mergedSpans.isEmpty()) {
                return
            }
            val db = openDatabase()
            // One timestamp is shared by every row written in this call.
            val createTimeMs = System.currentTimeMillis()
            db.beginTransaction()
            try {
                mergedSpans.forEach { span ->
                    db.insertSpans(taskKey, span, createTimeMs)
                    val values = ContentValues().apply {
                        put("task_key", taskKey)
                        put("block_index", span.blockIndex)
                        put("block_start_pos", span.blockStartPosition)
                        put("block_size", span.blockSize)
                        // This is read after `insertSpans`, so the total includes the span just
                        // written and covers every file in the block.
                        put("cached_size", db.sumBlockLength(taskKey, span.blockIndex))
                        put("span_count", db.countSpans(taskKey, span.blockIndex))
                        put("create_time", createTimeMs)
                        put("last_access_time", createTimeMs)
                        put("access_count", 0)
                    }
                    db.insertWithOnConflict(
                        "cache_block",
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE,
                    )
                }
                // Without this mark, `endTransaction` rolls back. An exception on any span
                // therefore undoes the whole batch.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    /**
     * Returns the task's cached byte ranges in task coordinates, merged. Each live span is checked
     * against its file: the file must exist and be at least `positionInFile + length` bytes long,
     * and the offsets and length must be valid. For example, offset 4096 with length 1024 needs a
     * file of at least 5120 bytes. Spans that fail are deleted and their blocks refreshed before
     * returning.
     */
    fun getCachedSpans(taskKey: String): ArrayList<ByteRange> {
        synchronized(lock) {
            val db = openDatabase()
            val liveRanges = ArrayList<ByteRange>()
            val deletedSpanIds = ArrayList<Long>()
            val affectedBlockIndexes = LinkedHashSet<Long>()
            db.query(
                "cache_span",
                arrayOf(
                    "id",
                    "block_index",
                    "position_in_task",
                    "position_in_file",
                    "length",
                    "file_path",
                ),
                "task_key = ? AND status = ?",
                arrayOf(taskKey, "1"),
                null,
                null,
                "position_in_task ASC",
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val blockIndex = cursor.getLong(1)
                    val positionInTask = cursor.getLong(2)
                    val positionInFile = cursor.getLong(3)
                    val length = cursor.getLong(4)
                    val filePath = cursor.getString(5).orEmpty()
                    val fileAlive = File(filePath).let { file ->
                        file.isFile && file.length() >= positionInFile + length
                    }
                    // Negative offsets and zero or negative lengths count as broken, the same as a
                    // missing or short file.
                    if (positionInTask >= 0 && positionInFile >= 0 && length > 0L && fileAlive) {
                        liveRanges += ByteRange(positionInTask, positionInTask + length)
                    } else {
                        deletedSpanIds += id
                        affectedBlockIndexes += blockIndex
                    }
                }
            }
            // This runs even when nothing failed, and in that case the lists are empty and no row
            // changes.
            db.deleteSpansAndRefreshBlocks(taskKey, deletedSpanIds, affectedBlockIndexes)

            // The result is merged again, so touching spans from different rows or files come back
            // as one range.
            return mergeSpans(liveRanges)
        }
    }

    /**
     * Sets the access time on every block row of the task. Resource rows are not changed here;
     * `touchResource` does that.
     */
    fun touchTask(lastAccessTimeMs: Long, taskKey: String) {
        synchronized(lock) {
            val db = openDatabase()
            val values = ContentValues().apply {
                put("last_access_time", lastAccessTimeMs)
            }
            db.update("cache_block", values, "task_key = ?", arrayOf(taskKey))
        }
    }

    /**
     * Returns null when the task has no metadata row. The stored `headers` column is not read back
     * here, and `is_part_support` is decoded from the 0/1 that `saveFileMetadata` writes.
     */
    fun getFileMetadata(taskKey: String): FnCacheMetadata? {
        synchronized(lock) {
            val db = openDatabase()
            db.query(
                "file_metadata",
                arrayOf(
                    "url",
                    "content_length",
                    "content_type",
                    "is_part_support",
                    "etag",
                    "last_modified",
                ),
                "task_key = ?",
                arrayOf(taskKey),
                null,
                null,
                null,
                "1",
            ).use { cursor ->
                return if (cursor.moveToFirst()) {
                    FnCacheMetadata(
                        url = cursor.getString(0).orEmpty(),
                        contentLength = cursor.getLong(1),
                        contentType = cursor.getString(2),
                        isPartSupport = cursor.getInt(3) == 1,
                        etag = cursor.getString(4),
                        lastModified = cursor.getString(5),
                    )
                } else {
                    null
                }
            }
        }
    }

    // resource
    override fun saveResource(resource: FnCacheResource): Boolean {
        // Upserts a resource row. The `create_time` of an existing row is kept, and the given one
        // is used only for new rows. The nested `getResource` call takes the same lock again,
        // which is allowed because JVM monitors are reentrant. Returns false only when the insert
        // reports -1.
        synchronized(lock) {
            val createTimeMs = getResource(
                resource.taskKey,
                resource.resourceKey,
            )?.createTimeMs ?: resource.createTimeMs
            val row = ContentValues().apply {
                put("task_key", resource.taskKey)
                put("resource_key", resource.resourceKey)
                put("resource_type", resource.resourceType.value)
                put("url", resource.originalUrl)
                put("file_path", resource.localPath)
                put("range_header", resource.rangeHeader)
                put("content_length", resource.contentLength)
                put("cached_length", resource.cachedLength)
                put("etag", resource.etag)
                put("last_modified", resource.lastModified)
                // Headers are stored as JSON text, and `readResource` parses them back into a map.
                put("response_headers", JSONObject(resource.responseHeaders).toString())
                put("create_time", createTimeMs)
                put("last_access_time", resource.lastAccessTimeMs)
                put("status", resource.status.value)
            }
            return openDatabase().insertWithOnConflict(
                "cache_resource",
                null,
                row,
                SQLiteDatabase.CONFLICT_REPLACE,
            ) >= 0
        }
    }

    /**
     * Returns null when no row has this task and resource key.
     */
    fun getResource(
        taskKey: String,
        resourceKey: String,
    ): FnCacheResource? {
        synchronized(lock) {
            val db = openDatabase()
            db.query(
                "cache_resource",
                resourceColumns,
                "task_key = ? AND resource_key = ?",
                arrayOf(taskKey, resourceKey),
                null,
                null,
                null,
                "1",
            ).use { cursor ->
                return if (cursor.moveToFirst()) cursor.readResource() else null
            }
        }
    }

    /**
     * Returns the task's resources with the most recently accessed first, or an empty list if
     * there are none.
     */
    fun getResources(taskKey: String): List<FnCacheResource> {
        synchronized(lock) {
            val db = openDatabase()
            db.query(
                "cache_resource",
                resourceColumns,
                "task_key = ?",
                arrayOf(taskKey),
                null,
                null,
                "last_access_time DESC",
            ).use { cursor ->
                return buildList {
                    while (cursor.moveToNext()) {
                        add(cursor.readResource())
                    }
                }
            }
        }
    }

    /**
     * Updates only the access time. It returns true only when a matching row existed.
     */
    fun touchResource(lastAccessTimeMs: Long, taskKey: String, resourceKey: String): Boolean {
        synchronized(lock) {
            val db = openDatabase()
            val row = ContentValues().apply {
                put("last_access_time", lastAccessTimeMs)
            }
            return db.update(
                "cache_resource",
                row,
                "task_key = ? AND resource_key = ?",
                arrayOf(taskKey, resourceKey),
            ) > 0
        }
    }

    /**
     * Marks the row invalid instead of deleting it. `getTaskSizes` and `getFileStats` count only
     * rows with status 1, so an invalidated resource drops out of those totals.
     */
    fun invalidateResource(taskKey: String, resourceKey: String): Boolean {
        synchronized(lock) {
            val values = ContentValues().apply {
                put("status", ResourceState.INVALID.value)
            }
            return openDatabase().update(
                "cache_resource",
                values,
                "task_key = ? AND resource_key = ?",
                arrayOf(taskKey, resourceKey),
            ) > 0
        }
    }

    // resource

    // HLS
    fun saveHlsTask(task: FnCacheHlsTask): Boolean {
        // Upserts the HLS state of a task. A stored `REUSABLE` state is sticky: a save with any
        // other state is ignored, yet still returns true. Other saves replace the whole row.
        synchronized(lock) {
            val oldTask = getHlsTask(task.taskKey)
            if (
                oldTask?.state == CacheStatus.REUSABLE &&
                task.state != CacheStatus.REUSABLE
            ) {
                return true
            }
            val row = ContentValues().apply {
                put("task_key", task.taskKey)
                put("state", task.state.value)
                put("create_time", task.createTimeMs)
                put("update_time", task.updateTimeMs)
                put("seek_count", task.seekCount)
                put("completed_time", task.completedTimeMs)
            }
            return openDatabase().insertWithOnConflict(
                "http_proxy_hls_task",
                null,
                row,
                SQLiteDatabase.CONFLICT_REPLACE,
            ) >= 0
        }
    }

    /**
     * Returns null when the task has no HLS row. An unknown stored state reads back as
     * `PROVISIONAL`.
     */
    fun getHlsTask(taskKey: String): FnCacheHlsTask? {
        synchronized(lock) {
            val db = openDatabase()
            db.query(
                "http_proxy_hls_task",
                arrayOf(
                    "task_key",
                    "state",
                    "create_time",
                    "update_time",
                    "seek_count",
                    "completed_time",
                ),
                "task_key = ?",
                arrayOf(taskKey),
                null,
                null,
                null,
                "1",
            ).use { cursor ->
                return if (cursor.moveToFirst()) {
                    FnCacheHlsTask(
                        taskKey = cursor.getString(0),
                        state = CacheStatus.entries.firstOrNull {
                            it.value == cursor.getInt(1)
                        } ?: CacheStatus.PROVISIONAL,
                        createTimeMs = cursor.getLong(2),
                        updateTimeMs = cursor.getLong(3),
                        seekCount = cursor.getInt(4),
                        completedTimeMs = cursor.getLong(5),
                    )
                } else {
                    null
                }
            }
        }
    }

    // HLS

    // task
    fun deleteTasks(taskKeys: Set<String>): Int {
        // Removes every row for each key from all five tables in one transaction, so a failure
        // leaves all of them unchanged. Only database rows are touched. The count returned is the
        // number of keys given, whether or not any rows existed for them.
        synchronized(lock) {
            if (taskKeys.isEmpty()) {
                return 0
            }
            val db = openDatabase()
            db.beginTransaction()
            try {
                taskKeys.forEach { taskKey ->
                    db.delete("cache_span", "task_key = ?", arrayOf(taskKey))
                    db.delete("cache_block", "task_key = ?", arrayOf(taskKey))
                    db.delete("cache_resource", "task_key = ?", arrayOf(taskKey))
                    db.delete("http_proxy_hls_task", "task_key = ?", arrayOf(taskKey))
                    db.delete("file_metadata", "task_key = ?", arrayOf(taskKey))
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }

            return taskKeys.size
        }
    }

    fun saveFileMetadata(
        taskKey: String,
        url: String,
        contentLength: Long,
        contentType: String?,
        isPartSupport: Boolean,
        etag: String?,
        lastModified: String?,
        headers: String?,
    ) {
        synchronized(lock) {
            // Metadata with an unknown or zero length is not stored at all.
            if (contentLength <= 0) {
                return
            }
            val now = System.currentTimeMillis()
            // An existing row keeps its original creation time, while the update time is always
            // refreshed to now.
            val createTime = getTaskCreateTime(taskKey) ?: now
            val row = ContentValues().apply {
                put("task_key", taskKey)
                put("url", url)
                put("content_length", contentLength)
                put("content_type", contentType)
                put("is_part_support", if (isPartSupport) 1 else 0)
                put("etag", etag)
                put("last_modified", lastModified)
                put("create_time", createTime)
                put("update_time", now)
                put("headers", headers)
            }
            // The insert result is ignored, so a failed write passes silently to the caller.
            openDatabase().insertWithOnConflict(
                "file_metadata",
                null,
                row,
                SQLiteDatabase.CONFLICT_REPLACE,
            )
        }
    }

    /**
     * Returns the stored creation time, or null when the task has no metadata row. It does not
     * lock by itself.
     */
    fun getTaskCreateTime(taskKey: String): Long? {
        openDatabase().query(
            "file_metadata",
            arrayOf("create_time"),
            "task_key = ?",
            arrayOf(taskKey),
            null,
            null,
            null,
            "1",
        ).use { cursor ->
            return if (cursor.moveToFirst()) {
                cursor.getLong(0)
            } else {
                null
            }
        }
    }

    /**
     * Sizes every task that holds cached data. It sums block rows with `cached_size` > 0 and
     * resource rows with status 1 and `cached_length` > 0, taking the earliest create time and the
     * latest access time. Tasks that exist only in the metadata or HLS tables do not appear. The
     * least recently accessed tasks come first, with ties broken by older creation, then larger
     * size, then key.
     */
    fun getTaskSizes(): ArrayList<FnCacheDatabaseTaskState> {
        synchronized(lock) {
            openDatabase().rawQuery(
                "SELECT task_key, SUM(item_size) AS task_size, MIN(item_create_time) AS task_create_time, MAX(item_access_time) AS task_access_time FROM (SELECT task_key, cached_size AS item_size, create_time AS item_create_time, last_access_time AS item_access_time FROM cache_block WHERE cached_size > 0 UNION ALL SELECT task_key, cached_length AS item_size, create_time AS item_create_time, last_access_time AS item_access_time FROM cache_resource WHERE status = 1 AND cached_length > 0) GROUP BY task_key ORDER BY task_access_time ASC, task_create_time ASC, task_size DESC, task_key ASC",
                null,
            ).use { cursor ->
                return ArrayList<FnCacheDatabaseTaskState>().apply {
                    while (cursor.moveToNext()) {
                        val taskKey = cursor.getString(0)
                        add(
                            FnCacheDatabaseTaskState(
                                taskKey = taskKey,
                                taskKeyHash = MessageDigest.getInstance("SHA-256")
                                    .digest(taskKey.toByteArray())
                                    .joinToString("") { byte -> "%02x".format(byte) },
                                taskSize = cursor.getLong(1),
                                createTimeMs = cursor.getLong(2),
                                lastAccessTimeMs = cursor.getLong(3),
                            ),
                        )
                    }
                }
            }
        }
    }

    // task

    /** How many completed resources a task holds and their cached bytes. */
    data class FileStats(val resourceCount: Int, val totalSize: Long)

    /**
     * Counts a task's status 1 resources and sums their cached bytes. An aggregate query returns
     * one row even when no resource matches, giving FileStats(0, 0).
     */
    fun getFileStats(taskKey: String): FileStats {
        synchronized(lock) {
            openDatabase().rawQuery(
                "SELECT COUNT(*), COALESCE(SUM(cached_length), 0) FROM cache_resource WHERE task_key = ? AND status = 1",
                arrayOf(taskKey),
            ).use { cursor ->
                return if (cursor.moveToFirst()) FileStats(cursor.getInt(0), cursor.getLong(1)) else FileStats(0, 0L)
            }
        }
    }

    /** Drops the index rows of the resource stored in the file at [filePath]. */
    fun deleteCacheFile(filePath: String): Int {
        // Deletes every resource row whose `file_path` matches, across all tasks, and returns how
        // many rows were removed. Span and block rows that point at the same path are not touched.
        synchronized(lock) {
            return openDatabase().delete("cache_resource", "file_path = ?", arrayOf(filePath))
        }
    }
}
