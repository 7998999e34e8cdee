/*
 * Keeps native-side records of the routes a Flutter router reports and opens native activities,
 * Flutter activities or dialogs by route name. routeStack maps each route uuid to its settings,
 * and resultCallbacks maps a uuid or a dialog session id to a callback that didUpdateRouteSettings
 * removes and invokes once. pushToFlutter parks its callback in pendingCallback under the module
 * name, and it moves onto a uuid only when pop or willPopCallback later reports a route with that
 * same name. When a tracked native activity closes, onActivityClosed removes the matching route
 * both here and on the Flutter side. popAll resets all of this state.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import com.welririx.trimphotolib.module.explore.activity.CollectPicturesActivity
import com.welririx.trimphotolib.module.init.AlbumInitActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.lorviro.app.App
import com.lorviro.app.flutter.CommonFlutterActivity
import com.lorviro.app.flutter.TransparentFlutterActivity
import com.lorviro.media.entity.PlatformPlayerParameter
import com.lorviro.nativevideo.entity.ItemParam
import com.lorviro.nativevideo.entity.PlatformPlayerParam
import com.lorviro.nativevideo.entity.VideoNavFlutterParams
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.util.PlatformUtil

/**
 * 路由管理器
 */
object RouteManager : PlatformRouterApi, ActivityTracker.ActivityStateListener, FlutterNavigator {
    /**
     * Each entry is removed as it is delivered, so a callback fires at most once; popAll and
     * removeRoute drop entries without invoking them.
     */
    val resultCallbacks = mutableMapOf<String, ((Result<Any?>) -> Unit)?>()

    /**
     * mutableMapOf keeps insertion order, and putting an existing uuid again keeps its first
     * position, so the findLast calls below pick the matching route that was inserted most
     * recently.
     */
    val routeStack = mutableMapOf<String, PlatformRouteSettings?>()

    /**
     * Holds one callback at a time; a second pushToFlutter with a callback, made before the first
     * route is reported, overwrites the first.
     */
    var pendingCallback: BiValue<String, ((Result<Any?>) -> Unit)?>? = null

    // 路由名称与待绑定回调的模块名一致时，把回调绑定到该路由的 uuid 上
    fun bindPendingCallback(settings: PlatformRouteSettings) {
        val uuid = settings.uuid
        // Example: with pending ("a", cb) and a route named "a" with uuid "u1", cb is stored as
        // resultCallbacks["u1"] and the pending slot is cleared; a route with any other name
        // leaves the pending callback in place.
        if (uuid == null || pendingCallback == null || settings.name != pendingCallback!!.first) {
            return
        }
        resultCallbacks[uuid] = pendingCallback!!.second
        pendingCallback = null
    }

    fun removeRoute(uuid: String?) {
        // A null or empty uuid is ignored, so no pop request is sent to Flutter for it.
        if (uuid == null || uuid == "") {
            return
        }
        routeStack.remove(uuid)
        resultCallbacks.remove(uuid)
        // Asks Flutter to pop the same uuid after the local entries are gone; the request is
        // skipped when routerApi is null.
        EngineBindingHolder.flutterRouter.let {
            EngineBindingHolder.routerApi?.popRoute(EngineBindingHolder.PopRouteCallback<Unit>(), uuid)
        }
    }

    /**
     * 移除指定路由及其回调。
     */
    override fun push(route: PlatformRouteSettings) {
        // Drops the route and its callback without invoking the callback, so whoever registered it
        // gets no result.
        route?.uuid?.run {
            routeStack.remove(this)
            resultCallbacks.remove(this)
        }
    }

    /**
     * 清空路由栈与回调。
     */
    override fun popAll() {
        logVerbose("路由", "popAll: ")
        routeStack.clear()

        resultCallbacks.clear()

        pendingCallback = null

        // Cache and non-main activities are cleared after the maps are empty, so any closes
        // reported back through onActivityClosed find no route left to remove.
        CacheManager.clearAll()
        ActivityTracker.getInstance().finishNonMainActivities()
    }

    /**
     * 取出路由对应的回调并回传结果。
     */
    override fun didUpdateRouteSettings(routeSettings: PlatformRouteSettings, result: Any?) {
        // Removing before invoking means a repeated update for the same uuid finds no callback and
        // does nothing; the result is always passed as a success.
        val callback = routeSettings.uuid?.let { resultCallbacks.remove(it) }
        callback?.invoke(Result.success(result))
    }

