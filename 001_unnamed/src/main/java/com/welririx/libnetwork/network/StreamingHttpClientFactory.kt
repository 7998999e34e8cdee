/*
 * Caches streaming HTTP clients, keyed by the resolved endpoint config, the timeouts, the retry
 * flag and whether a context is known. configure stores the application context and registers a
 * config, and updateProxy changes proxy settings. When the registry returns an endpoint from
 * either call, the cached clients whose base URL maps to that endpoint key are dropped. get
 * resolves the URL to a config and returns a matching cached client, or else builds an
 * OkHttp-backed one under the clients lock. Eviction and creation both run under that lock, so
 * they cannot interleave.
 */
package com.welririx.libnetwork.network

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

object StreamingHttpClientFactory {
    @Volatile
    private var applicationContext: Context? = null
    private val clients = ConcurrentHashMap<ClientKey, StreamingHttpClient>()

    @JvmStatic
    fun configure(context: Context, config: StreamingHttpConfig) {
        // Only the application context is kept, so an Activity passed in is not retained here.
        applicationContext = context.applicationContext
        synchronized(clients) {
            // A non-null endpoint means the cached clients for it were built from older settings,
            // so they are removed under the same lock get uses to create clients.
            StreamingHttpConfigRegistry.register(config)?.let(::removeClientsForEndpointLocked)
        }
    }

    /**
     * Callers must hold the clients lock. Keys are compared by endpoint key rather than raw URL,
     * so every base URL mapping to the same key is evicted, and an endpoint with no key evicts
     * nothing.
     */
    private fun removeClientsForEndpointLocked(endpoint: String) {
        val endpointKey = StreamingHttpConfigRegistry.endpointKey(endpoint) ?: return
        // Iterating a copy of the keys avoids walking the live key set while entries are removed
        // from it.
        clients.keys.toList().forEach { key ->
            if (StreamingHttpConfigRegistry.endpointKey(key.config.baseUrl) == endpointKey) {
                clients.remove(key)
            }
        }
    }

    @JvmStatic
    fun updateProxy(baseUrl: String, proxyIP: String?, proxyPort: Int) {
        synchronized(clients) {
            StreamingHttpConfigRegistry.updateProxy(baseUrl, proxyIP, proxyPort)?.let(::removeClientsForEndpointLocked)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun get(
        originUrl: String,
        connectTimeoutMs: Long = 30_000L,
        readTimeoutMs: Long = 60_000L,
        writeTimeoutMs: Long = 30_000L,
        retryOnConnectionFailure: Boolean = false,
    ): StreamingHttpClient {
        // This lookup takes no lock, so a hit for the current config returns without
        // synchronizing.
        val initialConfig = StreamingHttpConfigRegistry.resolve(originUrl)
        val initialKey = ClientKey(
            config = initialConfig,
            connectTimeoutMs = connectTimeoutMs,
            readTimeoutMs = readTimeoutMs,
            writeTimeoutMs = writeTimeoutMs,
            retryOnConnectionFailure = retryOnConnectionFailure,
            appInfoEnabled = applicationContext != null,
        )

        clients[initialKey]?.let { return it }
        return synchronized(clients) {
            // The config is resolved again inside the lock because configure or updateProxy may
            // have changed it, and evicted clients, since the first resolve.
            val config = StreamingHttpConfigRegistry.resolve(originUrl)
            val clientKey = initialKey.copy(config = config)
            // A client is built only when none exists for this key, so concurrent callers with
            // equal arguments end up sharing one instance.
            clients[clientKey] ?: OkHttpStreamingHttpClient(
                HttpUtil().initStreamingOkHttpClient(
                    context = applicationContext,
                    config = config.toHttpConfig(),
                    connectTimeoutMillis = connectTimeoutMs,
                    readTimeoutMillis = readTimeoutMs,
                    writeTimeoutMillis = writeTimeoutMs,
                    retryOnConnectionFailure = retryOnConnectionFailure,
                )
            ).also { clients[clientKey] = it }
        }
    }

    /**
     * Equal keys share a client, and appInfoEnabled keeps clients built before a context was
     * configured apart from those built after.
     */
    data class ClientKey(
        val config: StreamingHttpConfig,
        val connectTimeoutMs: Long,
        val readTimeoutMs: Long,
        val writeTimeoutMs: Long,
        val retryOnConnectionFailure: Boolean,
        val appInfoEnabled: Boolean,
    )
}

/**
 * The proxy is kept only when both parts are usable; for example, a proxyPort of 0 or 70000, or a
 * blank proxyIP, turns into proxyIP "" and proxyPort 0.
 */
internal fun StreamingHttpConfig.normalized(): StreamingHttpConfig {
    if (!proxyIP.isBlank() && proxyPort in 1..65535) return this
    return copy(proxyIP = "", proxyPort = 0)
}

/**
 * Maps the config field by field into HttpUtil's config type for building the OkHttp client.
 */
private fun StreamingHttpConfig.toHttpConfig(): HttpUtil.HttpConfig {
    return HttpUtil.HttpConfig(
        baseUrl = baseUrl,
        isTrustHost = isTrustHost,
        isDDNS = isDDNS,
        proxyIP = proxyIP,
        proxyPort = proxyPort,
    )
}
