package com.lorviro.app

import android.content.Intent
import android.os.Bundle
import com.lorviro.app.plugin.ShareChannelPlugin
import com.lorviro.app.scheme.SchemeRouter
import com.lorviro.trim_media_plugin.orientation.OrientationFlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache

/**
 * The main screen: the Flutter app on the shared "trim" engine, with the channels that need an activity. Deep links
 * (the launch intent and later ones) go through the scheme router.
 */
class MainActivity : OrientationFlutterActivity() {
    private var shareChannelPlugin: ShareChannelPlugin? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FlutterEngineCache.getInstance().get("trim")?.let { engine ->
            shareChannelPlugin = ShareChannelPlugin(this, engine)
        }
        SchemeRouter.getInstance().route(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        SchemeRouter.getInstance().route(this, intent)
    }

    override fun onDestroy() {
        shareChannelPlugin?.onDestroy()
        super.onDestroy()
    }
}
