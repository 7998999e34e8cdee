package com.welririx.libnetwork.network

/**
 * 流式 HTTP 请求的连接配置。
 *
 * @property baseUrl 请求基地址
 * @property isTrustHost 是否信任该主机
 * @property isDDNS 是否为 DDNS 地址
 * @property proxyIP 代理 IP
 * @property proxyPort 代理端口
 */
data class StreamingHttpConfig(
    val baseUrl: String,
    val isTrustHost: Boolean = false,
    val isDDNS: Boolean = false,
    val proxyIP: String = "",
    val proxyPort: Int = 0,
)
