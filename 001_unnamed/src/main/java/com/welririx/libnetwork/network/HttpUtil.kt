package com.welririx.libnetwork.network

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.GsonBuilder
import com.welririx.libnetwork.network.cache.CacheInterceptor
import com.welririx.libnetwork.network.error.ApiException
import com.welririx.libnetwork.network.interceptor.AppInfoInterceptor
import com.welririx.libnetwork.network.interceptor.HeaderInterceptor
import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider
import com.welririx.libnetwork.network.interceptor.SignerInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.internal.tls.OkHostnameVerifier
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress
import java.net.Proxy
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import kotlin.coroutines.cancellation.CancellationException

/**
 * Builds the OkHttp client and the Retrofit instance for one NAS address: headers from the config's provider, app
 * info, the caller's interceptors, the response cache and, with a sign key, the request signature; DDNS hosts are
 * resolved through [SmartDns], a proxy is used when one is set, and TLS is checked by [httpsHostVerifier].
 */
class HttpUtil {

    class HttpConfig(
        var baseUrl: String = "",
        /** The NAS's own host name; a certificate for it is accepted when the address is an IP or another name. */
        var host: String? = null,
        var isTrustHost: Boolean = false,
        var isDDNS: Boolean = false,
        var proxyIP: String = "",
        var proxyPort: Int = 0,
        var signKey: String = "",
        var headerProvider: RequestHeaderProvider? = null,
    )

    companion object {
        /** The application context of the last init; the error types read their messages through it. */
        @JvmField
        var mContext: Context? = null
    }

    lateinit var config: HttpConfig
    lateinit var okHttpClient: OkHttpClient
    lateinit var retrofit: Retrofit

    fun init(context: Context, config: HttpConfig, additionInterceptor: Array<Interceptor> = emptyArray()) {
        mContext = context.applicationContext ?: context
        this.config = config
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        applyNetworkSettings(builder, config)
        builder.addInterceptor(HeaderInterceptor(config.headerProvider))
        builder.addInterceptor(AppInfoInterceptor(mContext!!))
        additionInterceptor.forEach { builder.addInterceptor(it) }
        builder.addInterceptor(CacheInterceptor())
        // Signed last, so the signature covers the params the interceptors above added.
        if (config.signKey.isNotBlank()) {
            builder.addInterceptor(SignerInterceptor(config.signKey))
        }
        okHttpClient = builder.build()
        val gson = GsonBuilder().registerTypeAdapterFactory(GsonTypeAdapterFactory()).create()
        retrofit = Retrofit.Builder()
            .baseUrl(if (config.baseUrl.endsWith("/")) config.baseUrl else config.baseUrl + "/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /** Runs a request; a thrown error becomes a response with the error's code and message. */
    suspend fun <T> requestResponse(block: suspend () -> BaseResponse<T>): BaseResponse<T> {
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiException.build(e).toResponse()
        }
    }

    /** DNS for a DDNS address: the address that answers first goes first. */
    fun ipv4DnsPriority(builder: OkHttpClient.Builder, config: HttpConfig) {
        builder.dns(Ipv4PriorityDns())
    }

    /**
     * A trusted host is taken as it is. Otherwise a certificate must pass the system's trust store or carry a valid
     * NAS signature, and its name must match the address or the NAS's own host name.
     */
    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    fun httpsHostVerifier(builder: OkHttpClient.Builder, config: HttpConfig) {
        if (config.isTrustHost) {
            val trustAll = object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
                override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
                override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
            }
            val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), SecureRandom()) }
            builder.sslSocketFactory(sslContext.socketFactory, trustAll)
            builder.hostnameVerifier { _, _ -> true }
            return
        }
        val (socketFactory, trustManager) = createTrimCertSslSocketFactory()
        builder.sslSocketFactory(socketFactory, trustManager)
        val host = config.host
        builder.hostnameVerifier { hostname, session ->
            OkHostnameVerifier.verify(hostname, session) ||
                (!host.isNullOrBlank() && OkHostnameVerifier.verify(host, session))
        }
    }

    /** A client for player streams: no body-reading interceptors, so a stream is handed on as it arrives. */
    fun initStreamingOkHttpClient(
        context: Context?,
        config: HttpConfig,
        connectTimeoutMillis: Long,
        readTimeoutMillis: Long,
        writeTimeoutMillis: Long,
        retryOnConnectionFailure: Boolean,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(retryOnConnectionFailure)
        applyNetworkSettings(builder, config)
        if (context != null) {
            builder.addInterceptor(AppInfoInterceptor(context))
        }
        return builder.build()
    }

    private fun applyNetworkSettings(builder: OkHttpClient.Builder, config: HttpConfig) {
        if (config.isDDNS) {
            val url = config.baseUrl.toHttpUrlOrNull()
            builder.dns(SmartDns(https = url?.isHttps ?: true, port = url?.port?.toString()))
        }
        if (config.proxyIP.isNotBlank() && config.proxyPort in 1..65535) {
            builder.proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(config.proxyIP, config.proxyPort)))
        }
        httpsHostVerifier(builder, config)
    }
}
