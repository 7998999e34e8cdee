package unnamed

import com.lorviro.app.App
import com.welririx.libnetwork.network.HttpUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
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
        httpUtil = HttpUtil().apply { init(App.d!!, config) }
        httpConfig = config
    }

    fun getHttpConfig(): HttpUtil.HttpConfig? = httpConfig

    fun getHttpUtil(): HttpUtil = httpUtil

    @JvmStatic
    fun <T> getService(service: Class<T>): T = httpUtil.create(service)
}
