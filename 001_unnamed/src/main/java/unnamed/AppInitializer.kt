/*
 * Sets up the app's SDKs, storage, background work and HTTP stack, and can be called again to
 * switch server address or token. init runs one-time phases guarded by flags, then passes a new
 * HttpUtil.HttpConfig to apply, which rebuilds PhotoHttpUtil only for a changed base URL or when
 * forced. It then feeds an OkHttp builder to Glide and, from the address and login comparison,
 * decides whether the upload and download API instances are recreated.
 */
package unnamed

import android.app.Application
import android.view.Gravity
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.hjq.toast.Toaster
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welririx.libnetwork.network.HttpUtil
import com.welririx.libnetwork.network.interceptor.AppInfoInterceptor
import com.welririx.libnetwork.network.interceptor.RequestInterceptor
import com.welririx.libnetwork.network.interceptor.logging.LoggingInterceptor
import com.welririx.libtrimkit.help.image.glide.AppGlideModuleIml
import com.welririx.trimphotolib.service.interceptor.TokenErrorInterceptor
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.mmkv.MMKV
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * 应用统一初始化入口
 *
 * 1. 接收环境参数（域名、Host、是否信任 Host、Token、是否开启 DDNS）。
 * 2. 初始化第三方组件（Toaster、MMKV、Glide、网络库、多语言引擎等）。
 * 3. 按地址与登录信息是否变化，刷新上传/下载使用的接口实例。
 */
object AppInitializer {
    /**
     * Set on every init call; createOkHttpBuilder and apply read it, so calling either before init
     * fails with an uninitialized-property error.
     */
    lateinit var mApp: Application

    fun getApp(): Application = mApp
    /**
     * Only null versus non-null matters: it is set before the first phase's try, so that phase
     * runs at most once even if one of its calls throws.
     */
    private var initStarted: Boolean? = null
    private var mmkvInitialized = false
    /**
     * When set, init replaces the GlideUrl loader here with one using the new client; when null,
     * the builder goes to the Glide module instead.
     */
    var glideRegistry: Registry? = null
    var baseUrl: String = "http://192.168.14.205"
    /**
     * Base URL last passed to PhotoHttpUtil.initHttpUtil; apply compares against it to skip
     * rebuilding for an unchanged address.
     */
    private var lastBaseUrl: String = ""
    private var initJob: Job? = null
    /** 会话有效性标记 */
    var sessionValid: Boolean = false
    /** Set by the photo library once it has set up its shared modules in this process. */
    var modulesInitialized: Boolean = false
    /**
     * Replaced on each init; its fields are the default values for the next init call's
     * parameters.
     */
    var httpConfig: HttpUtil.HttpConfig = HttpUtil.HttpConfig(baseUrl = baseUrl)

    /**
     * SupervisorJob keeps one failing child from cancelling the scope; Main.immediate starts work
     * without re-dispatching when already on the main thread.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate
    )
    
    /**
     * Returns a new builder on each call; the four application interceptors run in the order
     * added, and GlideNetworkInterceptor, as a network interceptor, sees requests after them.
     */
    fun createOkHttpBuilder(config: HttpUtil.HttpConfig): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(80, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .apply {
                if (config.isDDNS) {
                    PhotoHttpUtil.getHttpUtil().ipv4DnsPriority(this, config)
                }
            }
            .apply {
                PhotoHttpUtil.getHttpUtil().httpsHostVerifier(this, config)
            }
            .apply {
                // 1. 全局 Header 注入器
                this.addInterceptor(com.welririx.trimphotolib.service.interceptor.HeaderInsertInterceptor())

                // 2. 错误 Token 拦截
                this.addInterceptor(com.welririx.trimphotolib.service.interceptor.TokenErrorInterceptor())

                // 3. 应用信息拦截
                this.addInterceptor(AppInfoInterceptor(mApp))

                // 4. 网络日志拦截
                this.addInterceptor(LoggingInterceptor.Builder()
                    .loggable(false)
                    .setLevel(com.welririx.libnetwork.network.interceptor.logging.Level.BASIC)
                    .log(4)
                    .request("GlideRequest")
                    .response("GlideResponse")
                    .build())
                this.addNetworkInterceptor(GlideNetworkInterceptor())
            }
    }

