/*
 * Holds the process-wide network settings and pushes them into the shared HTTP client, Glide's
 * image loader and the subtitle service. initialize has to run first: updateNetworkConfig always
 * stores new values, but it reconfigures ConfigClient and Glide only once initialized is true.
 * setupHttpConfig builds an OkHttp client for Glide. Before Glide starts, it hands Glide that
 * client through a GlideConfig; once Glide has reported its registry, it swaps the image loader in
 * place. Request headers live in a volatile immutable map that setHeaders replaces whole and
 * mergeHeaders layers caller headers over.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.hjq.toast.Toaster
import com.welririx.libnetwork.network.HttpUtil
import com.welririx.libtrimkit.help.image.glide.AppGlideModuleIml
import com.tencent.mmkv.MMKV
import com.lorviro.nativevideo.pip.PipWindowManager
import com.lorviro.player.widget.util.PlatformUtil
import java.io.InputStream
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus

object NetworkConfig {
    const val deviceId: String = "00000000-0000-0000-0000-000000000000"

    /**
     * Null means initialize has not run yet; initialize sets it to true, and the update paths act
     * only when it is true.
     */
    var initialized: Boolean? = null
    lateinit var mApp: Application
    /**
     * Filled in by the GlideConfig callback once Glide registers its components; while it is null,
     * setupHttpConfig installs a config instead of replacing the loader.
     */
    var glideRegistry: Registry? = null
    var baseUrl: String = "http://203.0.113.10:8000"
    var appKey: String = ""
    var useHttps = false
    var ddnsEnabled = false
    var host: String = ""
    var port: Int = 0
    var iconTypeface: Typeface? = null
    var extraTag: String = ""
    var debugEnabled = false
    var verboseLogging = false
    var mockEnabled = false

    @Volatile
    var headers: Map<String, String> = emptyMap()

    /** The NAS login token the video centre's requests carry (Authorization). */
    val authToken: String? get() = TokenState.token

    /** A new OkHttp client builder with the NAS settings and headers of the video centre's client. */
    fun newClientBuilder(): OkHttpClient.Builder = ConfigClient.httpUtil.okHttpClient.newBuilder()

    /**
     * Application instance (initialized at app startup)
     */
    fun getApplication(): Application {
        return mApp
    }

    /**
     * Build server URL
     */
    fun buildServerUrl(): String {
        return if (TextUtils.isEmpty(host) || port <= 0) {
            ""
        } else {
            "http://$host:$port"
        }
    }

    /**
     * One-time initialization of storage, toasts, HTTP and platform settings
     */
    fun initialize(application: Application, platForm: PlatformUtil.PlatformType) {
        if (initialized == null) {
            // The flag is set before the setup steps, so any later call skips all of them.
            initialized = true
            mApp = application
            iconTypeface = Typeface.createFromAsset(getApplication().assets, "fonts/TrimIcons.ttf")
            MMKV.initialize(getApplication())
            Toaster.init(getApplication())
            ConfigClient.init(baseUrl, appKey, useHttps, ddnsEnabled)
            LanguageHelper.loadIsoLanguageData()
            ConfigClient.setCallbacks(LanguageParamProvider(), CommonHeaderProvider())
            PlatformUtil.initPlatform(platForm)
            // The Glide client is configured last, after ConfigClient.init has built the
            // configuration it reads.
            setupHttpConfig(ConfigClient.getHttpConfig())
        }
    }

    /**
     * Setup the Glide HTTP client based on the given configuration
     */
    fun setupHttpConfig(config: HttpUtil.HttpConfig?) {
        // Off the media platform, or with no config, nothing is changed.
        if (PlatformUtil.isMediaPlatform() && config != null) {
            val unit = TimeUnit.SECONDS
            val builder = OkHttpClient.Builder().connectTimeout(80L, unit).writeTimeout(30L, unit).readTimeout(30L, unit)
                .callTimeout(30L, unit)
            if (config.isDDNS) {
                ConfigClient.getHttpUtil().ipv4DnsPriority(builder, config)
            }
            ConfigClient.getHttpUtil().httpsHostVerifier(builder, config)
            val registry = glideRegistry
            if (registry != null) {
                // Glide is already set up: swap in a loader using the new client
                registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(builder.build()))
                return
            }
            // On the first call before Glide starts, Glide pulls this builder when it sets up, and
            // registerComponents records the registry so that later calls take the replace branch
            // above.
            AppGlideModuleIml.glideConfig = object : GlideConfig {
                override fun okHttpBuilder(): OkHttpClient.Builder {
                    return builder
                }

                override fun applyOptions(context: Context, builder: GlideBuilder) {
                }

                override fun interceptors(): List<Interceptor> {
                    return emptyList()
                }

                override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
                    glideRegistry = registry
                }
            }
        }
    }

    /**
     * Update network configuration
     */
    fun updateNetworkConfig(
        baseUrl: String = this.baseUrl,
        appKey: String = this.appKey,
        useHttps: Boolean = this.useHttps,
        ddnsEnabled: Boolean = this.ddnsEnabled,
        host: String = this.host,
        port: Int = this.port
    ) {
        // Validate parameters
        if (baseUrl.isEmpty() ||
            TextUtils.equals(baseUrl.lowercase(Locale.ROOT), "null") ||
            appKey.isEmpty() ||
            TextUtils.equals(appKey.lowercase(Locale.ROOT), "null")
        ) {
            // An empty value or the literal text null in either baseUrl or appKey rejects the
            // whole update and leaves every field untouched.
            return
        }
        
        // Check if baseUrl changed
        val isSame = TextUtils.equals(baseUrl, this.baseUrl)
        
        this.baseUrl = baseUrl
        
        // Notify if URL changed
        if (!isSame) {
            // The change event is posted before appKey, host and the other fields are assigned, so
            // a subscriber that runs on the posting thread still reads their old values.
            val event = SettingsEntry()
            event.name = "base_url_changed"
            event.enabled = null
            EventBus.getDefault().post(event)
        }
        
        // Update values
        this.appKey = appKey
        this.useHttps = useHttps
        this.ddnsEnabled = ddnsEnabled
        this.host = host
        this.port = port
        
        // Update HTTP configuration if initialized
        if (initialized == true) {
            // Before initialize has run, the stored values are not applied here; they are picked
            // up later when initialize calls ConfigClient.init.
            ConfigClient.update(
                baseUrl = this.baseUrl,
                appKey = this.appKey,
                useHttps = this.useHttps,
                ddnsEnabled = ddnsEnabled,
                host = this.host,
                port = this.port
            )
            setupHttpConfig(ConfigClient.getHttpConfig())
        }
        
        // Update subtitle API if initialized
        if (SubtitleCache.getInitialized()) {
            // The lock is the shared SYNCHRONIZED enum constant, so it excludes only other blocks
            // that lock on that same object.
            synchronized(LazyThreadSafetyMode.SYNCHRONIZED) {
                val subtitleCache = SubtitleCache.getInstance()
                val subtitleApi = ConfigClient.getService(SubtitleApi::class.java)
                subtitleCache.setApi(subtitleApi)
            }
        }
    }

    /**
     * Merge the stored headers with the given ones; blank keys or values are skipped
     */
    fun mergeHeaders(extraHeaders: Map<String?, String?>?): Map<String?, String?>? {
        // With no stored headers, the caller's map comes back as is, including null, and without
        // the blank-entry filter applied below.
        if (headers.isEmpty()) {
            return extraHeaders
        }
        val merged = LinkedHashMap<String?, String?>()
        for ((key, value) in headers) {
            merged[key] = value
        }
        if (extraHeaders != null) {
            // Caller entries override stored ones with the same key; for example stored {A:1} with
            // extra {A:2, B:" "} gives {A:2}, because B's blank value is skipped.
            for ((key, value) in extraHeaders) {
                if (key != null && !key.isBlank() && value != null && !value.isBlank()) {
                    merged[key] = value
                }
            }
        }
        return merged
    }

    /**
     * Tell the picture-in-picture listener that the small window has ended, if it is showing
     */
    fun notifySmallWindowEnd() {
        if (initialized == true) {
            // Double-checked creation of the shared window manager, so concurrent callers create
            // at most one instance.
            if (PipWindowManager.instance == null) {
                synchronized(PipWindowManager::class.java) {
                    if (PipWindowManager.instance == null) {
                        PipWindowManager.instance = PipWindowManager()
                    }
                }
            }
            // The listener is told only when the window is currently showing.
            PipWindowManager.instance?.takeIf { it.isShowing }?.pipStateListener?.onSmallWindowEnd()
        }
    }

    /**
     * Replace the stored headers, dropping entries with blank keys or values
     */
    @JvmName("setHeadersFun")
    fun setHeaders(map: Map<String, String>?) {
        // For example {X:1, "":2, Y:" "} keeps only X:1; a null map clears the headers.
        headers = if (map != null) {
            val filtered = LinkedHashMap<String, String>()
            for ((key, value) in map) {
                if (!key.isBlank() && !value.isBlank()) {
                    filtered[key] = value
                }
            }
            // Assigning a fresh unmodifiable copy to the volatile field means readers see either
            // the old map or the whole new one, never one that is half built.
            Collections.unmodifiableMap(LinkedHashMap(filtered)) ?: emptyMap()
        } else {
            emptyMap()
        }
    }
}