    /**
     * Maps the class of the closed activity to a route name and removes the latest route with that
     * name; other activity classes are ignored.
     */
    override fun onActivityClosed(activity: Activity?, isMainActivity: Boolean) {
        logVerbose("关闭页面", "关闭页面:name---> ${activity?.javaClass?.name}")
        // VideoActivity serves both the player and the cast-control routes; the return stops a
        // second removal, so with cast-control "u1" and player "u2" recorded, only "u2" is
        // removed.
        if (activity is VideoActivity) {
            routeStack.values
                .findLast {
                    it?.name == TrackType.VIDEO_PLAYER.getType()
                }
                ?.run {
                    removeRoute(this.uuid)
                    return
                }
            routeStack.values
                .findLast {
                    it?.name == TrackType.CAST_CONTROL.getType()
                }
                ?.run {
                    removeRoute(this.uuid)
                }
        } else if (activity is PhotoActivity) {
            routeStack.values
                .findLast {
                    it?.name == TrackType.PHOTO_LIBRARY.getType()
                }
                ?.run {
                    removeRoute(this.uuid)
                }
        } else if (activity is CollectPicturesActivity) {
            routeStack.values
                .findLast {
                    it?.name == TrackType.COLLECT_PAGE.getType()
                }
                ?.run {
                    removeRoute(this.uuid)
                }
        } else if (activity is BackupSettingActivity) {
            routeStack.values
                .findLast {
                    it?.name == TrackType.BACKUP_SETTING_PAGE.getType()
                }
                ?.run {
                    removeRoute(this.uuid)
                }
        }
    }

    /**
     * 记录当前显示的路由。
     */
    override fun pop(routeSettings: PlatformRouteSettings) {
        // Despite the name, this records the shown route and tries to bind the pending callback to
        // it.
        logVerbose("路由", "回调当前显示的路由: $routeSettings")
        routeSettings.uuid?.let {
            routeStack[it] = routeSettings
            bindPendingCallback(routeSettings)
        }
    }

    /**
     * 记录路由，不绑定回调。
     */
    override fun didShowRoute(routeSettings: PlatformRouteSettings) {
        // Unlike pop, this does not bind the pending callback, which stays waiting for a later
        // report.
        routeSettings.uuid?.let {
            routeStack[it] = routeSettings
        }
    }

    /**
     * Foreground changes need no handling here.
     */
    override fun onForegroundChanged(isForeground: Boolean) {
    }

