/*
 * Holds the immutable settings for one cache source. Unless they are given, each cache file is
 * capped at 1048576 bytes (1 MiB) and the whole-task fill delay is 10000 ms.
 */
package unnamed

import java.io.File

data class FnCacheSourceConfig internal constructor(
    val registryOwnerKey: String,
    val originUrl: String,
    val fnCacheUrl: String,
    val connectionKey: String,
    val taskKey: String,
    val cacheDirectory: File,
    val headers: Map<String, String>,
    val maxSizeBytes: Long,
    val maxTaskCount: Int,
    val fillMode: FillMode,
    val evictionMode: EvictionMode,
    val missStrategy: MissStrategy,
    val cacheFileMaxSizeBytes: Long = 1048576L,
    val wholeTaskFullFillDelayMs: Long = 10000L,
)
