/*
 * Turns string-keyed platform events from a global event bus into app-side changes. Login, logout
 * and endpoint events reconfigure network settings, request headers, the cached playback context,
 * the streaming client and a background session tracker. Orientation and status-bar events act on
 * the current MainActivity, and proxy, language and time-format events update their own stores.
 * The object adds itself per key to GlobalEventBus.eventListeners, and onEvent picks one branch by
 * eventKey. Proxy host, port and the streaming base URL are shared through ProxyConfigLock and
 * changed only under its lock. The orientation fields persist between events, so a later
 * only_portrait can restore what should_autorotate saved.
 */
package unnamed

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.welririx.libnetwork.network.StreamingHttpClientFactory
import com.welririx.libnetwork.network.StreamingHttpConfig
import com.lorviro.app.App
import com.lorviro.app.MainActivity
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.LinkedHashMap

object PlatformEventHandler : GlobalEventBus.EventListener2 {
    /**
     * Orientation and status-bar events act only while this is non-null; while it is null they do
     * nothing.
     */
    var activity: MainActivity? = null
    /**
     * Set only when preserve_current_orientation is requested and nothing is saved yet, so a
     * second save never overwrites the first until only_portrait restores and clears it.
     */
    var savedOrientation: Int? = null


    /**
     * A missing key, null data or a non-Boolean value such as the string "true" all give false.
     */
    fun readBooleanArg(handler: PlatformEventHandler, event: GlobalEvent, key: String) = event.data?.get(key) as? Boolean ?: false

    fun configureStreamingClient(baseUrl: String, isTrustHost: Boolean, isDDns: Boolean) {
        val app = App.application!!
        // Holding the lock keeps the stored base url and the proxy values read below consistent
        // with the setting_http_proxy branch, which writes them under the same lock.
        synchronized(ProxyConfigLock.lock) {
            val normalizedBaseUrl = baseUrl.trim()
            // Only http and https base urls are handed to the streaming client
            val validatedBaseUrl = normalizedBaseUrl.takeIf {
                if (it.isBlank()) return@takeIf false
                val scheme = Uri.parse(it).scheme
                scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
            }
            val config = validatedBaseUrl?.let {
                // Stored before configuring so that a later proxy change can push the new proxy to
                // this same url.
                ProxyConfigLock.baseUrl = it
                StreamingHttpConfig(
                    it,
                    isTrustHost,
                    isDDns,
                    ProxyConfigLock.proxyHost,
                    ProxyConfigLock.proxyPort,
                )
            }
            // Configures with the application context, not an activity.
            config?.let { StreamingHttpClientFactory.configure(app.applicationContext, it) }
        }
    }


    fun registerEventListener(key: String) {
        // getOrPut creates the key's list on first use; registering twice adds this twice, since
        // the list allows duplicates.
        GlobalEventBus.eventListeners.getOrPut(key) { ArrayList() }.add(this)
    }


    /**
     * Replaces HeaderStore.headers only when the event carries a "headers" key, so events without
     * it keep the previous headers. A value that is not a Map clears them to an empty map. Keys
     * and values are stringified and trimmed, and entries with a null or empty part or a value of
     * "null" in any case are dropped. Example: {" X-A ":" 1 ", "B":"NULL"} gives {"X-A":"1"}. When
     * trimmed keys collide, the later entry wins, and the result is an unmodifiable, order-keeping
     * copy.
     */
    fun updateHeaders(event: GlobalEvent) {
        if (event.data?.containsKey("headers") == true) {
            HeaderStore.headers = event.data?.get("headers")?.let { it as? Map<*, *> }?.let { map -> map.entries.mapNotNull { entry ->
                val key = entry.key?.toString()?.trim()
                val value = entry.value?.toString()?.trim()
                if ( key == null || key.isEmpty() || value == null || value.isEmpty() || value.equals("null", true)) null else key to value }.toMap()
            }?.let { headers ->
                Collections.unmodifiableMap(LinkedHashMap(headers.filter { !it.key.isBlank() && !it.value.isBlank() }))
            } ?: emptyMap()
        }
    }

    fun unregisterEventListener(key: String) {
        // remove drops only one occurrence, matching a single registerEventListener call.
        GlobalEventBus.eventListeners[key]?.remove(this)
    }

