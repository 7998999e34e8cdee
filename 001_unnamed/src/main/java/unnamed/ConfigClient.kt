package unnamed

import com.lorviro.app.App
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.libnetwork.network.HttpUtil
import com.welririx.libnetwork.network.error.ApiException
import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider
import com.welririx.libnetwork.network.interceptor.RequestHeaderProviders
import com.welririx.libnetwork.network.interceptor.RequestParamProvider
import com.welririx.libnetwork.network.interceptor.RequestParamProviders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The video centre's API client (/v/api/...): one [HttpUtil] for the NAS address NetworkConfig holds, rebuilt when
 * that address, its host, trust, DDNS or proxy change; requests carry the login token and the Dart side's headers.
 * Its scope runs the fire-and-forget calls (play records).
 */
object ConfigClient : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    @JvmField
    var httpUtil: HttpUtil = HttpUtil()

    private var httpConfig: HttpUtil.HttpConfig? = null

    /** appKey is the NAS's host name, useHttps whether its certificate is trusted as it is. */
    fun init(baseUrl: String, appKey: String, useHttps: Boolean, ddnsEnabled: Boolean) {
        update(baseUrl, appKey, useHttps, ddnsEnabled, "", 0)
    }

    fun update(baseUrl: String, appKey: String, useHttps: Boolean, ddnsEnabled: Boolean, host: String, port: Int) {
        val config = HttpUtil.HttpConfig(
            baseUrl = baseUrl,
            host = appKey,
            isTrustHost = useHttps,
            isDDNS = ddnsEnabled,
            proxyIP = host,
            proxyPort = port,
        )
        config.headerProvider = AppHeaderProvider()
        httpUtil = HttpUtil().apply { init(App.application!!, config) }
        httpConfig = config
    }

    /**
     * The request parameters and headers of the clients that bring none of their own (the library's providers, read
     * on every request).
     */
    fun setCallbacks(paramProvider: RequestParamProvider, headerProvider: RequestHeaderProvider) {
        RequestParamProviders.provider = paramProvider
        RequestHeaderProviders.provider = headerProvider
    }

    fun getHttpConfig(): HttpUtil.HttpConfig? = httpConfig

    fun getHttpUtil(): HttpUtil = httpUtil

    @JvmStatic
    fun <T> getService(service: Class<T>): T = httpUtil.create(service)

    /**
     * Runs one API call in the client's scope: an answer with code 0 hands its data to [onSuccess]; any other answer,
     * or a thrown error (no network, timeout, bad certificate...) as its error type's code, hands code and message to
     * [onError]. Both run on the main thread.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> request(
        block: suspend () -> BaseResponse<T>,
        onError: (Int?, String?) -> Any? = { _, _ -> null },
        onSuccess: (T?) -> Any?,
    ): Job = launch {
        val response = try { block() } catch (e: Exception) { ApiException.build(e).toResponse() }
        withContext(Dispatchers.Main) {
            if (response.isSuccess()) onSuccess(response.data) else onError(response.code, response.msg)
        }
    }
}