    /**
     * 路由入栈，并按路由名称打开对应的原生页面。
     */
    override fun willPopCallback(routeSettings: PlatformRouteSettings) {
        logVerbose("路由", "push: $routeSettings")
        val uuid = routeSettings.uuid
        val params = routeSettings.args
        val name = routeSettings.name
        // The route is recorded and the callback bound before any page opens, so a result sent
        // back from that page can find its callback.
        uuid?.let {
            routeStack[it] = routeSettings
            bindPendingCallback(routeSettings)
        }
        if (name == TrackType.VIDEO_PLAYER.getType()) {
            if (params != null) {
                // args is converted with toString() and parsed by Gson into
                // PlatformPlayerParameter; the type token keeps the generic type information for
                // the parse.
                val platform = GsonHelper.fromJson<PlatformPlayerParameter>(params.toString(), PlayerParameterTypeToken().type)
                val launcher = VideoLauncher.getInstanceLazy().value
                // Network settings are initialised only when the launcher has an app instance.
                launcher.app?.run {
                    NetworkConfig.init(this, PlatformUtil.PlatformType.TRIM)
                }
                // With an empty video list nothing is configured or launched and the method ends
                // without opening a page.
                if (platform.videoFileList.isNotEmpty()) {
                    NetworkConfig.setHeaders(platform.headers)
                    NetworkConfig.extraTag = platform.mediaLoginToken.orEmpty()
                    NetworkConfig.debugEnabled = platform.isMediaCenterAdmin ?: false
                    MediaVersionHolder.version = platform.versionInfo?.version
                    platform.versionInfo?.mediasrvVersion
                    // A null or false canForceSdr turns verbose logging off.
                    NetworkConfig.verboseLogging = platform.canForceSdr == true
                    launcher.launchPlayer(PlatformPlayerParam(
                        index = platform.index,
                        videoFileList = platform.videoFileList.mapNotNull {
                            ItemParam(
                                itemGuid = it?.itemGuid,
                                mediaGuid = it?.mediaGuid,
                                videoGuid = it?.videoGuid,
                                audioGuid = it?.audioGuid,
                                subtitleGuid = it?.subtitleGuid,
                                isShowSubtitle = it?.isShowSubtitle,
                                name = it?.name,
                                path = it?.path,
                                isLocalFile = it?.isLocalFile,
                                cover = it?.cover,
                                size = it?.size,
                                duration = it?.duration,
                                startPos = it?.startPos,
                                type = it?.type,
                                url = it?.url,
                                savePath = it?.savePath,
                                subtitleDirPath = it?.subtitleDirPath,
                                parentTitle = it?.parentTitle,
                                resolution = it?.resolution,
                                thumbnailDirPath = it?.thumbnailDirPath
                            )
                        },
                        downloadedVideoFile = platform.downloadedVideoFile?.let {
                            // A null downloadedVideoFile is passed on as null.
                            ItemParam(
                                itemGuid = it.itemGuid,
                                mediaGuid = it.mediaGuid,
                                videoGuid = it.videoGuid,
                                audioGuid = it.audioGuid,
                                subtitleGuid = it.subtitleGuid,
                                isShowSubtitle = it.isShowSubtitle,
                                name = it.name,
                                path = it.path,
                                isLocalFile = it.isLocalFile,
                                cover = it.cover,
                                size = it.size,
                                duration = it.duration,
                                startPos = it.startPos,
                                type = it.type,
                                url = it.url,
                                savePath = it.savePath,
                                parentTitle = it.parentTitle,
                                subtitleDirPath = it.subtitleDirPath,
                                resolution = it.resolution,
                                thumbnailDirPath = it.thumbnailDirPath
                            )
                        },
                        isCardType = platform.isCardType
                    ))
                    return
                }
            }
        } else if (name == TrackType.CAST_CONTROL.getType()) {
            val launcher = VideoLauncher.getInstanceLazy().value
            // For local media, a one-item list is built from the current VideoDataController ids
            // at index 0; for online media, the stored platformParam is reused, and nothing
            // launches when it is null.
            if (!PlaybackHelper.isOnlineMedia()) {
                val videoDataController = VideoDataController.getInstance()
                // The item type becomes MEDIA_IPTV when PlaybackHelper reports IPTV, and MOVIES
                // otherwise.
                launcher.launchPlayer(PlatformPlayerParam(
                    index = 0L,
                    videoFileList = listOf(
                        ItemParam(
                            itemGuid = videoDataController.guid,
                            mediaGuid = videoDataController.mediaGuid,
                            videoGuid = videoDataController.videoGuid,
                            audioGuid = videoDataController.audioGuid,
                            type = if (PlaybackHelper.isIptv()) PlayerMediaType.MEDIA_IPTV else PlayerMediaType.MOVIES
                        )
                    ),
                    isCardType = false
                ))
                return
            } else {
                PlaybackHelper.platformParam?.let {
                    launcher.launchPlayer(it)
                    return
                }
            }
        } else if (name == TrackType.PHOTO_LIBRARY.getType()) {
            // The application context is used, which is why FLAG_ACTIVITY_NEW_TASK is added; the
            // !! throws if App.instance is not set.
            val context: Context = App.instance!!
            val intent = Intent(context, PhotoActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        } else if (name == TrackType.PHOTO_INIT.getType()) {
            val context: Context = App.instance!!
            val intent = Intent(context, AlbumInitActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else if (name == TrackType.COLLECT_PAGE.getType()) {
            // jsonParams stays empty unless args is a map containing "param"; a null value under
            // that key becomes the text "null" through toString().
            var jsonParams = ""
            params?.let {
                if (it is Map<*, *>) {
                    val map = it as Map<String, Any>
                    if (map.containsKey("param")) {
                        jsonParams = map["param"].toString()
                    }
                }
            }
            CollectPicturesActivity.Launcher.start(App.instance!!, jsonParams)
            return
        } else if (name == TrackType.BACKUP_SETTING_PAGE.getType()) {
            //备份设置页面
            val context: Context = App.instance!!
            val intent = Intent(context, BackupSettingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else if (name == TrackType.ALBUM_TASK_PAGE.getType()) {
            // The dialog is shown over the current top activity, and nothing happens when there is
            // none.
            ActivityTracker.getInstance().topActivity?.run {
                AlbumTaskDialog(this).show()
            }
        } else if (name == TrackType.ALBUM_OUT_SHARE_DETAIL.getType()) {
            ActivityTracker.getInstance().topActivity?.run {
                var model = 0
                var type = 1
                var primary: String? = null
                var shareUrl: String? = null
                // displayType, category, albumId and albumName feed type, model, primary and
                // shareUrl through toString(); a number must print as an integer, so 2 parses but
                // 2.0 throws NumberFormatException.
                if (params is Map<*, *>) {
                    val args = params as Map<String, Any>
                    if (args.containsKey("displayType")) {
                        type = args["displayType"].toString().toInt()
                    }
                    if (args.containsKey("category")) {
                        model = args["category"].toString().toInt()
                    }
                    if (args.containsKey("albumId")) {
                        primary = args["albumId"].toString()
                    }
                    if (args.containsKey("albumName")) {
                        shareUrl = args["albumName"].toString()
                    }
                }
                // A missing albumId gives id -1, and missing displayType and category keep the
                // defaults 1 and 0.
                val album = AlbumResult.Album.generateDefault(
                    primary?.toLong() ?: -1L,
                    shareUrl,
                    type,
                    model
                )
                AlbumDetailActivity.start(this, album, null)
            }
        }
    }

    override fun flushCache() {
        // Flushes the cache with a null argument.
        CacheManager.flush(null)
    }

    override fun pushToFlutter(params: NavFlutterParams, callback: ((Result<*>) -> Unit)?) {
        logVerbose("路由", "pushToFlutter: ${params.moduleName}")
        val topActivity = ActivityTracker.getInstance().topActivity
        // With no top activity, the method returns before storing the callback, so that callback
        // is never invoked.
        if (topActivity == null) {
            return
        }
        val flutterClass = if (params.isTransparent) TransparentFlutterActivity::class.java else CommonFlutterActivity::class.java
        if (callback != null) {
            // Parked under the module name until a route with that name is reported; see
            // bindPendingCallback.
            this.pendingCallback = BiValue(params.moduleName, callback)
        }
        val intent = Intent(topActivity, flutterClass).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The Flutter activity receives the module name and raw params as intent extras.
            putExtra("moduleName", params.moduleName)
            putExtra("params", params.params)
        }
        topActivity.startActivity(intent)
    }

    override fun pushToFlutterDialog(params: NavFlutterParams, callback: ((Result<*>) -> Unit)?) {
        logVerbose("路由", "pushToFlutterDialog: ${params.moduleName}")
        val topActivity = ActivityTracker.getInstance().topActivity
        // The cast to FragmentActivity throws ClassCastException if the top activity is of another
        // type.
        if (topActivity != null) {
            (topActivity as FragmentActivity).run {
                val fragment = FlutterPageHost(topActivity, params.moduleName, params.params, null)
                callback?.let {
                    // Stored under the fragment's sessionId without going through pendingCallback;
                    // didUpdateRouteSettings delivers it only for a route whose uuid equals that
                    // id.
                    this@RouteManager.resultCallbacks[fragment.sessionId] = callback
                }
                fragment.show(this.supportFragmentManager, params.moduleName)
            }
        }
    }

    fun pushVideoToFlutterDialog(params: VideoNavFlutterParams, callback: ((Result<Any?>) -> Unit)?) {
        val topActivity = ActivityTracker.getInstance().topActivity
        if (topActivity != null) {
            (topActivity as FragmentActivity).run {
                logVerbose("路由", "videoPushToFlutterDialog: ${params.moduleName}")
                // The callback goes straight to the fragment, wrapped so a result map arrives as
                // Result.success; it is not kept in resultCallbacks, so popAll does not clear it.
                val fragment = FlutterPageHost(this, params.moduleName, params.params, callback?.let { cb -> { result: Map<String, Any>? -> cb(Result.success(result)) } })
                fragment.show(this.supportFragmentManager, params.moduleName)
            }
        }
    }

    /**
     * Gson reads the generic type from this subclass's supertype.
     */
    class PlayerParameterTypeToken : TypeToken<PlatformPlayerParameter>()

    /**
     * Sends verbose route logs through TrimLogger.
     */
    private fun logVerbose(tag: String, msg: String) = TrimLogger.verbose(tag, msg)
}
