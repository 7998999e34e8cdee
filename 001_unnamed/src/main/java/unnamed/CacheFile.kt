package unnamed

/** A file the fncache proxy has committed: where it is, its size, and when it was written (ms). */
data class CacheFile(
    val path: String,
    val length: Long,
    val lastModified: Long,
)
