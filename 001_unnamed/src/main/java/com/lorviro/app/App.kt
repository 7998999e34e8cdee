package com.lorviro.app

import android.content.Context
import androidx.work.Configuration
import com.lorviro.app.plugin.AliveNotificationPlugin
import com.lorviro.app.plugin.TRIMAddSubtitlePlugin
import com.lorviro.app.plugin.TRIMStatisticsPluginImpl
import com.tencent.mmkv.MMKV
import com.welririx.libframework.framework.base.BaseApplication
import com.welririx.skin.TrimSkinInit
import com.lorviro.app.scheme.SchemeConfig
import com.lorviro.app.utils.FlutterEngineUtils
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import unnamed.ActivityTracker
import unnamed.AppLifecycleListener
import unnamed.AppGlobals
import unnamed.AppInitializer
import unnamed.EngineBindingHolder
import unnamed.FlutterEngineHolder
import unnamed.RouteManager
import unnamed.SkinOptionFactory
import unnamed.VideoLauncher

/**
 * The application: sets up the key-value store, the activity tracking and the shared "trim" Flutter engine, then
 * the plugins and the deep-link routes that run on that engine.
 */
class App : BaseApplication(), Configuration.Provider {

    /** WorkManager starts on first use with the defaults (the backup's periodic check, BackUpWorker). */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        application = this
        MMKV.initialize(this)
        // Skin packs: the light one is the app's own resources, the night one comes from values-night.
        TrimSkinInit.init(this, emptyList(), SkinOptionFactory())
        AppGlobals.app = this
        // The photo library's app (AppInitializer.getApp()), which the app_resumed/app_paused handlers read before sign-in too.
        AppInitializer.mApp = this
        VideoLauncher.getInstanceLazy().value.app = this
        // The route manager opens the native pages that Flutter asks for and hears when they close.
        val tracker = ActivityTracker.getInstance()
        registerActivityLifecycleCallbacks(tracker.LifecycleCallbacks())
        tracker.addListener(RouteManager)
        // Transfer notifications show only while the app is in the background (DownloadNotifier.useCancelAll).
        tracker.addListener(AppLifecycleListener())
        tracker.routeManager = RouteManager
        FlutterEngineHolder.routeManager = RouteManager
        // TrimCommonPlugin hands this to the PlatformRouter channels when the engine attaches it.
        EngineBindingHolder.instance = RouteManager

        // FlutterEngineUtils.init registers nothing unless the engine is already cached under "trim".
        if (FlutterEngineCache.getInstance().get("trim") == null) {
            val engine = FlutterEngine(this)
            engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
            FlutterEngineCache.getInstance().put("trim", engine)
        }
        FlutterEngineCache.getInstance().get("trim")?.let { engine ->
            // Set-ups that FlutterEngineUtils.init leaves out.
            TRIMStatisticsPluginImpl().setUp(this, engine.dartExecutor)
            TRIMAddSubtitlePlugin().setUp(engine.dartExecutor)
        }
        FlutterEngineUtils.init(this)
        SchemeConfig.init(this)
        // The notification channel of the transfer notifications that DownloadNotifier posts.
        AliveNotificationPlugin().setupNotification(this)
    }

    companion object {
        @JvmStatic
        var instance: App? = null
            private set

        @JvmStatic
        var context: Context? = null
            private set

        @JvmStatic
        var application: App? = null
            private set

        private var appResumed = true

        /** Whether an activity of the app is in the foreground. */
        @JvmStatic
        fun isAppResumed(): Boolean = appResumed
    }
}
