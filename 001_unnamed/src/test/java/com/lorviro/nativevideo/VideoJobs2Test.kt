/*
 * Drives the native video player end to end. Each test signs in to a NasServer and opens
 * VideoActivity the way the Dart side's route push would. It then taps views and runs the main
 * looper until the player state, the stream link, the shown texts or the NAS records match. Waits
 * go through AppStart.idleUntil, often with ShadowLooper.idleMainLooper inside so the clock moves
 * between checks. Tests that need other media stop the signed-in server and sign in again with a
 * temporary folder. The After step destroys the activity, the bound VideoService and the server,
 * so every test must call play, directly or through the opening helper, to set service.
 */
package com.lorviro.nativevideo

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.lorviro.app.tools.LaunchRun
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import com.lorviro.nativevideo.modules.media.video.views.VideoSubtitleView
import com.lorviro.nativevideo.pip.PipWindowManager
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.R as PlayerR
import com.welririx.libstyle.R as StyleR
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import unnamed.PlaybackHelper
import unnamed.VideoPlayConfigManager
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/** More of the native player's jobs, from the Dart side's route push against the NAS stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoJobs2Test {
    /**
     * Reassigned by tests that sign in again with their own folder, so stop tears down the latest
     * server.
     */
    private lateinit var nas: NasServer
    /**
     * Set on each play call, so stop destroys only the service bound last.
     */
    private lateinit var service: VideoService
    /**
     * Holds the controller handed out by PlayerSetup.open; tests that destroy the activity
     * themselves set it to null, or replace it with a rebuilt one, so stop never ends the same
     * activity twice.
     */
    private var activity: ActivityController<VideoActivity>? = null

    @Before
    fun signIn() {
        nas = AppStart.signIn()
        VideoPlayConfigManager.getInstance().store.put("", "video_play_quality_config") // no quality saved by a test before
    }

    @After
    fun stop() {
        // Runs the lifecycle down in order, and is skipped when the field is null.
        activity?.pause()?.stop()?.destroy()
        // The service was built by bindService rather than started through an intent, so it is
        // destroyed by hand here.
        service.onDestroy()
        AppStart.stop(nas)
    }

    @Test
    fun choosingAQualityInTheQualityPanelLoadsItsStreamLink() {
        nas.store.items[3L]!!.apply { width = 1280; height = 720 } // the NAS offers 480p and 360p transcodes of it
        val video = play()
        video.findViewById<View>(R.id.tv_resolution)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view_ext)!!
        PlayerSetup.tapItem(list, 2, R.id.pcl_resolution)
        // Row 0 is Auto with the quality now playing on a second line, and rows 1 to 3 are the
        // fixed qualities, so position 2 tapped above is 480P.
        assertEquals(listOf("Auto\n720P", "720P", "480P", "360P"), PlayerSetup.shownTexts(list))
        // The new link carries the chosen resolution; idling 32 ms per check lets the player's
        // delayed switch work run.
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString().endsWith("/v/api/v1/media/range/m3?resolution=480&bitrate=20656") })
        // The render view gets its surface again for the new stream, and only then is playback
        // awaited.
        PlayerSetup.surfaceReady(video.trimVideo!!)
        assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true })
    }

    @Test
    fun onMobileDataThePlayerWaitsForTheUsersConsent() {
        // Without Wi-Fi the network stays on Robolectric's default, and playing = false keeps open
        // from waiting for playback that never starts.
        val video = play(wifi = false, playing = false)
        val state = video.findViewById<View>(R.id.video_state_view)!!
        assertTrue(AppStart.idleUntil { state.findViewById<View>(R.id.ll_wifi)!!.visibility == View.VISIBLE })
        assertFalse(video.trimVideo!!.isPlaying)
        // The consent button in the Wi-Fi notice is what starts playback.
        state.findViewById<View>(R.id.tv_wifi_back)!!.performClick()
        assertTrue(AppStart.idleUntil { video.trimVideo!!.isPlaying })
    }

    @Test
    fun aStreamTheNasCannotServeShowsTheErrorViewWithRetry() {
        // The default server is stopped so that a new one serves only this temporary folder.
        AppStart.stop(nas)
        val media = Files.createTempDirectory("media")
        Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), media.resolve("clip.mp4"))
        nas = AppStart.signIn(media)
        Files.delete(media.resolve("clip.mp4")) // the NAS still lists it, but cannot serve it
        // playing = false, because this stream never plays.
        val state = play("i1", playing = false).findViewById<View>(R.id.video_state_view)!!
        assertTrue(AppStart.idleUntil { state.findViewById<View>(R.id.ll_error)!!.visibility == View.VISIBLE })
        // The retry button must show along with the error panel.
        assertEquals(View.VISIBLE, state.findViewById<View>(R.id.tv_retry)!!.visibility)
    }

    @Test
    fun aSubtitleFoundOnlineInTheChosenLanguageIsDownloadedAndShown() {
        val video = play(admin = true) // the add page is the media centre admin's
        video.findViewById<View>(R.id.tv_subtitle)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The subtitle button's view holds the panel that the click above created.
        val panel = video.findViewById<VideoSubtitleView>(R.id.tv_subtitle)!!.subtitlePanel!!
        panel.listFragment.binding!!.layoutAddSubTitle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        panel.dialog!!.findViewById<View>(R.id.search_download_subtitle)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = panel.settingsFragment
        assertTrue(AppStart.idleUntil { search.binding?.tvHolder?.text?.isNotEmpty() == true }) // none in Chinese, the first language
        search.binding!!.layoutLanguage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        PlayerSetup.tapItem(panel.languageFragment.binding!!.rvSubTitleList, 1) // English
        val found = search.binding!!.rvSubTitleList
        // Exactly one subtitle is expected in English.
        assertTrue(AppStart.idleUntil { found.adapter?.itemCount == 1 })
        // Tapping the row's download status starts the download, and the subtitle's text must then
        // appear among the player's shown texts.
        PlayerSetup.tapItem(found, 0, R.id.tvDownLoadStatus)
        assertTrue(AppStart.idleUntil { "A yellow box on blue." in PlayerSetup.shownTexts(video.trimVideo!!) })
        // the toast names the subtitle switched to by its language, as the list does; it is queued (showQueued) after any
        // toast still on screen, an earlier test's too (2 s a toast): the wait runs the clock on as the user's time does
        val switched = listOf("Switched to Unknown language (subrip) subtitles")
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); ShadowToast.getLatestToast()?.let { PlayerSetup.shownTexts(it.view!!) } == switched })
    }

    @Test
    fun aDownloadedFilePlaysFromTheDevice() {
        val file = Files.createTempDirectory("downloads").resolve("clip.mp4")
        Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), file)
        // A local file passes its path as both path and savePath and sets isLocalFile.
        val video = play(file = """{"name":"clip.mp4","path":"$file","savePath":"$file","type":"MOVIES_DOWNLOAD","isLocalFile":true}""")
        // The link is the bare file path, not a server address.
        assertEquals(file.toString(), video.trimVideo?.videoController?.playUri.toString())
    }

    @Test
    fun aNasFilePlaysFromTheLinkTheDartSideGivesForIt() {
        val link = "${nas.baseUrl()}/v/api/v1/media/range/m3"
        var asked: Any? = null
        // Answers the Dart side's channel call for an HTTP link and records what was asked; the
        // reply is a one-element list.
        DartSide.answer("dev.flutter.pigeon.trim_media_plugin.PlatformVideoPlayerHandler.fetchFileHTTPUrl") { asked = it; listOf(link) }
        val video = play(file = """{"name":"clip.mp4","path":"/vol1/clips/clip.mp4","type":"FILE_VIDEO"}""")
        // The player sends the file's NAS path and then its name.
        assertEquals(listOf("/vol1/clips/clip.mp4", "clip.mp4"), asked)
        assertEquals(link, video.trimVideo?.videoController?.playUri.toString())
    }

    @Test
    fun theFloatingWindowPlaysOnAfterThePlayerScreenClosesUntilItIsClosed() {
        ShadowSettings.setCanDrawOverlays(true) // the user lets the app draw over other apps
        var video = play()
        val player = video.trimVideo!!
        val window = PipWindowManager.getInstance()!!
        val label = video.findViewById<TextView>(R.id.tv_resolution)!!
        assertTrue(AppStart.idleUntil { label.text.isNotEmpty() })
        val quality = label.text.toString() // "Auto\n64P"
        for (round in 1..2) { // the window's maximize button brings the player back, and it pops out again
            video.findViewById<View>(R.id.tv_pip)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Popping out moves this same player view into the window's float view and finishes
            // the activity.
            assertTrue(window.isShowing && player.parent === window.floatView && video.isFinishing)
            // The window's play button shows the pause drawable, so playback went on.
            assertEquals(PlayerR.drawable.player_click_pause_selector, shadowOf(window.controlView!!.findViewById<ImageView>(R.id.iv_play)!!.drawable).createdFromResId)
            // The finished activity is ended here; in round 2 the loop breaks before any rebuild,
            // and the field is cleared below.
            activity!!.pause().stop().destroy()
            if (round == 2) break
            // Maximize leads to a new start, and the next activity is built from it.
            window.controlView!!.findViewById<View>(R.id.iv_maximize)!!.performClick()
            video = Robolectric.buildActivity(VideoActivity::class.java, AppStart.nextStarted()).setup().also { activity = it }.get()
            // The rebuilt screen must reuse the very same player instance, still playing, with its
            // title restored.
            assertTrue(AppStart.idleUntil { video.trimVideo === player && player.isPlaying && video.findViewById<TextView>(R.id.tv_title)!!.text == "clip.mp4" })
            // Back from the window, the bar names the quality that plays and its button pauses, then plays again.
            val button = video.findViewById<TextView>(R.id.tv_play_and_pause)!!
            assertTrue(AppStart.idleUntil { button.text == video.getText(StyleR.string.icon_pause) })
            assertEquals(quality, video.findViewById<TextView>(R.id.tv_resolution)!!.text.toString())
            LaunchRun.touch(button, false)
            assertTrue(AppStart.idleUntil { !player.isPlaying && button.text == video.getText(StyleR.string.icon_play_fill) })
            LaunchRun.touch(button, false)
            assertTrue(AppStart.idleUntil { player.isPlaying })
        }
        // The last activity is already destroyed, so stop must skip it.
        activity = null
        val from = player.ijkVideoView.currentPosition
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // With no screen open, five seconds of looper time must move playback on by at least 5000
        // ms, so the window alone keeps it going.
        assertTrue(player.ijkVideoView.currentPosition - from >= 5_000)
        // The window's close button ends playback and removes the window; the next video plays.
        window.controlView!!.findViewById<View>(R.id.iv_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // All three must be false: the window is hidden, playback has stopped and the float view
        // is detached.
        assertFalse(window.isShowing || player.isPlaying || window.floatView!!.isAttachedToWindow)
        // A fresh play must still work after the window closes; it also binds the service that
        // stop destroys.
        play()
    }

    @Test
    fun aQualityPickedAfterTheFloatingWindowPlaysItsStream() {
        nas.store.items[3L]!!.apply { width = 1280; height = 720 }
        ShadowSettings.setCanDrawOverlays(true)
        LaunchRun.touch(play().findViewById(R.id.tv_pip)!!, false)
        // Ended by the test; the field is overwritten at the rebuild below, so stop ends the new
        // activity.
        activity!!.pause().stop().destroy()
        LaunchRun.touch(PipWindowManager.getInstance()!!.controlView!!.findViewById(R.id.iv_maximize)!!, false)
        val video = Robolectric.buildActivity(VideoActivity::class.java, AppStart.nextStarted()).setup().also { activity = it }.get()
        val label = video.findViewById<TextView>(R.id.tv_resolution)!!
        // Back from the window, the label shows Auto over the source's 720P before any pick.
        assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true && label.text.toString() == "Auto\n720P" })
        PlayerSetup.pickQuality(video, 2) // 480P
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString().endsWith("/m3?resolution=480&bitrate=20656") })
        // Once a quality is picked, the label drops the Auto line and names only that quality.
        assertTrue(AppStart.idleUntil { label.text.toString() == "480P" })
    }

    @Test
    fun theOpeningSetInTheSettingsIsSkippedByTheNextEpisode() {
        val (video, panel) = openingPageOfTheFirstEpisodeAt(90) // the opening ends at 1:30
        panel.findViewById<View>(R.id.title_trailer_play_duration_layout)!!.performClick() // "the opening ends here"
        assertTrue(AppStart.idleUntil { PlaybackHelper.getSkipOpeningSeconds() == 90 }) // the NAS keeps it (the bar marks it)
        ShadowLooper.idleMainLooper(24, TimeUnit.SECONDS) // the first episode is left at 1:54
        val next = video.findViewById<View>(R.id.tv_next_set)!!
        assertTrue(AppStart.idleUntil { next.visibility == View.VISIBLE })
        // The position is read as the next episode starts to play: the waits for it run the clock (its position) on.
        val ijk = video.trimVideo!!.ijkVideoView
        // -1 means not yet seen; the listener keeps the position of the first playing state on the
        // m2 link only.
        var startedAt = -1
        ijk.setStateListenerList(object : IVideoStateListener {
            override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
                if (state == VideoPlayState.STATE_PLAYING && startedAt < 0 && video.trimVideo?.videoController?.playUri.toString().endsWith("/m2")) startedAt = ijk.currentPosition
            }
        })
        if (!next.isShown) LaunchRun.touch(video.trimVideo!!, false) // a tap on the picture shows the bars
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); next.isShown })
        // Kept in seconds as a double, to compare with the NAS record's ts to within one second.
        val leftAt = ijk.currentPosition / 1000.0
        LaunchRun.touch(next, false)
        // The next episode's link ends in m2; idling 32 ms per check lets the switch run.
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString().endsWith("/v/api/v1/media/range/m2") })
        PlayerSetup.surfaceReady(video.trimVideo!!)
        assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true })
        // 90_000 ms: the next episode starts at the 90 s opening set earlier, not at zero.
        assertEquals(90_000, startedAt)
        // the episode left keeps its place, under its own id
        assertTrue(AppStart.idleUntil { (nas.store.playRecords["i1"]?.get("ts") as Long?)?.let { abs(it - leftAt) <= 1 } == true })
    }

    @Test
    fun anOpeningPastTheFirstTenMinutesIsNotSet() {
        val (_, panel) = openingPageOfTheFirstEpisodeAt(660) // at 11:00 the row is greyed out
        panel.findViewById<View>(R.id.title_trailer_play_duration_layout)!!.performClick()
        // The wait is bounded by 3_000 and must end with no skip saved, since 660 s is past the
        // ten-minute limit.
        assertFalse(AppStart.idleUntil(3_000) { PlaybackHelper.getSkipOpeningSeconds() > 0 })
    }

    /** Plays the first of a folder of two 25-minute episodes up to [seconds] and opens the settings' opening page. */
    private fun openingPageOfTheFirstEpisodeAt(seconds: Long): Pair<VideoActivity, Dialog> {
        AppStart.stop(nas)
        val show = Files.createTempDirectory("show") // a folder of two episodes
        for (name in listOf("e1.mp4", "e2.mp4")) Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), show.resolve(name))
        nas = AppStart.signIn(show)
        nas.store.items.values.forEach { it.duration = 1500 } // 25 minutes each
        val video = play("i1")
        // Advances the looper clock so playback reaches the given position, for example 90 s,
        // which is 1:30.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
        video.findViewById<View>(R.id.tv_setting)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = ShadowDialog.getLatestDialog()
        panel.findViewById<View>(R.id.ll_jump_title)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is returned with the activity because the opening row is inside it.
        return video to panel
    }

    /** The Dart side pushes the player's route with the NAS item [guid]; the activity opens and plays it. */
    private fun play(guid: String = "i3", wifi: Boolean = true, playing: Boolean = true, admin: Boolean = false,
                     file: String = """{"itemGuid":"$guid","name":"clip.mp4","type":"MOVIES"}"""): VideoActivity {
        // Left false, the network stays on Robolectric's default.
        if (wifi) PlayerSetup.onWifi()
        // Binds anew on each call and overwrites service.
        service = PlayerSetup.bindService()
        // index 0 picks the only entry of videoFileList, and the controller is kept so stop can
        // end it.
        return PlayerSetup.open("""{"index":0,"isMediaCenterAdmin":$admin,"videoFileList":[$file]}""", playing) { activity = it }
    }
}
