/*
 * Keeps a registry of streaming cache sessions, each serving reads of one remote resource from an
 * on-disk block cache and fetching missing bytes with HTTP Range requests. Reads enter through
 * Session.read and readAvailable, which copy cached bytes, ask the caller to retry while a
 * background thread fills gaps (whole-task mode), or stream a response straight into the block
 * store. Downloaded spans collect in pendingWrites until flushPendingWrites merges them into the
 * sorted range list that reads consult. A generation counter, changed under the session lock,
 * makes in-flight downloads stop writing once a session is closed, released or restarted.
 * trimIdleSessions closes released sessions idle for 90 s, forgets 401 timestamps older than 60 s,
 * and cancels the 30 s schedule when both maps are empty.
 */
package unnamed

import com.welririx.libnetwork.network.StreamingHttpCall
import com.welririx.libnetwork.network.StreamingHttpClient
import com.welririx.libnetwork.network.StreamingHttpResponse
import org.json.JSONObject
import java.io.EOFException
import java.io.File
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

object SessionController {
    /**
     * Live sessions by key; trimIdleSessions removes an entry only while it still maps to the
     * session it closed, so a session registered under the same key in the meantime is kept.
     */
    private val sessions = ConcurrentHashMap<String, Session>()
    /**
     * Time of the last HTTP 401 per connection key, recorded by both download paths; entries older
     * than 60 s are dropped by trimIdleSessions, and any entry left keeps the cleanup schedule
     * from being cancelled.
     */
    private val unauthorizedAt = ConcurrentHashMap<String, Long>()
    /**
     * Single thread that runs the fixed-delay CleanupTask scheduled by ensureCleanupScheduled.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor(SessionSweepThreadFactory())
    /**
     * Runs delayed warmup fills; with removeOnCancelPolicy a cancelled warmup timer leaves the
     * queue at once instead of staying there until its delay ends.
     */
    private val cleanupExecutor = ScheduledThreadPoolExecutor(1, TrimThreadFactory()).apply {
        removeOnCancelPolicy = true
    }
    /**
     * Guards only trimFuture; the maps are concurrent and need no lock.
     */
    private val lock = Any()
    private var trimFuture: ScheduledFuture<*>? = null

