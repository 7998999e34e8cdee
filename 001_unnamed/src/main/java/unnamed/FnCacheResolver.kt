/*
 * Turns a playable URL into an "fncache:" URL and records a FnCacheSourceConfig for it in the
 * shared ConfigRegistry, keyed both by that URL and by a fresh connection key. resolveCacheUrl
 * builds the config from its arguments plus the fixed fill, eviction and miss modes in
 * cacheConfig. It logs the request with only hashes of the URL and keys, then returns the new URL.
 * release passes each connection entry whose owner key equals this instance's id to
 * ConfigRegistry.remove. prepare, cancel and clearCache do nothing.
 */
package unnamed

import android.content.Context
import android.net.Uri
import java.io.File
import java.security.MessageDigest
import java.util.UUID

class FnCacheResolver : CacheProvider {
    data class FnCacheProviderConfig(
        val fillMode: FillMode,
        val evictionMode: EvictionMode,
        val missStrategy: MissStrategy,
        val cacheFileMaxSizeBytes: Long = 1048576L,
        val wholeTaskFullFillDelayMs: Long = 10000L,
    )

    /**
     * Random per instance; release uses it to find which registry entries this resolver created.
     */
    val instanceId = java.util.UUID.randomUUID().toString()
    val cacheConfig =
        FnCacheProviderConfig(
            fillMode = FillMode.WHOLE_TASK,
            evictionMode = EvictionMode.TASK_LRU,
            missStrategy = MissStrategy.WHOLE_TASK,
        )

    override fun prepare() = Unit

    override fun cancel() = Unit

    override fun clearCache() = Unit

    override fun resolveCacheUrl(
        context: Context,
        originUrl: String,
        cacheKey: String,
        headers: HashMap<String, String>?,
        cacheDirectory: File,
        cacheMaxSizeBytes: Long,
        cacheMaxTaskCount: Int,
    ): String {
        // A new UUID on every call gives each resolution its own connection even for the same
        // cacheKey, e.g. two calls with key "a" give two different keys, both starting
        // "a.__connection__.".
        val connectionKey = "$cacheKey.__connection__.${java.util.UUID.randomUUID()}"
        // The connection key travels in the URL fragment so the cache layer can map requests back
        val fnCacheOriginUrl =
            Uri.parse(originUrl)
                .buildUpon()
                .fragment("trim_fncache_connection=$connectionKey")
                .build()
                .toString()
        val fnCacheUrl = "fncache:$fnCacheOriginUrl"
        TrimLogger.LoggerHolder
            .instance
            .verbose(
                "TrimPlayCache",
                "fncache resolve request " +
                    "key=$cacheKey cacheDir=${cacheDirectory.path} " +
                    "maxSize=$cacheMaxSizeBytes maxTaskCount=$cacheMaxTaskCount " +
                    "fillMode=${cacheConfig.fillMode.label} evictionMode=${cacheConfig.evictionMode.label} " +
                    "missStrategy=${cacheConfig.missStrategy} " +
                    "cacheFileMaxSize=${cacheConfig.cacheFileMaxSizeBytes} " +
                    "fullFillDelayMs=${cacheConfig.wholeTaskFullFillDelayMs} " +
                    "headers=${headers?.size ?: 0} " +
                    "urlHash=${
                        MessageDigest
                            .getInstance("SHA-256")
                            .digest(originUrl.toByteArray(Charsets.UTF_8))
                            .joinToString("") {
                                "%02x".format(it)
                            }
                    }",
            )
        val config =
            FnCacheSourceConfig(
                registryOwnerKey = this@FnCacheResolver.instanceId,
                originUrl = originUrl,
                fnCacheUrl = fnCacheUrl,
                connectionKey = connectionKey,
                taskKey = cacheKey,
                cacheDirectory = cacheDirectory,
                headers = headers.orEmpty(),
                maxSizeBytes = cacheMaxSizeBytes,
                maxTaskCount = cacheMaxTaskCount,
                fillMode = cacheConfig.fillMode,
                evictionMode = cacheConfig.evictionMode,
                missStrategy = cacheConfig.missStrategy,
            )
        // Both maps point to the same config object, so lookups by URL and by connection key see
        // one set of settings.
        ConfigRegistry.configsByUrl[fnCacheUrl] = config
        ConfigRegistry.connections[connectionKey] = config
        TrimLogger.LoggerHolder
            .instance
            .verbose(
                "TrimPlayCache",
                "fncache enabled taskKey=$cacheKey " +
                    "connectionHash=${connectionKey.sha256()} " +
                    "fnCacheUrlHash=${fnCacheUrl.sha256()}",
            )
        return fnCacheUrl
    }

    override fun release() {
        val ownerKey = this.instanceId
        if (ownerKey.isNotBlank()) {
            for (config in ConfigRegistry.connections.values) {
                if (config.registryOwnerKey == ownerKey) {
                    ConfigRegistry.remove(config.connectionKey)
                }
            }
        }
    }
}
