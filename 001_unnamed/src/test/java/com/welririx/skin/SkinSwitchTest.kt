/*
 * Checks ThemeSkinService theme switching on a started SplashActivity. The first test reads two
 * texts' colours and subscribes a counting observer. It switches to pack 4098 and back to 4097,
 * expecting the colours and the count to follow each switch. The second test expects a switch to
 * the pack already in use to notify no one. Observers run on the UI thread, so every switch is
 * followed by idling the main looper.
 */
package com.welririx.skin

import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import com.lorviro.app.R
import com.lorviro.app.SplashActivity
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.skin.service.ISwitchThemeSkinObserver
import com.welririx.skin.service.ThemeSkinService
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SkinSwitchTest {

    @After
    fun dropEngine() {
        // Destroys the Flutter engine cached under "trim", if any, and clears the entry so the
        // next test's activity finds none.
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    @Test
    fun switchingToTheNightPackReSkinsTheInflatedViewsAndTellsTheSubscribers() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val title = splash.findViewById<TextView>(R.id.tvSplashTitle)!!
        val exit = splash.findViewById<PressedTextView>(R.id.tvSplashExit)!!
        // Before any switch the title shows #FF212121.
        assertEquals(Color.parseColor("#FF212121"), title.currentTextColor)
        var told = 0
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(object : ISwitchThemeSkinObserver {
            override fun onThemeSkinSwitchRunOnUiThread() {
                told++
            }
        })

        ThemeSkinService.getInstance().switchThemeSkin(4098)
        // Idling runs the switch's work on the UI thread, including the observer callback.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(4098, ThemeSkinService.getInstance().currentThemeSkinPack.skinPackType)
        assertEquals(Color.parseColor("#FFE6E6E6"), title.currentTextColor)
        // app:textColor of the pressed text view goes through the program's PressedTextSkinBuilder.
        assertEquals(Color.parseColor("#FFE6E6E6"), exit.currentTextColor)
        // Exactly one notification for one switch.
        assertEquals(1, told)

        ThemeSkinService.getInstance().switchThemeSkin(4097)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Color.parseColor("#FF212121"), title.currentTextColor)
        // The observer stays subscribed, so switching back raises the count to 2 while the title
        // returns to its first colour.
        assertEquals(2, told)
    }

    @Test
    fun switchingToTheCurrentPackChangesNothing() {
        // Makes 4097 current whatever earlier tests left, before the observer is subscribed, so
        // this switch is never counted.
        ThemeSkinService.getInstance().switchThemeSkin(4097)
        shadowOf(Looper.getMainLooper()).idle()
        var told = 0
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(object : ISwitchThemeSkinObserver {
            override fun onThemeSkinSwitchRunOnUiThread() {
                told++
            }
        })

        ThemeSkinService.getInstance().switchThemeSkin(4097)
        shadowOf(Looper.getMainLooper()).idle()

        // A switch to the current pack must notify no one.
        assertEquals(0, told)
    }
}