    /**
     * Deletes every file listed in the cache plus every file named after a task key in the index,
     * each under its own file lock, and then logs the counts. The idle sweep runs first, closing
     * released sessions idle for 90 s or more before their files are deleted.
     */
    fun clear(cacheDirectory: File) {
        trimIdleSessions()
        val cache = FnCache(cacheDirectory)
        val index = CacheIndex.getInstance(cacheDirectory)
        // Snapshot of the listed file names, taken under the cache lock; the linked set drops
        // duplicates and keeps listing order.
        val cachedFiles = synchronized(cache.lock) {
            cache.listFileStates().mapTo(linkedSetOf<String>()) { it.fileName }
        }
        // Task keys are read under the index lock so the snapshot is consistent with concurrent
        // index writers.
        val taskKeys = synchronized(index.lock) {
            CacheIndex.taskKeysOf(index.queryTasks())
        }
        // Task keys are grouped by the SHA-256 hex digest that names their cache file
        val managedTaskGroups = taskKeys.groupBy { value ->
            MessageDigest.getInstance("SHA-256")
                .digest(value.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
        }
        // Union of both sources, so a name that is both listed and a task hash is visited only
        // once.
        val cacheFileNames = cachedFiles + managedTaskGroups.keys
        val deletedFiles = linkedSetOf<String>()
        var deletedTasks = 0
        cacheFileNames.forEach { cacheFileName ->
            FileLocker.withFileLock(cacheDirectory, cacheFileName) {
                // Every task key whose digest equals this name counts, e.g. two keys hashing to
                // the same name add 2.
                deletedTasks += managedTaskGroups[cacheFileName]?.size ?: 0
                cache.deleteCache(cacheFileName)
                // The boolean is the lambda's last value; only names that were listed on disk go
                // into deletedFiles. Example: listed {a}, hashed {a, b} deletes both a and b, but
                // deletedFiles ends as {a}.
                cacheFileName !in cachedFiles || deletedFiles.add(cacheFileName)
            }
        }
        // These keys appear only in the log line below.
        val protectedFiles = DirectoryCacheRegistry.getKeysInDirectory(cacheDirectory)
        TrimPlayLog.getInstance().v(
            "TrimPlayCache",
            "fncache clear dir=${cacheDirectory.path} protected=$protectedFiles deletedFileCount=${deletedFiles.size} deletedTaskCount=$deletedTasks"
        )
    }

    /**
     * A null future yields true through the elvis defaults, so a task is scheduled when none
     * exists or the previous one was cancelled or finished; the first run comes after 30 s, then
     * 30 s after each run ends. Repeated calls while a task is live change nothing.
     */
    fun ensureCleanupScheduled() {
        synchronized(lock) {
            if (trimFuture?.isCancelled ?: true || trimFuture?.isDone ?: true) {
                trimFuture = scheduler.scheduleWithFixedDelay(
                    CleanupTask(),
                    30_000L,
                    30_000L,
                    TimeUnit.MILLISECONDS
                )
            }
        }
    }

    /**
     * The unlocked check is a fast exit; the emptiness is checked again under the lock before
     * cancelling. cancel(false) lets a sweep already running finish.
     */
    fun cancelCleanupIfIdle() {
        if (sessions.isNotEmpty() || unauthorizedAt.isNotEmpty()) return
        synchronized(lock) {
            if (sessions.isEmpty() && unauthorizedAt.isEmpty()) {
                trimFuture?.cancel(false)
                trimFuture = null
            }
        }
    }

    /**
     * Called by clear and ends with cancelCleanupIfIdle, so a sweep that empties both maps also
     * stops the periodic schedule.
     */
    fun trimIdleSessions() {
        val now = System.currentTimeMillis()
        // The two-argument remove deletes only if the timestamp is unchanged, so a 401 recorded
        // during the sweep survives.
        unauthorizedAt.forEach { (key, timestamp) ->
            if (now - timestamp > 60_000L) unauthorizedAt.remove(key, timestamp)
        }
        sessions.entries.forEach { (key, session) ->
            val idleMs = synchronized(session.lock) {
                // Only sessions that are released but not yet closed can be swept; active sessions
                // are never closed here, however long they idle.
                if (session.closed || !session.released) {
                    null
                } else {
                    // Clamped at zero in case the clock moved backwards. Example: lastActivityAt
                    // 100_000, now 195_000 gives 95_000, which is at least 90_000, so the session
                    // is closed and that value is logged.
                    val idle = (now - session.lastActivityAt).coerceAtLeast(0L)
                    if (idle < 90_000L) null else {
                        // close runs while holding the session lock, so it cannot interleave with
                        // read, seek or start on the same session.
                        session.close()
                        idle
                    }
                }
            } ?: return@forEach
            // Removal and ConfigRegistry.remove happen outside the session lock and only if the
            // map still holds this exact session.
            if (sessions.remove(key, session)) {
                ConfigRegistry.remove(key)
                TrimPlayLog.getInstance().v("TrimPlayCache", "fncache idle session closed key=$key idleMs=$idleMs")
            }
        }
        cancelCleanupIfIdle()
    }

    /**
     * Failure record for one 10 MiB block; findErrorBlock treats a count above 5 as failed, and
     * recordBlockError sets 6 directly for fatal errors.
     */
    data class FnCacheBlockError(
        val blockIndex: Long,
        val count: Int,
        val message: String,
        val statusCode: Int?
    )

    /**
     * One open resource: most mutable fields below are read and written under lock, while
     * totalSize, closed and lastActivityAt are volatile so the sweep and download threads can read
     * them without it.
     */
    class Session(
        val connectionKey: String,
        val originUrl: String,
        val httpClient: StreamingHttpClient,
        val taskKey: String,
        val cacheFileName: String,
        val cacheDirectory: File,
        val metaFile: File,
        val blockStore: BlockFileCache,
        val taskIndex: FnCache,
        val headers: Map<String, String>,
        val maxBytes: Long,
        val maxEntries: Int,
        val fillMode: FillMode,
        val evictionMode: EvictionMode,
        val missStrategy: MissStrategy,
        val chunkSize: Long,
        val warmupDelayMs: Long
    ) {
        /**
         * Shared per-directory index instance obtained from CacheIndex.getInstance.
         */
        val database: CacheIndex = CacheIndex.getInstance(cacheDirectory)
        /**
         * -1 means unknown; every check uses totalSize > 0L, so 0 is also treated as unknown. It
         * only grows on 416 responses and is replaced by the server total on success.
         */
        @Volatile
        var totalSize: Long = -1L
        /**
         * Position the caller reads from next; advanced by readAvailable and set by seek.
         */
        var readPosition: Long = 0L
        /**
         * Open streaming response used outside whole-task mode, with responsePosition holding the
         * readPosition it was opened at; -1 means no response is open.
         */
        var cachedResponse: StreamingHttpResponse? = null
        var responsePosition: Long = -1L
        var lastMetaWriteAt: Long = 0L
        var sizeHint: Long = 0L
        /**
         * Cached spans with exclusive ends, sorted and non-overlapping after mergeRanges. Only
         * flushPendingWrites updates it, so bytes still in pendingWrites are on disk but not yet
         * served by readAvailable.
         */
        private var ranges: List<ByteRange> = emptyList()
        /**
         * Zero until the first whole-task miss starts warmup; close checks it when deciding
         * whether to drop the cache entry.
         */
        var lruStartedAt: Long = 0L
        /**
         * Set at warmup start to whether nothing was cached yet.
         */
        var finished: Boolean = false
        var warmupScheduled: Boolean = false
        var warmupFinished: Boolean = false
        var fullFilled: Boolean = false
        var warmupTimer: ScheduledFuture<*>? = null
        var downloadThread: Thread? = null
        var activeCall: StreamingHttpCall? = null
        var activeRange: ByteRange? = null
        var activeReason: String? = null
        /**
         * Bumped by close, release and every start; a download captures the value at start and
         * stops writing once it differs.
         */
        var generation: Long = 0L
        /**
         * Bytes written since the last eviction request; trackWritten requests eviction every 10
         * MiB.
         */
        var bytesSinceAccount: Long = 0L
        /**
         * Spans written to blockStore but not yet merged into ranges; pendingBytes is their total,
         * and addWrites flushes at 1 MiB.
         */
        val pendingWrites = ArrayList<WrittenSpan>()
        var pendingBytes: Long = 0L
        /**
         * When true, cached reads return without touching the task index entry.
         */
        var skipFlush: Boolean = false
        /**
         * Error records keyed by block index (offset / 10_485_760), in insertion order.
         */
        val blockErrors = LinkedHashMap<Long, FnCacheBlockError>()
        /**
         * Blocks already logged as failed, so each is logged once; addWrites removes a block when
         * new data lands in it, so a later failure logs again.
         */
        val reportedBlocks = linkedSetOf<Long>()
        /**
         * Memo for isEvictable: the registry is asked once per session.
         */
        var evictionChecked: Boolean = false
        var evictable: Boolean = true
        var protectionReleased: Boolean = false
        var released: Boolean = false
        /**
         * Value returned by read and seek once the session is released; release sets it to -5.
         */
        var terminalResult: Int = -5
        @Volatile
        var closed: Boolean = false
        val lock = Any()
        /**
         * Separate monitor for waiting: read waits on it for up to 1 s after a -11 miss, and
         * release wakes every waiter.
         */
        val waitLock = Object()
        @Volatile
        var lastActivityAt: Long = System.currentTimeMillis()

        /**
         * Only TASK_LRU counts bytes. Example with 4 MiB writes: after the third write the counter
         * is 12 MiB, at least 10_485_760, so it resets to 0 (the extra 2 MiB is not carried over)
         * and eviction is requested.
         */
        fun trackWritten(length: Int) {
            if (evictionMode != EvictionMode.TASK_LRU || length <= 0) return
            bytesSinceAccount += length
            if (bytesSinceAccount < 10_485_760L) return
            bytesSinceAccount = 0L
            evictOverQuota(restoreEntry = false)
        }

        fun evictOverQuota(restoreEntry: Boolean) {
            if (evictionMode != EvictionMode.TASK_LRU) return
            // With restoreEntry false, eviction is skipped when neither a byte nor an entry limit
            // is set; restoreEntry true always asks the registry.
            if (!restoreEntry && maxBytes <= 0L && maxEntries <= 0) return
            DirectoryCacheRegistry.requestEviction(cacheDirectory, maxBytes, maxEntries)
        }

        /**
         * Runs on the calling thread under the file lock; non-positive lengths are ignored.
         */
        fun scheduleProgressWrite(length: Long) {
            if (length <= 0L) return
            FileLocker.withFileLock(cacheDirectory, cacheFileName) {
                taskIndex.writeLength(cacheFileName, length)
            }
        }

        /**
         * Counts only merged ranges, not unflushed pendingWrites.
         */
        val cachedBytes: Long
            get() = ranges.sumOf { it.size }

        /**
         * Does not take the session lock itself; trimIdleSessions calls it while holding that
         * lock.
         */
        fun close() {
            if (closed) return
            // Computed before closed is set: the task's cache entry is deleted only for a
            // whole-task LRU session whose warmup began with nothing cached, never finished, and
            // left the data incomplete.
            val clearLru = isWholeTask && evictionMode == EvictionMode.TASK_LRU &&
                lruStartedAt > 0L && finished && !warmupFinished && !isComplete
            closed = true
            warmupTimer?.cancel(false)
            warmupTimer = null
            // Makes running downloads see isCurrent as false, so they stop writing before
            // blockStore is closed below.
            generation += 1L
            closeResponse()
            activeCall?.cancel()
            downloadThread?.interrupt()
            activeCall = null
            downloadThread = null
            activeRange = null
            activeReason = null
            blockStore.close()
            FileLocker.withFileLock(cacheDirectory, cacheFileName) {
                if (clearLru) taskIndex.deleteCache(cacheFileName)
            }
            TrimPlayLog.getInstance().v(
                "TrimPlayCache",
                "fncache runtime close taskKey=$taskKey cached=$cachedBytes length=$totalSize"
            )
        }

        /**
         * Resets responsePosition so the next streaming read opens a new request.
         */
        fun closeResponse() {
            cachedResponse?.close()
            cachedResponse = null
            responsePosition = -1L
        }

        /**
         * Fetches [offset, end) with end exclusive, or from offset onward when end is
         * Long.MAX_VALUE; e.g. offset 0, end 1_048_576 sends "bytes=0-1048575". Returns true when
         * end was reached or the server replied 416, and false when the session moved to another
         * generation.
         */
        fun downloadRange(offset: Long, end: Long, expectedGeneration: Long, onProgress: (Long) -> Unit): Boolean {
            val rangeHeaders = headers + mapOf(
                "Range" to if (end == Long.MAX_VALUE) "bytes=$offset-" else "bytes=$offset-${end - 1L}"
            )
            val call = httpClient.newCall(originUrl, rangeHeaders)
            // The call is registered only while the generation still matches; otherwise it is
            // cancelled without being executed.
            val registered = synchronized(lock) {
                if (isActive(expectedGeneration)) {
                    activeCall = call
                    true
                } else {
                    false
                }
            }
            if (!registered) {
                call.cancel()
                return false
            }
            try {
                return call.execute().use { response ->
                    if (response.code == 416) {
                        val total = response.header("Content-Range")?.substringAfterLast('/', "")?.toLongOrNull()
                        synchronized(lock) {
                            totalSize = maxOf(totalSize, total ?: -1L, cachedBytes, offset)
                            scheduleProgressWrite(totalSize)
                        }
                        return@use true
                    }
                    if (!response.isSuccessful) {
                        // Records the 401 time so the periodic sweep keeps running while it is
                        // recent.
                        if (response.code == 401) unauthorizedAt[connectionKey] = System.currentTimeMillis()
                        throw HttpStatusException(response.code)
                    }
                    ContentRangeValidator.validate(response.code, offset, response.header("Content-Range"))
                    synchronized(lock) {
                        FileLocker.withFileLock(cacheDirectory, cacheFileName) {
                            // Example: "bytes 100-199/1000" gives 1000; with no Content-Range,
                            // Content-Length 900 plus offset 100 also gives 1000.
                            val total = response.header("Content-Range")?.substringAfterLast('/', "")?.toLongOrNull()
                                ?: response.header("Content-Length")?.toLongOrNull()?.plus(offset)
                            if (total != null && total > 0L) totalSize = total
                            // saveMetadata writes nothing until totalSize is positive, so the size
                            // is set first.
                            saveMetadata(response)
                        }
                    }
                    val source = response.bodyStream
                        ?: throw IllegalStateException("HTTP ${response.code} response body is empty")
                    // The socket is read in 64 KiB pieces; ChunkedByteWriter batches them into
                    // writeSize chunks for the block store.
                    val buffer = ByteArray(65_536)
                    // chunkSize clamped to Int range; zero or negative falls back to 1 MiB.
                    val writeSize = chunkSize.takeIf { it > 0L }
                        ?.let { minOf(it, Int.MAX_VALUE.toLong()).toInt() }
                        ?: 1_048_576
                    // Takes the session lock and then the file lock, the same order as above, and
                    // checks the generation again so data buffered by a superseded download is
                    // dropped.
                    val byteWriter = ChunkedByteWriter(writeSize, offset) { chunkOffset: Long, bytes: ByteArray, length: Int ->
                        synchronized(lock) {
                            FileLocker.withFileLock(cacheDirectory, cacheFileName) {
                                if (isCurrent(expectedGeneration)) {
                                    addWrites(blockStore.write(chunkOffset, bytes, length))
                                    trackWritten(length)
                                }
                            }
                        }
                    }
                    var position = offset
                    while (isCurrent(expectedGeneration) && position < end) {
                        // Never reads past end; for an open-ended range end - position is huge, so
                        // the 64 KiB cap applies.
                        val size = source.read(buffer, 0, minOf(65_536L, end - position).toInt())
                        if (size < 0) break
                        byteWriter.write(size, buffer)
                        position += size
                        // Reports the absolute byte position reached.
                        onProgress(position)
                    }
                    // A short body is an error only while still current; e.g. offset 0, end 1000,
                    // body of 600 bytes throws "received=600 expected=1000".
                    if (isCurrent(expectedGeneration)) {
                        byteWriter.flush()
                        if (position < end) {
                            throw EOFException("Range incomplete: received=${position - offset} expected=${end - offset}")
                        }
                    }
                    // false here means the loop stopped because the generation changed.
                    position >= end
                }
            } finally {
                // A newer start may have registered its own call, so only this call is cleared.
                synchronized(lock) { if (activeCall === call) activeCall = null }
            }
        }

        /**
         * Returns the first uncached span within [from, from + minimumSize), clipped to totalSize
         * when known. Example: ranges [0,100) and [150,300), from 50, minimumSize 200 gives limit
         * 250; the first span moves position to 100, then the gap before 150 returns [100,150).
         * Returns null when minimumSize is not positive or nothing is missing.
         */
        fun fetchNextGap(from: Long, minimumSize: Long): ByteRange? {
            var position = from
            val limit = if (minimumSize > 0L) {
                if (totalSize > 0L) (position + minimumSize).coerceAtMost(totalSize) else position + minimumSize
            } else return null
            if (limit <= position) return null
            // Iterates a sorted copy; a span wholly before the position is skipped and one
            // beginning at or past the limit ends the search.
            ranges.sortedBy { it.start }.forEach { span ->
                if (span.end <= position) return@forEach
                if (span.start >= limit) return ByteRange(position, limit)
                if (position < span.start) return ByteRange(position, minOf(span.start, limit))
                position = maxOf(position, span.end)
                if (position >= limit) return null
            }
            return if (position < limit) ByteRange(position, limit) else null
        }

        /**
         * ranges is updated in memory before the file-locked action runs; pendingWrites is not
         * cleared here.
         */
        fun flushPendingWrites() {
            ranges = mergeRanges(ranges, pendingWrites)
            FileLocker.withFileLock(cacheDirectory, cacheFileName, FlushPendingWritesAction(this))
        }

        /**
         * Ranges that touch are joined because start <= last.end: [0,10) and [10,20) become
         * [0,20), while [5,8) inside [0,10) disappears.
         */
        private fun mergeRanges(current: List<ByteRange>, writes: List<WrittenSpan>): List<ByteRange> {
            val sorted = (current + writes.map { ByteRange(it.offset, it.offset + it.length) }).sortedBy { it.start }
            val merged = ArrayList<ByteRange>()
            for (range in sorted) {
                val last = merged.lastOrNull()
                if (last != null && range.start <= last.end) {
                    merged[merged.size - 1] = ByteRange(last.start, maxOf(last.end, range.end))
                } else {
                    merged += range
                }
            }
            return merged
        }

        /**
         * Takes the lock; isActive expects the caller to hold it. JVM monitors are reentrant, so
         * calling this under lock is fine.
         */
        fun isCurrent(expectedGeneration: Long): Boolean = synchronized(lock) {
            isActive(expectedGeneration)
        }

        fun isActive(currentGeneration: Long): Boolean =
            !closed && !released && generation == currentGeneration

        /**
         * True only when one span starts at 0 and reaches totalSize.
         */
        val isComplete: Boolean
            get() = totalSize > 0L && ranges.size == 1 &&
                ranges.first().start == 0L &&
                ranges.first().end >= totalSize

        /**
         * Ranges are known but the task's index file is gone while a size hint exists; getRanges
         * then reports nothing cached.
         */
        fun isSidecarMissing(): Boolean = ranges.isNotEmpty() && !taskIndex.indexFile(cacheFileName).exists() && sizeHint > 0L

        val isWholeTask: Boolean get() = fillMode == FillMode.WHOLE_TASK && missStrategy == MissStrategy.WHOLE_TASK

        fun logDatabaseFailure(operation: String, error: Throwable) {
            TrimPlayLog.getInstance().v(
                "TrimPlayCache",
                "fncache database $operation failed taskKey=$taskKey error=$error; fallback to sidecar"
            )
        }

        /**
         * Ends use of the session without marking it closed: downloads stop, the directory
         * registry lets go of this file, waiting readers wake up, and later read and seek calls
         * return terminalResult. The idle sweep closes it after 90 s.
         */
        fun release() {
            synchronized(lock) {
                if (closed || released) return
                released = true
                terminalResult = -5
                protectionReleased = true
                warmupTimer?.cancel(false)
                warmupTimer = null
                generation += 1L
                activeCall?.cancel()
                downloadThread?.interrupt()
                activeCall = null
                downloadThread = null
                activeRange = null
                activeReason = null
                blockStore.close()
                FileLocker.withFileLock(cacheDirectory, cacheFileName) {
                    DirectoryCacheRegistry.release(cacheDirectory, cacheFileName)
                }
                synchronized(waitLock) { waitLock.notifyAll() }
                TrimPlayLog.getInstance().v(
                    "TrimPlayCache",
                    "fncache terminal session released active protection taskKey=$taskKey"
                )
            }
        }

        /**
         * A closed session reads 0 and a released one returns terminalResult; each call refreshes
         * lastActivityAt for the idle sweep.
         */
        fun read(buffer: ByteArray, count: Int): Int {
            val result = synchronized(lock) {
                if (closed) return 0
                if (released) return terminalResult
                lastActivityAt = System.currentTimeMillis()
                readAvailable(buffer, count, allowFill = true)
            }
            // -11 (try again): wait briefly for the downloader before retrying once without starting a new fill
            if (result != -11 || !isWholeTask) return result
            // Waits outside the session lock so the downloader can write; an interrupt is
            // swallowed by runCatching. The retry passes allowFill false so it cannot start a
            // second warmup.
            synchronized(waitLock) { runCatching { waitLock.wait(1_000L) } }
            return synchronized(lock) { readAvailable(buffer, count, allowFill = false) }
        }

        /**
         * Caller holds lock. Serves cached bytes first; otherwise whole-task mode returns -11 or a
         * failed-block code, and other modes stream the missing bytes over HTTP and store them as
         * they pass.
         */
        fun readAvailable(buffer: ByteArray, count: Int, allowFill: Boolean): Int {
            if (closed) return 0
            if (released) return terminalResult
            // Reading at or past a known size is end of stream.
            if (count <= 0 || (totalSize > 0L && readPosition >= totalSize)) return 0
            val position = readPosition
            val cachedRange = ranges.firstOrNull { position >= it.start && position < it.end }
            if (totalSize > 0L && isComplete && position >= totalSize) return 0
            if (cachedRange != null) {
                // Never crosses the end of the cached span; the remainder comes on the next call.
                val limit = minOf(count.toLong(), cachedRange.end - position).toInt()
                var blockPosition = position
                var read = 0
                if (limit > 0 && blockPosition < cachedRange.end) {
                    val total = minOf(limit.toLong(), cachedRange.end - blockPosition).toInt()
                    // Read per 10 MiB block file, falling back to the whole data file when the block file is missing
                    while (read < total) {
                        // Example: blockPosition 25_000_000 is block 2 at offset 4_042_480, so at
                        // most 6_443_280 bytes can come from that block file before the loop moves
                        // to block 3.
                        val blockOffset = (blockPosition % 10_485_760L).toInt()
                        val chunk = minOf(total - read, 10_485_760 - blockOffset)
                        val dataFile = blockStore.dataFile
                        val blockIndex = blockPosition / 10_485_760L
                        val blockFile = File(blockStore.directory, "$blockIndex.block")
                        val bufferOffset = read
                        // A block file is used only when it is longer than the offset; otherwise
                        // the single data file is read at the absolute position.
                        val bytesRead = if (blockFile.exists() && blockFile.length() > blockOffset) {
                            blockStore.withBlockFile(blockIndex, blockFile) { file: RandomAccessFile ->
                                file.seek(blockOffset.toLong())
                                file.read(buffer, bufferOffset, chunk)
                            }
                        } else if (dataFile.exists() && dataFile.length() > blockPosition) {
                            RandomAccessFile(dataFile, "r").use { file ->
                                file.seek(blockPosition)
                                file.read(buffer, bufferOffset, minOf(chunk, (file.length() - blockPosition).toInt()))
                            }
                        } else {
                            -1
                        }
                        if (bytesRead <= 0) break
                        read += bytesRead
                        blockPosition += bytesRead
                        // A short read stops the loop and the bytes read so far are returned.
                        if (bytesRead < chunk) break
                    }
                }
                if (read > 0) {
                    readPosition += read
                    // Read position is persisted at most once every 5 s here.
                    scheduleMetaWrite(false)
                    if (skipFlush) return read
                    FileLocker.withFileLock(cacheDirectory, cacheFileName) {
                        taskIndex.touch(cacheFileName)
                    }
                    return read
                }
            }
            // Whole-task mode never fetches inline; it relies on the download thread and reports
            // misses to the caller.
            if (isWholeTask) {
                // Checks every 10 MiB block the requested count spans at readPosition.
                val failedBlock = findErrorBlock(count, readPosition)
                if (failedBlock == null) {
                    if (allowFill) {
                        startWarmupIfNeeded(readPosition)
                    }
                    // Data not cached yet: ask the caller to try again
                    return -11
                }
                // Logged once per block until data arrives for it again.
                if (reportedBlocks.add(failedBlock.blockIndex)) {
                    TrimPlayLog.getInstance().v(
                        "TrimPlayCache",
                        "fncache block exceeded error limit taskKey=$taskKey block=${failedBlock.blockIndex} count=${failedBlock.count} error=${failedBlock.message}"
                    )
                }
                // HTTP 401 error code expected by the player
                if (failedBlock.statusCode == 401) return -825242872
            } else {
                // A new request is opened when none is open or it was opened at a different
                // position.
                if (cachedResponse == null || responsePosition != position) {
                    closeResponse()
                    val rangeHeaders = headers.toMutableMap()
                    // isWholeTask is false in this branch, so end is -1: position 0 sends no Range
                    // header and position 500 sends "bytes=500-".
                    val end = if (!isWholeTask) -1L else {
                        var fallbackEnd = position + (chunkSize.takeIf { it > 0L } ?: 1_048_576L) - 1L
                        if (totalSize > 0L) fallbackEnd = fallbackEnd.coerceAtMost(totalSize - 1L)
                        fallbackEnd
                    }
                    val rangeHeader = when {
                        end > 0L -> "bytes=$position-$end"
                        position > 0L -> "bytes=$position-"
                        else -> ""
                    }
                    if (rangeHeader.isNotBlank()) rangeHeaders["Range"] = rangeHeader
                    val response = httpClient.newCall(originUrl, rangeHeaders).execute()
                    // Past the end: the size only grows, the response is closed, and 0 signals end
                    // of stream.
                    if (response.code == 416) {
                        totalSize = maxOf(
                            totalSize,
                            response.header("Content-Range")?.substringAfterLast('/', "")?.toLongOrNull() ?: -1L,
                            cachedBytes,
                            position
                        )
                        response.close()
                        return 0
                    }
                    if (!response.isSuccessful) {
                        val code = response.code
                        if (code == 401) unauthorizedAt[connectionKey] = System.currentTimeMillis()
                        response.close()
                        throw HttpStatusException(code)
                    }
                    // Validated only when a Range was sent; the response is closed before the
                    // error is rethrown.
                    if (rangeHeader.isNotBlank()) {
                        runCatching {
                            ContentRangeValidator.validate(response.code, position, response.header("Content-Range"))
                        }.onFailure { error ->
                            response.close()
                            throw error
                        }
                    }
                    FileLocker.withFileLock(cacheDirectory, cacheFileName) {
                        val total = response.header("Content-Range")?.substringAfterLast('/', "")?.toLongOrNull()
                            ?: response.header("Content-Length")?.toLongOrNull()?.plus(position)
                        if (total != null && total > 0L) totalSize = total
                        saveMetadata(response)
                    }
                    // Kept open so following reads can continue from the same stream.
                    cachedResponse = response
                    responsePosition = position
                }
                val response = cachedResponse
                if (response != null) {
                    val input = response.bodyStream
                    if (input != null) {
                        // Reads straight into the caller's buffer; the same bytes are then written
                        // to the block store.
                        val read = input.read(buffer, 0, count)
                        if (read < 0) {
                            closeResponse()
                            // At stream end, returns 0 at a known size; otherwise readAvailable is
                            // called again, which may open a new request at the same position.
                            return if (totalSize > 0L && readPosition >= totalSize) 0 else readAvailable(buffer, count, allowFill)
                        }
                        val readStart = readPosition
                        // Stores at the position the bytes came from, then advances readPosition
                        // under the file lock.
                        FileLocker.withFileLock(cacheDirectory, cacheFileName) {
                            addWrites(blockStore.write(readStart, buffer, read))
                            trackWritten(read)
                            readPosition = readStart + read
                        }
                        return read
                    }
                }
            }
            // I/O error
            return -5
        }

        /**
         * On the first miss, records lruStartedAt and schedules one delayed CacheFillRunnable when
         * warmupDelayMs is positive. Then, while warmup is not finished or after a full fill,
         * requests the next gap of chunkSize bytes (1 MiB if unset) from the requested position.
         */
        private fun startWarmupIfNeeded(requestedPosition: Long) {
            if (lruStartedAt <= 0L) {
                lruStartedAt = System.currentTimeMillis()
                finished = ranges.sumOf { it.size } <= 0L
                if (!warmupScheduled && warmupDelayMs > 0L) {
                    warmupScheduled = true
                    warmupTimer = cleanupExecutor.schedule(
                        CacheFillRunnable(this),
                        warmupDelayMs,
                        TimeUnit.MILLISECONDS
                    )
                }
            }
            if (!warmupFinished || fullFilled) {
                fetchNextGap(requestedPosition, chunkSize.takeIf { it > 0L } ?: 1_048_576L)?.let {
                    start(it.start, it.size, "warmup")
                }
            }
        }

        /**
         * Any block that receives data loses its reported mark (e.g. offset 21_000_000 is block
         * 2); spans are merged into ranges once 1 MiB is pending.
         */
        fun addWrites(writes: List<WrittenSpan>) {
            if (writes.isEmpty()) return
            val recoveredBlocks = writes.asSequence()
                .map { it.offset / 10_485_760L }
                .filter { it in reportedBlocks }
                .toSet()
            if (recoveredBlocks.isNotEmpty()) reportedBlocks.removeAll(recoveredBlocks)
            pendingWrites.addAll(writes)
            pendingBytes += writes.sumOf { it.length }
            if (pendingBytes >= 1_048_576L) flushPendingWrites()
        }

        /**
         * Marks each 10 MiB block the range [start, end) touches; e.g. start 10_000_000, end
         * 21_000_000 marks blocks 0 to 2. A fatal error sets count 6, past the findErrorBlock
         * threshold of 5, while non-fatal errors need six occurrences.
         */
        fun recordBlockError(
            start: Long,
            end: Long,
            error: Throwable,
            fatal: Boolean
        ) {
            synchronized(lock) {
                if (closed || end <= start) return
                val first = start / 10_485_760L
                val last = (end - 1L) / 10_485_760L
                val message = error.message ?: error.javaClass.simpleName
                for (index in first..last) {
                    val previous = blockErrors[index]
                    val errorCount = if (fatal) 6 else (previous?.count ?: 0) + 1
                    blockErrors[index] = FnCacheBlockError(
                        blockIndex = index,
                        count = errorCount,
                        message = message,
                        statusCode = error.statusCode()
                    )
                }
            }
        }

        /**
         * Reports nothing cached while the sidecar index file is missing.
         */
        fun getRanges(): List<ByteRange> = if (isSidecarMissing()) emptyList() else ranges

        /**
         * Non-LRU sessions are always evictable; for TASK_LRU the registry answer is cached for
         * the session's lifetime.
         */
        fun isEvictable(): Boolean {
            if (evictionMode != EvictionMode.TASK_LRU) return true
            if (!evictionChecked) {
                evictable = DirectoryCacheRegistry.isEvictable(cacheDirectory, cacheFileName)
                evictionChecked = true
            }
            return evictable
        }

        /**
         * Skipped until the size is known; all response headers are stored as JSON, and range
         * support is recorded when the reply is 206 or Accept-Ranges is "bytes". Database errors
         * are logged, not thrown.
         */
        fun saveMetadata(response: StreamingHttpResponse) {
            if (totalSize <= 0L) return
            val json = JSONObject()
            for ((key, value) in response.headers) {
                json.put(key, value)
            }
            val responseHeaders = json.toString()
            runCatching {
                database.upsertMetadata(
                    taskKey,
                    response.requestUrl,
                    totalSize,
                    response.header("Content-Type"),
                    response.code == 206 || response.header("Accept-Ranges").equals("bytes", ignoreCase = true),
                    response.header("ETag"),
                    response.header("Last-Modified"),
                    responseHeaders
                )
            }.onFailure { logDatabaseFailure("save metadata", it) }
        }

        /**
         * whence 0, 1 and 2 are relative to start, current position and end; the result is clamped
         * at 0, e.g. readPosition 100 with seek(-500, 1) gives 0. End-relative seeks return -5
         * while the size is unknown, and moving drops the open streaming response.
         */
        fun seek(offset: Long, whence: Int): Long {
            synchronized(lock) {
                if (closed || released) return terminalResult.toLong()
                lastActivityAt = System.currentTimeMillis()
                val newPosition = when (whence) {
                    0 -> offset
                    1 -> readPosition + offset
                    2 -> if (totalSize > 0L) totalSize + offset else return -5L
                    // Size query
                    65536 -> return if (totalSize > 0L) totalSize else cachedBytes
                    else -> return -5L
                }.coerceAtLeast(0L)
                if (newPosition != readPosition) {
                    closeResponse()
                    readPosition = newPosition
                }
                return readPosition
            }
        }

        /**
         * Checked without the lock first for a cheap exit, then again under it. If a download
         * thread is alive, a warmup inside its range and a second full fill are ignored, a running
         * warmup is superseded by a warmup or full fill, and every other case leaves the running
         * download alone.
         */
        fun start(offset: Long, length: Long, reason: String) {
            if (closed || released || offset < 0L) return
            synchronized(lock) {
                if (closed || released) return
                val current = downloadThread
                if (current?.isAlive == true) {
                    val currentRange = activeRange
                    val activeMode = activeReason
                    val warmupInsideActive = reason == "warmup" &&
                        currentRange != null &&
                        offset >= currentRange.start && offset < currentRange.end
                    val duplicateFullFill = reason == "full_fill" && activeMode == "full_fill"
                    // Only a running warmup may be replaced
                    when {
                        warmupInsideActive -> return
                        duplicateFullFill -> return
                        reason == "warmup" && activeMode == "warmup" -> Unit
                        reason == "full_fill" && activeMode == "warmup" -> Unit
                        else -> return
                    }
                    // Bumping the generation makes the old thread's isCurrent checks fail before
                    // its call is cancelled and the thread interrupted.
                    generation += 1L
                    activeCall?.cancel()
                    current.interrupt()
                    activeCall = null
                    downloadThread = null
                    activeRange = null
                    activeReason = null
                }
                // Negative length means to the end, or open-ended when the size is unknown;
                // otherwise clipped, e.g. offset 900, length 500, totalSize 1000 gives end 1000.
                val end = if (length < 0L) {
                    if (totalSize > 0L) totalSize else Long.MAX_VALUE
                } else {
                    (offset + length).let { requested ->
                        if (totalSize > 0L) requested.coerceAtMost(totalSize) else requested
                    }
                }
                if (end <= offset) return
                activeRange = ByteRange(offset, end)
                activeReason = reason
                // The new generation is captured and handed to DownloadTask, which compares
                // against it while writing.
                generation += 1L
                val expectedGeneration = generation
                val thread = Thread(
                    DownloadTask(this, offset, end, reason, expectedGeneration),
                    "FnCacheDownloader-$cacheFileName"
                )
                downloadThread = thread
                thread.start()
                if (reason != "warmup") {
                    TrimPlayLog.getInstance().v(
                        "TrimPlayCache",
                        "fncache downloader started taskKey=$taskKey reason=$reason range=$offset-$end"
                    )
                }
            }
        }

        /**
         * Starts downloading the first uncached gap anywhere in the file; nothing starts when
         * already fully filled, the size is unknown, or nothing is missing.
         */
        fun startFullFill() {
            val gap = synchronized(lock) {
                if (fullFilled) return
                if (totalSize <= 0L) null else fetchNextGap(0L, totalSize)
            } ?: return
            start(gap.start, gap.size, "full_fill")
        }

        /**
         * Example: start 10_485_000, length 1000 spans blocks 0 and 1; the first recorded block
         * whose count exceeds 5 is returned.
         */
        fun findErrorBlock(length: Int, start: Long): FnCacheBlockError? {
            if (start < 0L || length <= 0) return null
            val first = start / 10_485_760L
            val last = (start + length - 1L) / 10_485_760L
            return (first..last).mapNotNull { blockErrors[it] }.firstOrNull { it.count > 5 }
        }

        /**
         * Without force, writes at most once every 5 s; the timestamp is updated only after the
         * write under the file lock.
         */
        fun scheduleMetaWrite(force: Boolean) {
            if (!force && System.currentTimeMillis() - lastMetaWriteAt < 5_000L) return
            FileLocker.withFileLock(cacheDirectory, cacheFileName) {
                taskIndex.writeReadPosition(cacheFileName, readPosition, force)
                lastMetaWriteAt = System.currentTimeMillis()
            }
        }

        companion object {
            /**
             * Walks the cause chain for at most four throwables, stopping at a cycle; each message
             * becomes a single line capped at 160 characters, giving e.g. "IOException(reset) <-
             * SocketException".
             */
            fun describeChain(throwable: Throwable): String {
                val parts = ArrayList<String>()
                val seen = HashSet<Throwable>()
                var current: Throwable? = throwable
                while (current != null && parts.size < 4 && seen.add(current)) {
                    val message = current.message
                        ?.replace('\n', ' ')
                        ?.replace('\r', ' ')
                        ?.take(160)
                    val name = current.javaClass.simpleName
                    parts += if (message.isNullOrBlank()) name else "$name($message)"
                    current = current.cause
                }
                return parts.joinToString(" <- ")
            }
        }
    }
}
