/*
 * Offers static helpers over the per-business playcache directories: deleting one business's
 * cache, wiping all of them, looking up a reusable playlist URL, and reporting size and task
 * counts. Each helper maps a business key to a directory through CachePaths, unless a non-blank
 * explicit path is supplied. The lookup and the statistics both read the structured index or
 * database, and both deal with resources that are marked complete but whose files are not.
 * Statistics reads under the database lock and repairs under a per-task file lock.
 */
package unnamed

import android.content.Context
import java.io.File
import java.net.URI
import java.security.MessageDigest
import java.util.Locale

internal class PlayCacheStore(
    private val appContext: Context,
    private val businessKey: String,
    private val listener: CacheProvider,
    private val cacheDir: File,
    private var expiryMillis: Long,
    private var maxEntries: Int,
) {
    // 默认上限 100 MiB
    private var maxBytes = 104_857_600L
    private var expiresAt = Long.MAX_VALUE
    private var lastAccess = 0L
    private var usedBytes = 0L

    companion object {
        /**
         * Volatile, so a map assigned on one thread is seen by readers on other threads.
         */
        @Volatile
        var logLevel: Map<*, *> = emptyMap<Any?, Any?>()

        /** 按业务根目录和缓存类型删除 fnCache2 下的索引和缓存文件。 */
        fun deleteTask(
            context: Context,
            businessKey: String,
            cacheType: String?,
            cacheDirPath: String?,
        ) {
            val type = CachePaths.parseCacheType(cacheType)
            // A non-blank explicit path wins. Otherwise the trimmed business key must be
            // non-empty, so a blank key throws only when no path is given.
            val file =
                cacheDirPath?.takeUnless { it.isBlank() }?.let { File(it).absoluteFile }
                    ?: run {
                        val trimmedKey = businessKey.trim()
                        require(trimmedKey.isNotEmpty()) { "TrimPlayCache businessKey must not be empty." }
                        CachePaths.resolveFile(
                            appContext = context.applicationContext,
                            fileName = trimmedKey,
                            type = type,
                        )
                    }
            FnCache2.clear(file)
        }

        /** 清理 playcache 下所有 fnCache2 数据和其余缓存文件。 */
        fun clearAll(context: Context) {
            val rootDir = File(context.applicationContext.cacheDir, "playcache")
            // listFiles returns null for a missing directory, and orEmpty then turns the wipe into
            // a no-op.
            rootDir.listFiles().orEmpty()
                .filter(File::isDirectory)
                .forEach { businessDir ->
                    businessDir.listFiles().orEmpty()
                        .forEach { file ->
                            if (file.name == CacheType2.FN_CACHE.fileName()) {
                                FnCache2.clear(file)
                                CachePaths.deleteIfEmpty(file)
                            } else {
                                file.deleteFile()
                            }
                        }
                    CachePaths.deleteIfEmpty(businessDir)
                }
            CachePaths.deleteIfEmpty(rootDir)
        }

        /** 按 fnCache2 结构化索引查找完整的 playlist 资源，并更新访问时间。 */
        fun findCachedUrl(
            context: Context,
            businessKey: String,
            cacheKey: String,
        ): String? {
            val trimmedBusiness = businessKey.trim()
            val trimmedCacheKey = cacheKey.trim()
            // Keys are trimmed first, so "  " for either key returns null without touching disk.
            if (trimmedBusiness.isEmpty() || trimmedCacheKey.isEmpty()) return null
            // The lookup always reads the FN_CACHE_HTTP_PROXY location, whatever type other
            // helpers were given.
            val cacheDir = CachePaths.resolveFile(
                appContext = context.applicationContext,
                fileName = trimmedBusiness,
                type = CacheType2.FN_CACHE_HTTP_PROXY,
            )
            if (!cacheDir.isDirectory) return null

            val resourceCache = ResourceCache(cacheDir)
            val index = resourceCache.index
            // A missing HLS task also returns null, since null never equals REUSABLE.
            if (index.getHlsTask(trimmedCacheKey)?.state != CacheStatus.REUSABLE) return null
            val resources = index.getResources(trimmedCacheKey)
            // Returns the first resource that is a completed playlist, has a complete file and
            // carries an http or https URL.
            return resources.firstNotNullOfOrNull { resource ->
                if (
                    resource.resourceType == ResourceType.PLAYLIST &&
                    resource.status == ResourceState.COMPLETED
                ) {
                    // A resource recorded as completed but whose file is incomplete is deleted and
                    // skipped, and the search moves on to the next resource.
                    if (!resource.isFileComplete()) {
                        resourceCache.deleteResource(resource)
                        return@firstNotNullOfOrNull null
                    }
                    // Failures are swallowed, so a timestamp update that throws does not stop the
                    // lookup. The touch happens even when the URL is rejected just below.
                    runCatching {
                        index.touchResource(
                            accessedAt = System.currentTimeMillis(),
                            hlsTaskKey = trimmedCacheKey,
                            resourceKey = resource.resourceKey,
                        )
                    }
                    resource.originalUrl.takeIf { url ->
                        runCatching {
                            val scheme = URI(url).scheme?.lowercase(Locale.US)
                            scheme in setOf("http", "https")
                        }.getOrDefault(false)
                    }
                }
                else null
            }
        }

        /**
         * 统计业务根目录下的真实缓存体积和任务数量。
         *
         * 任务数量按 taskKey 聚合，同一个 fnCache2 文件中的多个 taskKey 不会被折叠成一个任务。
         */
        fun getStats(
            context: Context,
            businessKey: String,
            cacheType: String?,
            cacheDirPath: String?,
        ): TrimPlayCacheInfo {
            val trimmedKey = businessKey.trim()
            // Unlike deleteTask, a non-empty key is required here even when an explicit path is
            // given, because the key is reported in the result.
            require(trimmedKey.isNotEmpty()) { "TrimPlayCache businessKey must not be empty." }
            val type = CachePaths.parseCacheType(cacheType)
            val cacheDir =
                cacheDirPath?.takeUnless { it.isBlank() }?.let { File(it).absoluteFile }
                    ?: CachePaths.resolveFile(context.applicationContext, trimmedKey, type)
            val store = FnCacheDatabase.getInstance(cacheDir)
            // 先找出已登记为完成、但文件不完整的资源并修复其统计。
            val resources = synchronized(store.lock) {
                store.openDatabase().query(
                    "cache_resource",
                    FnCacheDatabase.RESOURCE_COLUMNS,
                    "status = ? AND cached_length > 0",
                    arrayOf("1"),
                    null,
                    null,
                    null,
                ).use { cursor ->
                    buildList {
                        while (cursor.moveToNext()) {
                            add(FnCacheDatabase.readResource(cursor))
                        }
                    }
                }
            }
            var repairedCount = 0
            // The lock name is the hex SHA-256 of the task key, so the same key always maps to the
            // same 64-character lock.
            resources.filter { !it.isFileComplete() }.forEach { resource ->
                val lockKey =
                    MessageDigest.getInstance("SHA-256")
                        .digest(resource.taskKey.toByteArray(Charsets.UTF_8))
                        .joinToString("") { byte -> "%02x".format(byte) }
                TaskFileLock.withLock(store.rootDir, lockKey) {
                    if (store.repairResourceStats(resource)) repairedCount++
                }
            }
            if (repairedCount > 0) {
                LoggerHolder.instance.verbose(
                    "TrimPlayCache",
                    "fncache repaired invalid resource stats dir=${store.rootDir.path} count=$repairedCount",
                )
            }
            val stats = synchronized(store.lock) {
                val database = store.openDatabase()
                FnCacheDatabase.queryTaskKeys(database).forEach { taskKey -> store.getCachedSpans(taskKey) }
                // Block sizes and completed resource lengths are combined, summed per task_key,
                // and then totalled. For example, task A with blocks of 10 and 20 plus a resource
                // of 5, and task B with a resource of 7, give size 42 and count 2. Tasks with no
                // positive sizes are not counted.
                database.rawQuery(
                    "SELECT COALESCE(SUM(task_size), 0), COUNT(*) " +
                        "FROM (SELECT task_key, SUM(item_size) AS task_size " +
                        "FROM (SELECT task_key, cached_size AS item_size " +
                        "FROM cache_block WHERE cached_size > 0 " +
                        "UNION ALL " +
                        "SELECT task_key, cached_length AS item_size " +
                        "FROM cache_resource WHERE status = 1 AND cached_length > 0) " +
                        "GROUP BY task_key)",
                    null,
                ).use { cursor ->
                    if (!cursor.moveToFirst()) {
                        CacheTaskStats(0L, 0)
                    } else {
                        CacheTaskStats(cursor.getLong(0), cursor.getInt(1))
                    }
                }
            }
            // Existence and free space are read live from the directory, so they are reported even
            // when the directory is absent.
            return TrimPlayCacheInfo(
                businessKey = trimmedKey,
                cacheType = type.name,
                cacheDir = cacheDir.path,
                exists = cacheDir.exists(),
                sizeBytes = stats.sizeBytes,
                taskCount = stats.taskCount,
                availableBytes = cacheDir.usableSpace,
            )
        }
    }
}

