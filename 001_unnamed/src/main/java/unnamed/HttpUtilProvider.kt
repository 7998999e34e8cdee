/*
 * Builds a new HttpUtil on every invocation, initialised with the application held by
 * LifecycleListeners, a fixed base URL, domain and app key, and a request interceptor followed by
 * a response-logging interceptor.
 */
package unnamed

import com.welririx.libnetwork.network.HttpUtil
import okhttp3.Interceptor

/**
 * 统一 HTTP 请求工具类
 */
class HttpUtilProvider : () -> HttpUtil {
    /**
     * Each call returns a fresh instance, so sharing one client means keeping the returned value.
     */
    override fun invoke(): HttpUtil {
        return HttpUtil().apply {
            init(
                LifecycleListeners.mApp,
                config = HttpUtil.HttpConfig(
                    baseUrl = "https://event.nas-vendor.example",
                    baseDomain = "event.nas-vendor.example",
                    appKey = "YOUR_APP_KEY"
                ),
                additionInterceptor = arrayOf<Interceptor>(
                    RequestInterceptor(),
                    ResponseLogInterceptor()
                )
            )
        }
    }
}