    fun init(
        application: Application,
        baseUrl: String = httpConfig.baseUrl,
        host: String? = httpConfig.host,
        trustHost: Boolean = httpConfig.isTrustHost,
        token: String = TokenState.token,
        ddns: Boolean = httpConfig.isDDNS
    ) {
        // 判断地址与 Token 是否与当前配置一致
        val toBoolean = baseUrl.equals(httpConfig.baseUrl, ignoreCase = true)
        // Both comparisons must run before apply overwrites httpConfig and TokenState.token, or
        // they would compare the new values with themselves.
        val toBoolean2 = token.equals(TokenState.token, ignoreCase = true)
        mApp = application

        // --- 第一阶段：基础 SDK 组件启动 ---
        if (initStarted == null) {
            initStarted = true
            try {
                // UI 工具环境初始化
                Toaster.init(mApp)
                Toaster.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2px(mApp, 60f))
                // 资源预览初始化
                PreviewResources.instance.initialize(mApp)
                SmartRefreshLayout.setDefaultRefreshHeaderCreator(AppRefreshHeaderCreator())

                // 网络状态及地图环境
                NetworkStateMonitor.init(mApp)
                TencentMapInitializer.setAgreePrivacy(true)
                TencentLocationManager.setUserAgreePrivacy(true)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // --- 第二阶段：存储与持久层 ---
        if (!mmkvInitialized) {
            MMKV.initialize(mApp)
            mmkvInitialized = true
        }

        // --- 第三阶段：后台任务调度 ---
        if (initJob == null) {
            NetworkStateMonitor.connectedListeners.add(ClearCacheAction())

            // Launched on the main-thread scope; the Job is kept only so this phase is not
            // repeated.
            initJob = scope.launch { MobileNetworkBackupToastCoroutine().invoke() }
        }

        // --- 第四阶段：网络基座配置 ---
        apply(
            HttpUtil.HttpConfig(
                baseUrl = baseUrl,
                host = host,
                isTrustHost = trustHost,
                isDDNS = ddns
            ).also { httpConfig = it }, token,
        )

        val builder = createOkHttpBuilder(httpConfig)
        val registry = glideRegistry
        if (registry != null) {
            val client = builder.build()
            registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
        } else {
            AppGlideModuleIml.glideConfig = PhotoGlideModule(builder)
        }

        // --- 第五阶段：业务灌入与状态恢复 ---

        // 1. 多语言引擎
        TolgeeHelper.init(mApp, listOf("YOUR_PROJECT_ID"), AlbumPrefs.getInstance().getBoolean("album_tolgee", false))


        // 2. 比较持久化的登录信息与当前登录信息
        val cachedUser = UserSession.getCachedLoginInfo()
        // Compares uid and machineId through safe calls, so when the cached and current login info
        // are both null, both sides are null and the session counts as unchanged.
        val isSessionValid = cachedUser?.uid == UserSession.currentLoginInfo?.uid &&
                    cachedUser?.machineId == UserSession.currentLoginInfo?.machineId

        // Example: same base URL and user but a new token recreates both APIs; same URL, user and
        // token leaves them untouched; any URL or user change resets sessionValid and recreates
        // them.
        if (toBoolean && isSessionValid) {
            // 地址与登录信息均未变化：仅在 Token 变化时刷新接口实例
            if (!toBoolean2) {

                // 上传引擎，刷新 TrimPhotoApi 实例
                PhotoUploadHelper.flowController.api = PhotoUploadHelper.flowController.apiFactory.invoke() as TrimPhotoApi

                // 下载引擎，刷新 TrimPhotoApi 实例
                CacheMaps.api = PhotoHttpUtil.getApiService()

            }
            
        } else {
            // 3. 地址或登录信息发生变化：重置会话标记
            sessionValid = false

            // 上传引擎，刷新 TrimPhotoApi 实例
            PhotoUploadHelper.flowController.api = PhotoUploadHelper.flowController.apiFactory.invoke() as TrimPhotoApi

            // 下载引擎，刷新 TrimPhotoApi 实例
            CacheMaps.api = PhotoHttpUtil.getApiService()
        }
    }
    
    /**
     * Always stores the base URL, token and PhotoHttpUtil's proxy settings; rebuilds PhotoHttpUtil
     * only when the base URL differs from lastBaseUrl or force is true.
     */
    fun apply(config: HttpUtil.HttpConfig, token: String, force: Boolean = false) {
        this.baseUrl = config.baseUrl
        TokenState.token = token
        config.proxyIP = PhotoHttpUtil.proxyIp
        config.proxyPort = PhotoHttpUtil.proxyPort
        if ((this.lastBaseUrl == this.baseUrl && !force).not()) {
            lastBaseUrl = this.baseUrl
            config.signKey = "YOUR_SIGN_KEY"
            config.headerProvider = AppHeaderProvider()
            PhotoHttpUtil.initHttpUtil(
                context = mApp,
                config = config,
                interceptors = arrayOf<Interceptor>(
                    // 网络日志拦截
                    LoggingInterceptor.Builder()
                        .loggable(false)
                        .setLevel(com.welririx.libnetwork.network.interceptor.logging.Level.BASIC)
                        .log(4)
                        .request("Request")
                        .response("Response")
                        .build(),
                    RequestInterceptor(
                        paramProvider = RequestKeyProvider()
                    ),
                    TokenErrorInterceptor()
                )
            )
        }
    }
}

/** The app holder under the name the album pages give it. */
typealias AppHolder = AppInitializer