    fun notifyBackupState(map: Map<String, Any>) {
        // Publishes through the same bus this object listens on, so whatever is registered for
        // "backup_state" receives the map.
        val event = GlobalEvent("backup_state", map)
        GlobalEventBus.getInstance().onGlobalEvent(event)
    }


    /**
     * Dispatches on eventKey through one if/else chain; any key not matched below only produces
     * the verbose log line.
     */
    override fun onEvent(event: GlobalEvent) {
        TrimLogger.getInstance().verbose("event事件",event.eventKey)
        if (event.eventKey == "nas_login") {
            val baseUrl = event.data?.get("base_url").toString()
            val token = event.data?.get("login_token").toString()
            val host = event.data?.get("login_host").toString()
            event.data?.get("connect_type")
            val isTrustHost = readBooleanArg(this,event,"is_trust_host")
            val isDDns = readBooleanArg(this,event,"is_ddns")
            // The token is masked so only its first and last four characters reach the log.
            TrimLogger.getInstance().info("nas_login", "base url = " + baseUrl + " \n token = " + token.take(4)+"****"+token.takeLast(4) + " \n isTrustHost = " + isTrustHost + " \n isDDns = " + isDDns)
            // Headers are refreshed before AppInitializer.init and the network config use them.
            updateHeaders(event)
            val app = App.application!!
            val loginData = event.data
            val loginBaseUrl = loginData?.get("base_url").toString()
            val loginToken = loginData?.get("login_token").toString()
            val loginHost = loginData?.get("login_host").toString()
            val rawConnectionType = loginData?.get("connect_type") as? String
            val loginTrustHost = loginData?.get("is_trust_host") as? Boolean ?: false
            val loginDDns = loginData?.get("is_ddns") as? Boolean ?: false
            val machineId = UserSession.getInstance().currentInfo?.machineId
            val uid = UserSession.getInstance().currentInfo?.uid
            val resolvedConnectType = ConnectType.resolve(rawConnectionType)
            // Replaces the whole cached playback context with this login's identifiers before
            // backfill reads it.
            PlaybackContextBackfill.cachedContext = PlaybackContextBackfill.Context(
                machineId = machineId,
                uid = uid,
                baseUrl = loginBaseUrl,
                connectType = resolvedConnectType,
            )
            TrimLogger.getInstance().info(
                "VideoQualityMonitor",
                "[VideoQualityMonitor] 缓存登录播放上下文 machineId=" +
                    machineId +
                    " uid=" +
                    uid +
                    " baseUrl=" +
                    loginBaseUrl +
                    " rawConnectType=" +
                    rawConnectionType +
                    " resolvedConnectType=" +
                    resolvedConnectType
            )
            PlaybackContextBackfill.backfill("photo_lib_app_login")
            AppInitializer.init(
                application = app,
                baseUrl = loginBaseUrl,
                host = loginHost,
                trustHost = loginTrustHost,
                token = loginToken,
                ddns = loginDDns,
            )

            val context: Context = app
            App2.refreshState()
            val binder = App2.binder()
            // isBound is reset before bindAction is called with the binder's connection.
            App2.isBound = false
            TrimLogger.getInstance().info(binder.tag, "bindService")
            binder.bindAction(context, binder.connection, false)
            App2.afterBind()
            // The binder is started explicitly only when the service is not already running.
            if (!App2.isServiceRunning()) {
                binder.ensureStarted(AppInitializer.getApp())
            }
            val sessionTracker = App2.sessionTracker
            val info = UserSession.getInfo(UserSession.getInstance())
            // Both parts may be null; the key is compared as a whole below.
            val sessionKey = BackupManager.SessionKey(info?.uid, info?.machineId)
            var accountChanged = false
            var shouldStart = false
            // The App2 lock makes the compare and update of the session fields one step. On the
            // first login after start, sessionInitialized is false, so accountChanged is false and
            // shouldStart is true. A repeat login of the same account while tracking gives
            // accountChanged false and wasStarted true, so only refresh runs. After nas_logout,
            // currentSessionKey is null while sessionInitialized stays true, so the next login
            // counts as a change.
            synchronized(App2) {
                val wasStarted = App2.trackingStarted
                // A different account or NAS while a session is already known switches the session
                accountChanged = App2.sessionInitialized && App2.currentSessionKey != sessionKey
                if (accountChanged) {
                    App2.handleSessionChange(context, BackupManager.NasTarget.ACCOUNT_OR_NAS_TARGET, true)
                }
                App2.currentSessionKey = sessionKey
                App2.sessionInitialized = true
                App2.trackingStarted = true
                shouldStart = !accountChanged && !wasStarted
            }
            // On an account change the tracker is neither refreshed nor started here;
            // handleSessionChange has taken over.
            if (!accountChanged) {
                sessionTracker.refresh()
            }
            if (shouldStart) {
                val appContext = context.applicationContext ?: context
                // In the delayed path any earlier pending start is cancelled first. The launched
                // job rechecks the key, so a logout or account switch before it runs prevents
                // starting for the old key.
                if (App2.shouldDelayStart()) {
                    App2.startJob?.cancel(null)
                    App2.startJob = App2.scope.launch {
                        if (App2.currentSessionKey == sessionKey) {
                            sessionTracker.start(appContext)
                        }
                    }
                } else {
                    sessionTracker.start(appContext)
                }
            }

            NetworkConfig.updateNetworkConfig(
                baseUrl = baseUrl,
                appKey = host,
                useHttps = isTrustHost,
                ddnsEnabled = isDDns,
            )
            configureStreamingClient(baseUrl, isTrustHost, isDDns)
            NetworkConfig.mockEnabled = true
        }
        else if (event.eventKey == "nas_logout") {
            CacheManager.clearAll()
            ActivityTracker.getInstance().finishNonMainActivities()
            HeaderStore.headers = emptyMap()
            App.application!!
            // The generation counter is bumped under the same lock that guards
            // resolvedPreferredLevel, so both change together.
            synchronized(VideoQualityPreferenceResolver.lock) {
                VideoQualityPreferenceResolver.resolvedPreferredLevel = null
                VideoQualityPreferenceResolver.cacheGeneration += 1L
            }
            PlaybackContextBackfill.cachedContext = null
            CacheMaps.cache.clear()
            // Cancelling startJob here means a delayed start from nas_login cannot run for the
            // cleared session; its key check would also fail, since currentSessionKey becomes
            // null.
            synchronized(App2) {
                App2.isBound = false
                App2.startJob?.cancel(null)
                App2.startJob = null
                App2.reconcileJob?.cancel(null)
                App2.reconcileJob = null
                App2.currentSessionKey = null
                App2.sessionInitialized = true
                App2.trackingStarted = false
                App2.cancelPendingWork()
                App2.taskRunner().cancelAll("NAS logged out")
                App2.syncService().stop(false, true)
            }
            App2.refreshState()
            UserSession.getInstance().loginInfo = null
            NetworkConfig.mockEnabled = false
            NetworkConfig.setHeaders(null)
        }
        else if (event.eventKey == "nas_refresh_token") {
            val token = event.data?.get("login_token").toString()
            // Stores the raw text; a missing login_token is stored as the string "null".
            TokenState.token = token
        }
        else if (event.eventKey == "nas_access_code_changed") {
            updateHeaders(event)
        }
        else if (event.eventKey == "media_server_login") {
            val baseUrl = event.data?.get("base_url").toString()
            val token = event.data?.get("login_token").toString()
            val host = event.data?.get("login_host").toString()
            val isTrustHost = readBooleanArg(this, event,"is_trust_host")
            val isDDns = readBooleanArg(this, event,"is_ddns")
            TrimLogger.getInstance().info(
                "media_server_login",
                "base url = " + baseUrl + " \n token = " + token.take(4) + "****" + token.takeLast(4) + " \n isTrustHost = " + isTrustHost + " \n isDDns = " + isDDns
            )
            updateHeaders(event)
            NetworkConfig.updateNetworkConfig(baseUrl, host, isTrustHost, isDDns)
            configureStreamingClient(baseUrl, isTrustHost, isDDns)
        }
        else if (event.eventKey == "media_server_logout") {
            NetworkConfig.notifySmallWindowEnd()
        }
        else if (event.eventKey == "should_autorotate") {
            activity?.let { currentActivity ->
                val rotation = event.data?.get("orientation") as? String
                val isAutoRotate = event.data?.get("is_autorotate") as? Boolean ?: false
                val preserveCurrentOrientation = readBooleanArg(this, event,"preserve_current_orientation")

                if (preserveCurrentOrientation && savedOrientation == null) {
                    savedOrientation = currentActivity.requestedOrientation
                }

                // Shortest screen side in dp; below 600 counts as a phone
                val screenSize = ScreenUtils.getScreenSize(currentActivity)
                // Takes the smaller of the first two entries. Converting pixels to dp with
                // rounding, for example 1080 px at density 2.75, gives 392.7 + 0.5, truncated to
                // 393, which is below 600.
                var shortestSide = screenSize[0]
                for (index in 0 until 2) {
                    shortestSide = minOf(shortestSide, screenSize[index])
                }

                // Free sensor rotation is applied only on phone-sized screens with no explicit
                // orientation and auto-rotate on. Otherwise a named orientation is applied, and
                // unknown names are ignored. Listening restarts, and with auto-rotate off the
                // orientation is then locked.
                if ((shortestSide / currentActivity.resources.displayMetrics.density + 0.5f).toInt() < 600 && rotation == null && isAutoRotate) {

                    currentActivity.stopListening()

                    currentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR

                } else {
                    rotation?.let {
                        when (it) {
                            "portraitUp" -> currentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            "landscapeLeft" -> currentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            "landscapeRight" -> currentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                        }
                    }
                    currentActivity.startListening()

                    if (!isAutoRotate) {
                        currentActivity.stopListening()
                        currentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                    }
                }
            }
        }
        else if (event.eventKey == "only_portrait") {
            val restorePreviousOrientation = readBooleanArg(this, event,"restore_previous_orientation")
            // savedOrientation is cleared even when it was null. Only a saved value returns early;
            // otherwise is_only_portrait is checked as usual.
            if (restorePreviousOrientation) {
                val previousOrientation = savedOrientation
                savedOrientation = null

                if (previousOrientation != null) {
                    activity?.stopListening()
                    activity?.requestedOrientation = previousOrientation
                    return
                }
            }

            // A missing or non-Boolean value counts as false, and false leaves the orientation as
            // it is.
            val isOnlyPortrait = true == event.data?.get("is_only_portrait") as? Boolean
            if (isOnlyPortrait) {
                activity?.stopListening()
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

        }
        else if (event.eventKey == "hide_status_bar") {
            val isHidden = event.data?.get("is_hidden") as? Boolean
            activity?.let { currentActivity ->
                val window = currentActivity.window
                // A null or non-Boolean is_hidden shows the status bar.
                if (true == isHidden) {
                    WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
                } else {
                    WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.statusBars())
                }
            }

        }
        else if (event.eventKey == "nas_http_base_url") {
            val baseUrl = event.data?.get("base_url").toString()
            val host = event.data?.get("host").toString()
            val connectType = event.data?.get("connect_type") as? String
            val isTrustHost = readBooleanArg(this, event,"is_trust_host")
            val isDDns = readBooleanArg(this,event,"is_ddns")
            TrimLogger.getInstance().info("nas_http_base_url", "base url = " + baseUrl + "  \n isTrustHost = " + isTrustHost + " \n isDDns = " + isDDns)
            updateHeaders(event)
            // Keeps machineId and uid from the previous context and replaces only the url and
            // connect type; with no previous context both become null.
            val previous = PlaybackContextBackfill.cachedContext
            val resolvedConnectType = ConnectType.resolve(connectType)
            PlaybackContextBackfill.cachedContext = PlaybackContextBackfill.Context(
                machineId = previous?.machineId,
                uid = previous?.uid,
                baseUrl = baseUrl,
                connectType = resolvedConnectType,
            )
            PlaybackContextBackfill.backfill("update_playback_endpoint")
            TrimLogger.getInstance().info(
                "VideoQualityMonitor",
                "[VideoQualityMonitor] 更新播放链路上下文 machineId=" +
                    PlaybackContextBackfill.cachedContext?.machineId +
                    " uid=" +
                    PlaybackContextBackfill.cachedContext?.uid +
                    " baseUrl=" +
                    baseUrl +
                    " rawConnectType=" +
                    connectType +
                    " resolvedConnectType=" +
                    resolvedConnectType
            )
            // Unlike nas_login, init is called here without a token.
            AppInitializer.init(
                application = App.application!!,
                baseUrl = baseUrl,
                host = host,
                trustHost = isTrustHost,
                ddns = isDDns,
            )
            NetworkConfig.updateNetworkConfig(baseUrl, host, isTrustHost, isDDns)
            configureStreamingClient(baseUrl, isTrustHost, isDDns)
        } else if (event.eventKey == "app_disabled_notice") {
            val appName = event.data?.get("app_name").toString()
            event.data?.get("is_dark")
            val title = event.data?.get("title").toString()
            val content = event.data?.get("content").toString()
            val btnText = event.data?.get("btn_text").toString()
            // A missing action_text becomes an empty string, while the other missing fields become
            // the text "null".
            val actionText = event.data?.get("action_text")?.toString() ?: ""
            // The notice is dropped when no activity is tracked as top.
            val currentActivity = ActivityTracker.getInstance().topActivity
            if (currentActivity != null) {
                 val dialog = StopAppModuleDialog(currentActivity, title,content,btnText,  actionText)
                dialog.dialogHelper = ActionHandler(appName, 1)
                dialog.show()
            }
        }
        else if (event.eventKey == "agree_user_privacy") {
        }
        else if (event.eventKey == "app_resumed") {
            LifecycleListeners.listeners?.forEach {
                it.setForeground(true)
            }
            val app = AppInitializer.getApp()
            // Checked in order: a pending reconcile wins, then a ready state resumes, and
            // otherwise the sync service is resumed and bound.
            if (App2.isPendingReconcile) {
                App2.pendingReconcile(app, "app_resumed_pending_reconcile", false)
            } else if (App2.isReady()) {
                App2.resumeWith(App2, app)
            } else {
                App2.syncService().resume()
                App2.syncService().bind(app)
            }
        }else if (event.eventKey == "app_paused") {
            LifecycleListeners.listeners?.forEach {
                it.setForeground(false)
            }
            App2.pause(AppInitializer.getApp())
        }else if (event.eventKey == "theme_mode_event") {
            val themeMode = event.data?.get("themeMode")
            TrimLogger.getInstance().verbose("PhotoLibApp","changeSkinConfig themeMode=$themeMode")
        }
        else if (event.eventKey == "setting_http_proxy") {
            val proxyIP = event.data?.get("proxyIP").toString()
            // A missing, non-numeric or overflowing port yields null through runCatching.
            val portText = runCatching { event.data?.get("proxyPort").toString().toInt() }.getOrNull()

            val normalizedHost: String
            val normalizedPort: Int
            if (!proxyIP.isBlank() && portText != null && portText in 1..<65536) {
                normalizedHost = proxyIP
                normalizedPort = portText
            } else {
                normalizedHost = ""
                normalizedPort = 0
            }

            PhotoHttpUtil.proxyIp = normalizedHost
            PhotoHttpUtil.proxyPort = normalizedPort
            AppInitializer.apply(AppInitializer.httpConfig, TokenState.token, true)
            NetworkConfig.updateNetworkConfig(host = normalizedHost, port = normalizedPort)
            synchronized(ProxyConfigLock.lock) {
                val isValidProxy = !normalizedHost.isBlank() && normalizedPort in 1..<65536
                ProxyConfigLock.proxyHost = if (isValidProxy) normalizedHost else ""
                ProxyConfigLock.proxyPort = if (isValidProxy) normalizedPort else 0
                // The streaming client gets the proxy only after configureStreamingClient has
                // stored a base url.
                if (ProxyConfigLock.baseUrl.isNotEmpty()) {
                    StreamingHttpClientFactory.updateProxy(
                        ProxyConfigLock.baseUrl,
                        ProxyConfigLock.proxyHost,
                        ProxyConfigLock.proxyPort,
                    )
                }
            }
        }
        else if (event.eventKey == "update_time_format") {
            // The reload runs in TimeFormatManager's scope, so this returns before it finishes.
            TimeFormatManager.scope.launch {
                TimeFormatManager.reload()
            }
        }
        else if (event.eventKey == "update_app_language") {
            // A null configuration leaves the resources unchanged and skips the language data
            // reload.
            val configuration = LocaleUtils.createLocaleConfiguration(App.application!!)
            if (configuration != null) {
                val resources = App.application!!.resources
                resources.updateConfiguration(configuration, resources.displayMetrics)
                // The comparison with true also treats a null flag as not initialized.
                if (NetworkConfig.initialized == true) {
                    LanguageHelper.loadIsoLanguageData()
                }
            }
        }
    }
}
