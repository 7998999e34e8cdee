/*
 * Value record pairing a URL with its length, type, isPartSupport, etag and lastModified.
 */
package unnamed

data class FnCacheMetadata(
    val url: String,
    val contentLength: Long,
    val contentType: String?,
    val isPartSupport: Boolean,
    val etag: String?,
    val lastModified: String?,
)
