package unnamed

/** What a cached resource of the fncache proxy is, stored as [value] in cache_resource.resource_type. */
enum class ResourceType(val value: String) {
    RESOURCE("resource"),
    PLAYLIST("playlist"),
}

/** Whether a cached resource can be served, stored as [value] in cache_resource.status (1 = counted as cached). */
enum class ResourceState(val value: Int) {
    COMPLETED(1),
    INVALID(2),
}

typealias ResourceStatus = ResourceState

/**
 * Where an HLS task's cache stands, stored as [value] in http_proxy_hls_task.state: PROVISIONAL while it is being
 * filled, REUSABLE once every resource is in, DIRTY when a seek broke it up (the cache is wiped on the next start).
 */
enum class CacheStatus(val value: Int) {
    PROVISIONAL(0),
    REUSABLE(1),
    DIRTY(2),
}

typealias CacheState = CacheStatus

/** One cached resource under the name the proxy's resource cache uses. */
typealias CacheResource = FnCacheResource

internal typealias HlsTask = FnCacheHlsTask