/** 根据业务主键派生稳定目录，避免业务标识直接被文件系统解释。 */
private object CachePaths {
    /**
     * Builds playcache/<bucket>/<type file name> under the app cache dir. Characters outside
     * letters, digits, dot, underscore and hyphen become underscores, and the last three are
     * trimmed from both ends, so "my show" becomes my_show and "a b" and "a_b" share one bucket.
     * If nothing is left, as with "...", the bucket is the hex SHA-256 of the raw name.
     */
    fun resolveFile(
        appContext: Context,
        fileName: String,
        type: CacheType2,
    ): File {
        val cacheRoot = File(appContext.cacheDir, "playcache")
        val safeBusiness = fileName.replace(Regex("[^A-Za-z0-9._-]"), "_").trim('.', '_', '-')
        val bucket =
            safeBusiness.ifEmpty {
                MessageDigest.getInstance("SHA-256")
                    .digest(fileName.toByteArray(Charsets.UTF_8))
                    .joinToString("") { byte -> "%02x".format(byte) }
            }
        return File(File(cacheRoot, bucket), type.fileName())
    }

    fun deleteIfEmpty(file: File) {
        // Only an existing directory with no entries is removed; files and non-empty directories
        // are left, and the delete result is ignored.
        if (file.isDirectory && file.listFiles().orEmpty().isEmpty()) {
            file.delete()
        }
    }

    /**
     * Matches the enum name case-insensitively, so "fn_cache" works. Null or unknown names fall
     * back to FN_CACHE.
     */
    fun parseCacheType(name: String?): CacheType2 =
        CacheType2.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
            ?: CacheType2.FN_CACHE
}
