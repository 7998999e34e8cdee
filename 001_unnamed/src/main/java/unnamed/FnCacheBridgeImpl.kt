/*
 * Connects a native player's cache callbacks to FnCache2 sessions keyed by cacheKey. Open builds a
 * CacheTask from its arguments, or from a config registered in ConfigRegistry under the same key.
 * It runs the task's setup under a file lock and stores the task in FnCache2.sessions only on
 * success. Read and seek look up that session and delegate to it, and close removes it. Failures
 * come back as -5 rather than as exceptions. Callers must open first, because read and seek on an
 * unknown key log and return -5.
 */
package unnamed

import com.welririx.libnetwork.network.StreamingHttpClientFactory
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.LinkedHashMap
import tv.danmaku.ijk.media.player.misc.IFNCacheBridge

class FnCacheBridgeImpl : IFNCacheBridge {
    override fun onFnCacheOpen(
        url: String,
        cacheDirectory: String?,
        cacheKey: String,
        evictionMode: String?,
        fillMode: String?,
        headerNames: Array<String>?,
        headerValues: Array<String?>?
    ): Int {
        // Locking on the FnCache2 class serializes opens, so the containsKey check and the insert
        // further down cannot interleave. A second open for a key that is already live returns 0
        // and builds nothing.
        synchronized(FnCache2::class.java) {
            if (FnCache2.sessions.containsKey(cacheKey)) {
                return 0
            }
            return runCatching {
                // Removing the config means it applies only to the open that consumes it. When a
                // config is present it supplies the task key, origin URL, modes, limits and miss
                // strategy instead of the arguments.
                val defaults = ConfigRegistry.remove(cacheKey)
                val dir = File(cacheDirectory.orEmpty())
                // Since && binds tighter than ||, this fails with -5 in three cases: the path is
                // an existing non-directory, it cannot be created, or it is not writable.
                if (dir.exists() && !dir.isDirectory || !dir.exists() && !dir.mkdirs() || !dir.canWrite()) {
                    LoggerHolder.getInstance().verbose(
                        "TrimPlayCache",
                        "fncache open failed: cache dir unavailable key=$cacheKey dir=$cacheDirectory"
                    )
                    return@runCatching -5
                }
                val header =
                    if (headerNames != null && headerValues != null) {
                        // Names pair with values by index up to the shorter array, and blank names
                        // are dropped. A repeated name keeps its first position in the
                        // LinkedHashMap but takes the later value.
                        val size = minOf(headerNames.size, headerValues.size)
                        val map = LinkedHashMap<String, String?>(size)
                        for (index in 0 until size) {
                            val headerName = headerNames[index]
                            if (!StringUtils.isBlank(headerName)) {
                                map[headerName] =
                                    headerValues[index]
                            }
                        }
                        map
                    } else {
                        MapUtils.prepareEmpty()
                        EmptyMapHolder.instance
                    }
                // Without a config, the session key is cut from cacheKey at ".__connection__.", so
                // per-connection keys can share one cache file.
                val sessionKey = if (defaults != null) defaults.taskKey else StringUtils.substringBefore(cacheKey, ".__connection__.")
                val originUrl = if (defaults != null) defaults.originUrl else url
                // The cache file name is the hex form of the SHA-256 of the UTF-8 session key. It
                // is therefore the same for every open of that key, and its metadata sits beside
                // it as "<name>.meta".
                val sha256 = MessageDigest.getInstance("SHA-256")
                val bytes = sessionKey.toByteArray(Charsets.UTF_8)
                val cacheFileName = ByteArrayJoiner.join(sha256.digest(bytes), ByteHexFormatter())
                val info = FnCache(dir)
                // The config wins. Otherwise the first FillMode whose key() matches the argument
                // is used, falling back to RANGED; eviction resolves the same way, falling back to
                // BLOCK_LRU.
                val fillModeValue = defaults?.fillMode
                    ?: FillMode.values().firstOrNull {
                        StringMatcher.equalsText(
                            it.key(),
                            fillMode,
                            true
                        )
                    } ?: FillMode.RANGED
                val eviction = defaults?.evictionMode
                    ?: EvictionMode.values().firstOrNull {
                        StringMatcher.equalsText(
                            it.key(),
                            evictionMode,
                            true
                        )
                    } ?: EvictionMode.BLOCK_LRU
                val client = StreamingHttpClientFactory.get(originUrl)
                val cacheFile = "$cacheFileName.meta"
                val exists = File(dir, cacheFile)
                val file = BlockFileCache(dir, cacheFileName)
                // Without a config both limits are 0.
                val maxSizeBytes = defaults?.maxSizeBytes ?: 0L
                val maxTaskCount = defaults?.maxTaskCount ?: 0
                // Whole-task filling implies the WHOLE_TASK miss strategy, and every other fill
                // mode fetches first, unless the config says otherwise.
                val missStrategy = defaults?.missStrategy ?: if (fillModeValue === FillMode.WHOLE_TASK)
                    MissStrategy.WHOLE_TASK
                else
                    MissStrategy.FETCH_FIRST
                // The probe timeout is 10 000 ms when a config was found or WHOLE_TASK filling is
                // used, and 0 otherwise.
                val wholeProbeTimeoutMillis = if (defaults != null || fillModeValue === FillMode.WHOLE_TASK) 10_000L else 0L
                // Blocks are fixed at 1 MiB, which is 1048576 bytes.
                val cacheTask = FnCache2.CacheTask(
                    taskKey = cacheKey,
                    url = originUrl,
                    client = client,
                    metadataName = sessionKey,
                    cacheFileName = cacheFileName,
                    cacheDirectory = dir,
                    metadataFile = exists,
                    maxStorage = file,
                    metadata = info,
                    headers = header,
                    maxSizeBytes = maxSizeBytes,
                    maxTaskCount = maxTaskCount,
                    fillMode = fillModeValue,
                    evictionMode = eviction,
                    missStrategy = missStrategy,
                    blockSizeBytes = 1048576L,
                    wholeProbeTimeoutMillis = wholeProbeTimeoutMillis
                )
                // ClearAllTasksAction runs under a lock keyed by the directory and cache file
                // name, and its Int result is the open status returned to the player.
                val result = FileLocks.withFileLock(
                    cacheTask.cacheDirectory,
                    cacheTask.cacheFileName,
                    ClearAllTasksAction(cacheTask, 0)
                ) as Int
                // A nonzero status leaves no session behind, so later reads and seeks on this key
                // get -5.
                if (result == 0) {
                    FnCache2.sessions[cacheKey] = cacheTask
                    FnCache2.ensureCleanupScheduled()
                }
                // The log shows the raw evictionMode and fillMode arguments, not the resolved
                // modes.
                LoggerHolder.getInstance().verbose(
                    "TrimPlayCache",
                    "fncache runtime open taskKey=$sessionKey result=$result length=${cacheTask.totalSize} cached=${cacheTask.cachedBytes()} evictionMode=$evictionMode fillMode=$fillMode headers=${header.size} sourceConfigHit=${defaults != null} maxSize=${defaults?.maxSizeBytes ?: 0L} maxTaskCount=${defaults?.maxTaskCount ?: 0}"
                )
                result
            }.getOrElse { error ->
                LoggerHolder.getInstance()
                    .verbose("TrimPlayCache", "fncache runtime open exception key=$cacheKey error=$error")
                -5
            }
        }
    }

