package com.lorviro.app

import android.content.Intent
import android.os.Bundle
import com.lorviro.app.pigeon.NativeCommonCallApi
import com.lorviro.app.plugin.NativeCommonCallPluginImpl
import com.lorviro.app.plugin.ShareChannelPlugin
import com.lorviro.app.scheme.SchemeRouter
import com.lorviro.app.flutter.CommonFlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import unnamed.PlatformEventHandler

/**
 * The main screen: the Flutter app on the shared "trim" engine, with the channels that need an activity. Deep links
 * (the launch intent and later ones) go through the scheme router.
 */
class MainActivity : CommonFlutterActivity() {
    private var shareChannelPlugin: ShareChannelPlugin? = null
    private var nativeCommonCallPlugin: NativeCommonCallPluginImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlatformEventHandler.activity = this
        EVENTS.forEach(PlatformEventHandler::registerEventListener)
        FlutterEngineCache.getInstance().get("trim")?.let { engine ->
            shareChannelPlugin = ShareChannelPlugin(this, engine)
            nativeCommonCallPlugin = NativeCommonCallPluginImpl(this, engine.dartExecutor).also {
                NativeCommonCallApi.setUp(engine.dartExecutor, it)
            }
        }
        SchemeRouter.getInstance().route(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        // Set first: the shared-file and share-link handlers of the base screen read getIntent().
        setIntent(intent)
        super.onNewIntent(intent)
        SchemeRouter.getInstance().route(this, intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        nativeCommonCallPlugin?.onActivityResult(requestCode)
    }

    override fun onDestroy() {
        shareChannelPlugin?.onDestroy()
        nativeCommonCallPlugin?.onDestroy()
        EVENTS.forEach(PlatformEventHandler::unregisterEventListener)
        if (PlatformEventHandler.activity === this) PlatformEventHandler.activity = null
        super.onDestroy()
    }

    companion object {
        /** The global-bus events from the Dart side that PlatformEventHandler acts on. */
        private val EVENTS = listOf(
            "nas_login", "nas_logout", "nas_refresh_token", "nas_access_code_changed", "nas_http_base_url",
            "setting_http_proxy", "media_server_login", "media_server_logout", "app_resumed", "app_paused",
            "theme_mode_event", "update_time_format", "update_app_language", "agree_user_privacy",
            "app_disabled_notice", "hide_status_bar", "only_portrait", "should_autorotate",
        )
    }
}
