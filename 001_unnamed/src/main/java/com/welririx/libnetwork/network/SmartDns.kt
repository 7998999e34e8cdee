package com.welririx.libnetwork.network

import com.welririx.libnetwork.network.interceptor.IpValidator
import java.net.InetAddress
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Dns

/**
 * SmartDns 是一个自定义的 DNS 解析实现类。
 * 它实现了 OkHttp 的 Dns 接口，支持本地缓存和异步 IP 地址校验。
 *
 * @see IpValidator
 *
 * @param cacheTtlMillis 缓存有效期，单位毫秒，默认为 5 分钟。
 * @param validationPath 用于校验 IP 的路径，默认为 "/trimfn"。
 * @param https 是否使用 HTTPS 协议进行校验，默认为 true。
 * @param port 指定端口号，默认为 null。
 * @param maxParallelChecks 最大并行 IP 校验数量，默认为 4。
 */
class SmartDns(
    private val cacheTtlMillis: Long = TimeUnit.MINUTES.toMillis(5),
    private val validationPath: String = "/trimfn",
    private val https: Boolean = true,
    private val port: String? = null,
    private val maxParallelChecks: Int = 4,
) : Dns {
    private val TAG = "SmartDns"

    data class CachedResult(
        val addresses: List<InetAddress>,
        val timestamp: Long
    )

    // 使用 ConcurrentHashMap 缓存以 hostname 为键的 DNS 解析结果
    private val cache = ConcurrentHashMap<String, CachedResult>()

    /**
     * 根据 hostname 解析出 IP 地址列表。
     *
     * 解析流程：
     * - 如果缓存中存在且未过期，直接返回缓存结果。
     * - 否则调用系统解析获取所有 IP。
     * - 按批异步校验 IP，筛选出有效 IP；某一批得到有效 IP 后即不再校验后续批次。
     * - 最终结果放入缓存并返回；若无有效 IP，则以全部 IP 作为结果。
     *
     * @param hostname 要解析的主机名。
     * @return 解析得到的 IP 地址列表。
     */
    override fun lookup(hostname: String): List<InetAddress> {
        val now = System.currentTimeMillis()
        cache[hostname]?.let {
            // An entry is reused only while younger than the TTL; at exactly cacheTtlMillis the
            // host is resolved again.
            if (now - it.timestamp < cacheTtlMillis) return it.addresses
        }

        /**
         * An unresolvable host throws here, before anything is cached.
         */
        val allIps = InetAddress.getAllByName(hostname).toList()
        val scope = CoroutineScope(Dispatchers.IO)
        /**
         * Synchronized because validations running on IO threads add to this list concurrently.
         */
        val validIps = Collections.synchronizedList(mutableListOf<InetAddress>())

        /**
         * Blocks the calling thread, since lookup must return a finished list.
         */
        runBlocking {
            // maxParallelChecks must be positive: 10 IPs with 4 per batch give batches of 4, 4 and
            // 2.
            for (chunk in allIps.chunked(maxParallelChecks)) {
                val jobs = chunk.map { ip ->
                    scope.launch {
                        if (IpValidator.validate(
                                ip.hostAddress,
                                hostname,
                                port,
                                validationPath,
                                https
                            )
                        ) {
                            validIps.add(ip)
                        }
                    }
                }
                // Waits for the whole batch so the check below sees every result from it.
                jobs.joinAll()
                if (validIps.isNotEmpty()) break // 找到有效 IP 即停止校验后续批次
            }
        }
        /**
         * The timestamp is taken before validation, so validation time counts toward the TTL.
         */
        cache[hostname] = CachedResult(validIps, now)

        // 缓存中保存的是同一个列表，因此缓存结果也会包含回退的全部 IP
        if (validIps.isEmpty()) validIps.addAll(allIps)
        return validIps
    }
}