    /**
     * Returns whatever the task's read returns. An exception becomes -5, or the internal marker
     * when its HTTP status is 401.
     */
    override fun onFnCacheRead(cacheKey: String, buffer: ByteArray, size: Int): Int {
        val nullableTask = FnCache2.sessions[cacheKey]
        if (nullableTask == null) {
            LoggerHolder.getInstance().verbose(
                "TrimPlayCache",
                "fncache runtime read failed: missing session key=$cacheKey size=$size"
            )
            return -5
        } else {
            val result = runCatching {
                nullableTask.read(buffer, size)
            }.getOrElse { error ->
                LoggerHolder.getInstance().verbose(
                    "TrimPlayCache",
                    "fncache runtime read exception key=$cacheKey size=$size error=${error.stackTraceToString()}"
                )
                if (OffsetUtils.httpStatusOf(error) == 401) {
                    -825242872
                } else {
                    -5
                }
            }
            // Either failure releases the task, but the task stays in sessions until close removes
            // it.
            when (result) {
                // Unauthorized: remember when it happened and report a plain I/O error to the player
                -825242872 -> {
                    FnCache2.unauthorizedAt[cacheKey] = System.currentTimeMillis()
                    nullableTask.release()
                    return -5
                }
                -5 -> {
                    nullableTask.release()
                }
            }
            return result
        }
    }

    /**
     * Passes offset and whence to the task unchanged. Any exception becomes -5L, and unlike read,
     * a failing seek does not release the task.
     */
    override fun onFnCacheSeek(cacheKey: String, offset: Long, whence: Int): Long {
        val nullableTask = FnCache2.sessions[cacheKey]
        if (nullableTask == null) {
            LoggerHolder.getInstance().verbose(
                "TrimPlayCache",
                "fncache runtime seek failed: missing session key=$cacheKey offset=$offset whence=$whence"
            )
            return -5L
        } else {
            return runCatching {
                nullableTask.seek(offset, whence)
            }.getOrElse { error ->
                LoggerHolder.getInstance().verbose(
                    "TrimPlayCache",
                    "fncache runtime seek exception key=$cacheKey offset=$offset whence=$whence error=${error.stackTraceToString()}"
                )
                -5L
            }
        }
    }

    @Throws(IOException::class)
    override fun onFnCacheClose(cacheKey: String) {
        val s = cacheKey
        // Removing the session first makes concurrent reads and seeks see a missing session. The
        // task is then closed under its own lock.
        val nullableTask = FnCache2.sessions.remove(s)
        if (nullableTask != null) {
            synchronized(nullableTask.lock) {
                nullableTask.close()
            }
        }
        // The config is dropped even when no session existed, so an unconsumed registration does
        // not outlive the close.
        ConfigRegistry.remove(s)
        if (nullableTask != null) {
            LoggerHolder.getInstance()
                .verbose("TrimPlayCache", "fncache session closed key=$s reason=protocol_close")
        }
        FnCache2.cancelCleanupIfIdle()
    }
}
