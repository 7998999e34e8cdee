package unnamed

/**
 * One cached resource of a task, keyed by taskKey and resourceKey, with its stored response
 * headers.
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
)
