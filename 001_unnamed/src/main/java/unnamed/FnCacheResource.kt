/*
 * Describes one cached network resource: where it came from, where its bytes live locally, how
 * many bytes are stored out of the total, its validators and its state.
 */
package unnamed

/**
 * The secondary constructor fills etag and lastModified from the first header whose name matches
 * ignoring case, so an "etag" key counts, and they stay null when no header matches. Status is
 * COMPLETED only when isComplete is true, otherwise INVALID.
 */
data class FnCacheResource(
    val taskKey: String,
    val resourceKey: String,
    val resourceType: ResourceType,
    val originalUrl: String,
    val localPath: String,
    val rangeHeader: String?,
    val contentLength: Long,
    val cachedLength: Long,
    val etag: String?,
    val lastModified: String?,
    val responseHeaders: LinkedHashMap<String, String>,
    val createTimeMs: Long,
    val lastAccessTimeMs: Long,
    val status: ResourceState
) {
    /** A resource a writer has just committed to [cacheFile]; [lastModified] is when (ms). */
    constructor(
        taskKey: String,
        resourceKey: String,
        originalUrl: String,
        contentLength: Long,
        responseHeaders: LinkedHashMap<String, String>,
        isComplete: Boolean,
        lastModified: Long,
        resourceType: ResourceType,
        cacheFile: CacheFile,
        rangeHeader: String?,
    ) : this(
        taskKey, resourceKey, resourceType, originalUrl, cacheFile.path, rangeHeader, contentLength, cacheFile.length,
        responseHeaders.entries.firstOrNull { it.key.equals("ETag", ignoreCase = true) }?.value,
        responseHeaders.entries.firstOrNull { it.key.equals("Last-Modified", ignoreCase = true) }?.value,
        responseHeaders, lastModified, lastModified,
        if (isComplete) ResourceState.COMPLETED else ResourceState.INVALID,
    )

    /**
     * Alias that returns localPath.
     */
    val filePath: String get() = localPath

    fun isFileComplete(): Boolean = isComplete
}
