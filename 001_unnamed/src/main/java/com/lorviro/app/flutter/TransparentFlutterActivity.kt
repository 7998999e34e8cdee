/*
 * Flutter activity variant that renders into a texture with a transparent background, opens and
 * closes with no animation, and lets its window lay out beyond the screen limits.
 */
package com.lorviro.app.flutter

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.lorviro.app.utils.FlutterEngineUtils
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.TransparencyMode

class TransparentFlutterActivity : CommonFlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero enter and exit animations, so the overlay appears at once.
        overridePendingTransition(0, 0)
        @Suppress("DEPRECATION")
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    override fun finish() {
        super.finish()
        // Runs after finish so that closing also skips the animation.
        overridePendingTransition(0, 0)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each new intent reaches the handlers twice: once through the parent's
        // handleSharedIntents via getIntent(), and once here with the intent passed in.
        FlutterEngineUtils.sharedFileApiImpl?.handleIntent(intent, false)
        FlutterEngineUtils.sharedExternalUrlApiImpl?.handleIntent(intent, true)
    }

    override fun getTransparencyMode(): TransparencyMode =
        TransparencyMode.transparent
    override fun getRenderMode(): RenderMode {
        return RenderMode.texture
    }
}
