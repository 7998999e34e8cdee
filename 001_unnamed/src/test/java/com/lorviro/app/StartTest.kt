/*
 * Robolectric tests of app start. The splash screen either shows its consent button or, when
 * consent is already stored in MMKV, goes straight on. In both cases it starts the main activity
 * and finishes itself. After each test, the Flutter engine cached under "trim" is destroyed and
 * dropped, so the next test begins without it.
 */
package com.lorviro.app

import android.view.View
import com.lorviro.app.tools.DartSide
import com.tencent.mmkv.MMKV
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun dropEngine() {
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        // Putting null removes the entry, so a later lookup finds nothing rather than the
        // destroyed engine.
        FlutterEngineCache.getInstance().put("trim", null)
    }

    @Test
    fun agreeingOnTheConsentScreenOpensMainWithTheChannelsOnTheSharedEngine() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val agree = splash.findViewById<View>(R.id.tvSplashAgree)!!
        assertTrue(agree.isShown)

        agree.performClick()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        // The main activity is built from the very intent the splash sent, so it gets the same
        // extras the app would pass.
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // No messaging app is installed, so the share channel answers false.
        assertEquals(false, DartSide.call("com.lorviro.app/share_channel", "isInstalled", mapOf("channel" to "line")))
    }

    @Test
    fun aGivenConsentSkipsTheConsentScreen() {
        MMKV.initialize(org.robolectric.RuntimeEnvironment.getApplication())
        // The flag must be stored before the splash is built, because its consent check runs
        // during setup.
        MMKV.defaultMMKV().putBoolean("agree_user_privacy", true)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }
}
