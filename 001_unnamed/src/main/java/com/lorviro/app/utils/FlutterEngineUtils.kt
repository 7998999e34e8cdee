/*
 * Holds process-wide plugin instances and connects them to the Flutter engine cached under "trim".
 * init looks up that engine and only when it exists passes it, or its Dart executor, to each
 * plugin's setUp and keeps the handles that some setUp calls return. The engine must be in the
 * cache before init, or nothing is wired. release tears down the cached engine, then clears the
 * cache entry and the held reference.
 */
package com.lorviro.app.utils

import android.annotation.SuppressLint
import android.app.Application
import com.lorviro.app.plugin.SharedExternalUrlApiImpl
import com.lorviro.app.plugin.SharedFileApiImpl
import com.lorviro.app.plugin.TRIMAlbumSharePlugin
import com.lorviro.app.plugin.TRIMDownloadPlugin
import com.lorviro.app.plugin.TRIMFlutterToolsImpl
import com.lorviro.app.plugin.TRIMHttpCachePluginProxy
import com.lorviro.app.plugin.TRIMLoginTokenImpl
import com.lorviro.app.plugin.TRIMSchemeActionActionImpl
import com.lorviro.app.plugin.TRIMSharePluginImpl
import com.lorviro.app.plugin.TRIMUploadPluginImpl
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import unnamed.ModelDispatcher
import unnamed.ModelDispatcherListener

@SuppressLint("StaticFieldLeak")
object FlutterEngineUtils {
    // 下载插件
    var mDownloadPlugin = TRIMDownloadPlugin()

    // 分享插件
    var mSharePlugin = TRIMSharePluginImpl()

    // 上传插件
    var mUploadPlugin = TRIMUploadPluginImpl()

    // 相册分享插件
    var mAlbumSharePlugin = TRIMAlbumSharePlugin()

    // Flutter 插件
    var mFlutterToolsPlugin = TRIMFlutterToolsImpl()

    // Token 插件
    var mRefreshTokenPlugin: TRIMLoginTokenImpl? = TRIMLoginTokenImpl()

    // Http缓存插件
    val mHttpCachePlugin = TRIMHttpCachePluginProxy()

    // scheme路由插件
    var mSchemeRoutePlugin: TRIMSchemeActionActionImpl? = null

    // 分享文件 API
    var sharedFileApiImpl: SharedFileApiImpl? = null

    // 外链分享 API
    var sharedExternalUrlApiImpl: SharedExternalUrlApiImpl? = null

    private var flutterEngine: FlutterEngine? = null

    /**
     * Reads the shared cache on each call rather than the private field that setFlutterEngine
     * stores.
     */
    fun getFlutterEngine(): FlutterEngine? {
        return FlutterEngineCache.getInstance().get("trim")
    }

    fun init(context: Application) {
        // With no cached engine, init returns without wiring any plugin or setting the dispatcher
        // listener.
        getFlutterEngine()?.let { engine ->
            sharedFileApiImpl = SharedFileApiImpl.setUp(context, engine)
            sharedExternalUrlApiImpl = SharedExternalUrlApiImpl.setUp(context, engine)
            mDownloadPlugin.setUp(context, engine.dartExecutor)
            mUploadPlugin.setUp(context, engine.dartExecutor)
            mAlbumSharePlugin.setUp(context, engine.dartExecutor)
            mFlutterToolsPlugin.setUp(engine.dartExecutor)
            mRefreshTokenPlugin?.setUp(context, engine.dartExecutor)
            mSharePlugin.setUp(context, engine.dartExecutor)
            ModelDispatcher.listener = ModelDispatcherListener
            mHttpCachePlugin.setUp(engine.dartExecutor)
            // The assignment replaces any earlier route plugin handle, so a repeated init holds
            // the one built for the current engine.
            mSchemeRoutePlugin = TRIMSchemeActionActionImpl.setUp(context, engine)
        }
    }

    fun release() {
        // runCatching keeps a failure in detach or destroy from skipping the cache clearing below.
        runCatching {
            getFlutterEngine()?.activityControlSurface?.detachFromActivity()
            getFlutterEngine()?.destroy()
        }

        // Putting null removes the cache entry, so getFlutterEngine returns null until a new
        // engine is cached.
        FlutterEngineCache.getInstance().put("trim", null)
        flutterEngine = null
    }

    fun setFlutterEngine(engine: FlutterEngine?) {
        flutterEngine = engine
    }
}
