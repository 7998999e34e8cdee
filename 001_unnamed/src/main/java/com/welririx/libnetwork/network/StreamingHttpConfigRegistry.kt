/*
 * Keeps one StreamingHttpConfig per endpoint in a ConcurrentHashMap shared by all callers. The
 * endpoint key is built from a URL's lowercased scheme and host plus its explicit or default port.
 * register stores a config under that key, and resolve reads it back, falling back to a config
 * holding only a scheme-and-authority base URL. updateProxy rewrites the proxy fields of an
 * existing entry atomically. register and updateProxy return the base URL only when the stored
 * value actually changed.
 */
package com.welririx.libnetwork.network

import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 * 按 endpoint（scheme://host:port）索引的全局配置注册表。
 */
object StreamingHttpConfigRegistry {

    private val configs = ConcurrentHashMap<String, StreamingHttpConfig>()

    internal fun endpointKey(url: String): String? {
        return try {
            val parsed = URI(url)
            val scheme = parsed.scheme?.lowercase() ?: return null
            val authority = parsed.host?.lowercase() ?: return null
            val port = when {
                parsed.port >= 0 -> parsed.port
                scheme == "http" -> 80
                scheme == "https" -> 443
                else -> return null
            }
            "$scheme://$authority:$port"
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * 按 url 推导出的 endpoint 注册配置；无法推导 endpoint 时返回 null。
     * 新值与旧值不同（包括首次注册）时返回该 baseUrl，否则返回 null。
     */
    fun register(config: StreamingHttpConfig): String? {
        val key = endpointKey(config.baseUrl) ?: return null
        val incoming = config.normalized()
        val previous = configs.put(key, incoming)
        // Compares the normalized values by data-class equality, so registering an equal config
        // again returns null.
        return config.takeIf { previous != incoming }?.baseUrl
    }

    /**
     * 返回 origin url 对应 endpoint 的已注册配置；未注册或无法解析时降级为仅含 baseUrl 的配置。
     */
    fun resolve(originUrl: String): StreamingHttpConfig {
        val key = endpointKey(originUrl) ?: return StreamingHttpConfig(transportBaseUrl(originUrl))
        return configs[key] ?: StreamingHttpConfig(transportBaseUrl(originUrl))
    }

    /**
     * 更新已注册 endpoint 的代理信息。
     * 配置发生变化时返回 baseUrl；未注册或配置未变化时返回 null。
     */
    fun updateProxy(baseUrl: String, proxyIP: String?, proxyPort: Int): String? {
        val key = endpointKey(baseUrl) ?: return null
        val requiresWrite = Ref.BooleanRef()
        // computeIfPresent returns only the new value, so the lambda records the change in a flag.
        // When the key is absent the lambda never runs and the flag stays false. A null proxyIP is
        // stored as "".
        val applyProxyUpdate: (String, StreamingHttpConfig) -> StreamingHttpConfig = { _, existing ->
            val updated = existing.copy(
                proxyIP = proxyIP ?: "",
                proxyPort = proxyPort,
            ).normalized()
            requiresWrite.element = updated != existing
            updated
        }
        configs.computeIfPresent(
            key,
            applyProxyUpdate
        )
        return baseUrl.takeIf { requiresWrite.element }
    }

    private fun transportBaseUrl(url: String): String {
        return runCatching {
            val parsed = URI(url)
            val scheme = parsed.scheme ?: return url
            val authority = parsed.rawAuthority ?: return url
            "$scheme://$authority/"
        }.getOrDefault(url)
    }
}
