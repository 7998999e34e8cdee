package com.lorviro.nativevideo

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorviro.app.pigeon.AddSubtitleCreatePigeonModel
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import com.lorviro.nativevideo.modules.media.video.views.VideoSubtitleView
import com.lorviro.nativevideo.modules.media.video.views.VideoTopView
import com.lorviro.nativevideo.pip.PipWindowManager
import com.lorviro.nativevideo.views.PressedTextView
import com.lorviro.player.R as PlayerR
import com.lorviro.player.widget.controller.impl.IPlayerSpeedImp
import com.lorviro.player.widget.dialog.SpeedPopupWindow
import nas.NasServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import unnamed.MiraCastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.util.DataSource
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** More of the native player's jobs (missing item, original quality, NAS subtitle, episodes, history, lock, data tip). */
@RunWith(RobolectricTestRunner::class)
class VideoJobs7Test {
    private lateinit var nas: NasServer
    private var service: VideoService? = null
    private var activity: ActivityController<VideoActivity>? = null

    @Before
    fun signIn() {
        nas = AppStart.signIn()
    }

    @After
    fun stop() {
        activity?.pause()?.stop()?.destroy()
        service?.onDestroy()
        AppStart.stop(nas)
    }

    @Test
    fun anItemTheNasDoesNotHaveShowsItsError() {
        val video = play("""{"itemGuid":"i99","name":"gone.mp4","type":"MOVIES"}""", playing = false)
        val error = video.findViewById<View>(R.id.video_state_view)!!.findViewById<TextView>(R.id.tv_error)!!
        assertTrue(AppStart.idleUntil { error.text.isNotEmpty() })
        assertEquals("no such video: i99", error.text.toString()) // the NAS's word for it
    }

    @Test
    fun theOriginalChosenWhileATranscodePlaysPlaysTheOriginalsOwnLink() {
        nas.store.items[3L]!!.apply { width = 1280; height = 720 }
        val video = play()
        val label = video.findViewById<TextView>(R.id.tv_resolution)!!
        // From "Auto 720P", 480P plays on a new play path, then Auto (the quality that plays, adjusted from there on), then the original; the bar names the quality that plays.
        val p480 = "/v/api/v1/media/range/m3?resolution=480&bitrate=20656"
        for ((row, link, named) in listOf(Triple(2, p480, "480P"), Triple(0, p480, "Auto\n480P"), Triple(1, "/v/api/v1/media/range/m3", "Original"))) {
            PlayerSetup.pickQuality(video, row)
            assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString() == nas.baseUrl() + link })
            PlayerSetup.surfaceReady(video.trimVideo!!)
            assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true && label.text.toString() == named })
            assertEquals(nas.baseUrl() + link, video.trimVideo?.videoController?.playUri.toString())
        }
    }

    @Test
    fun aSubtitleFileAddedFromTheNasIsSelectedAndShown() {
        val video = play(admin = true) // the add page is the media centre admin's
        video.findViewById<View>(R.id.tv_subtitle)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = video.findViewById<VideoSubtitleView>(R.id.tv_subtitle)!!.subtitlePanel!!
        panel.listFragment.binding!!.layoutAddSubTitle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        panel.dialog!!.findViewById<View>(R.id.add_nas_subtitle)!!.performClick() // opens the Dart folder selector
        shadowOf(Looper.getMainLooper()).idle()
        // The Dart page: the user picks a subtitle file on the NAS; the page attaches it to the item and tells the app.
        val http = URL(nas.baseUrl() + "/v/api/v1/subtitle/add").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("accessToken", "token")
        http.outputStream.use { it.write("""{"media_guid":"m3","path":"/Photos/subtitles/clip.en.srt"}""".toByteArray()) }
        val stream = Gson().fromJson(http.inputStream.reader().readText(), Map::class.java)["data"] as Map<*, *>
        DartSide.send("dev.flutter.pigeon.nas.AddSubtitlePermApi.onAddedSubtitleFromNas", listOf(AddSubtitleCreatePigeonModel(
            mediaGuid = "m3", title = stream["title"] as String, guid = stream["guid"] as String, codecName = "subrip",
            codecType = "subtitle", language = "und", index = (stream["index"] as Double).toLong(), isExternal = 1, format = "srt",
            trimId = stream["trimId"] as String)))
        assertTrue(AppStart.idleUntil { "A yellow box on blue." in PlayerSetup.shownTexts(video.trimVideo!!) })
        // The panel is back on its list, with the new subtitle chosen.
        assertTrue(panel.listFragment.isAdded)
        assertEquals("clip.en.srt", panel.listFragment.subtitles.single { it.isSelected == true }.title)
    }

    @Test
    fun theThirdEpisodePickedInTheEpisodesPanelPlays() {
        AppStart.stop(nas)
        val show = Files.createTempDirectory("show")
        for (name in listOf("e1.mp4", "e2.mp4", "e3.mp4")) Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), show.resolve(name))
        nas = AppStart.signIn(show)
        val video = play("""{"itemGuid":"i1","name":"e1.mp4","type":"MOVIES"}""")
        video.findViewById<View>(R.id.tv_selections)!!.performClick()
        val episodes = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view_selection)!!
        assertTrue(AppStart.idleUntil { episodes.adapter?.itemCount == 3 })
        PlayerSetup.tapItem(episodes, 2)
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString().endsWith("/v/api/v1/media/range/m3") })
    }

    @Test
    fun aDownloadedFileOpensAgainWhereItWasLeft() {
        val file = Files.createTempDirectory("downloads").resolve("film.mp4")
        Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), file)
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.toString()), MediaMetadataRetriever.METADATA_KEY_DURATION, "600000")
        val film = """{"name":"film.mp4","path":"$file","savePath":"$file","type":"MOVIES_DOWNLOAD","isLocalFile":true}"""
        play(film)
        ShadowLooper.idleMainLooper(95, TimeUnit.SECONDS) // left at 1:35
        activity!!.pause().stop().destroy()
        service!!.onDestroy()

        val video = play(film)
        assertTrue(video.trimVideo!!.ijkVideoView.currentPosition in 95_000..96_000)
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land") // the picture fills the screen; drags keep 100 px off its top and bottom
    fun aLockedScreenIgnoresDragsUntilItIsUnlocked() {
        val stream = DataSource.toDataSource("${nas.baseUrl()}/v/api/v1/media/range/m3") // ten minutes long
        ShadowMediaMetadataRetriever.addMetadata(stream, MediaMetadataRetriever.METADATA_KEY_DURATION, "600000")
        val video = play()
        val lock = video.findViewById<View>(R.id.ll_lock)!!
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS) // the bars hide
        tap(video) // the bars show, and the lock with them
        assertTrue(lock.isShown && video.findViewById<View>(R.id.video_top_view)!!.isShown)
        lock.performClick()
        val from = video.trimVideo!!.ijkVideoView.currentPosition
        drag(video, 200f, 360f, 840f, 360f) // right across half the screen
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(video.trimVideo!!.ijkVideoView.currentPosition - from in 1_000..1_100) // it only plays on
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS) // the lock hides
        tap(video) // the lock shows alone
        assertTrue(lock.isShown && !video.findViewById<View>(R.id.video_top_view)!!.isShown)
        lock.performClick()
        drag(video, 200f, 360f, 840f, 360f)
        assertTrue(AppStart.idleUntil { video.trimVideo!!.ijkVideoView.currentPosition - from > 40_000 })
    }

    @Test
    fun closingThePlayerWhileTheMobileDataTipShowsLeavesNothingBehind() {
        // On mobile data (Robolectric's default network) the first video waits for the user's consent.
        service = PlayerSetup.bindService()
        val args = """{"index":0,"videoFileList":[{"itemGuid":"i3","name":"clip.mp4","type":"MOVIES"}]}"""
        val state = PlayerSetup.open(args, playing = false) { activity = it }.findViewById<View>(R.id.video_state_view)!!
        assertTrue(AppStart.idleUntil { state.findViewById<View>(R.id.ll_wifi)!!.visibility == View.VISIBLE })
        state.findViewById<View>(R.id.tv_wifi_back)!!.performClick() // play on mobile data
        activity!!.pause().stop().destroy()
        service!!.onDestroy()
        // The next video plays at once, with the tip that mobile data is used for two seconds; the user closes it sooner.
        service = PlayerSetup.bindService()
        PlayerSetup.open(args) { activity = it }
        activity!!.pause().stop().destroy()
        activity = null
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    @Test
    fun anEpisodePickedDuringTheEndingCountdownPlaysOn() {
        val video = playShow(3)
        val countdown = endingCountdown(video.window.decorView)
        video.findViewById<View>(R.id.tv_selections)!!.performClick() // the user picks the second episode instead
        val episodes = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view_selection)!!
        assertTrue(AppStart.idleUntil { episodes.adapter?.itemCount == 3 })
        PlayerSetup.tapItem(episodes, 1)
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString().endsWith("/v/api/v1/media/range/m2") })
        PlayerSetup.surfaceReady(video.trimVideo!!)
        assertTrue(AppStart.idleUntil { video.trimVideo!!.isPlaying })
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS) // the first episode's countdown would have ended by now
        assertTrue(video.trimVideo!!.isPlaying) // the second plays on
    }

    @Test
    fun aPlayerLabelTakesTheBackgroundItsLayoutGives() {
        val app = RuntimeEnvironment.getApplication()
        val label = PressedTextView(app, Robolectric.buildAttributeSet().addAttribute(R.attr.textBgColor, "@color/fn_bg_brand").build())
        assertEquals(app.getColor(R.color.fn_bg_brand), (label.background as ColorDrawable).color)
    }

    @Test
    @Config(qualifiers = "xhdpi") // two pixels to the dp
    fun theSpeedPopupShowsTheCurrentSpeedAtItsOwnSize() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val popup = SpeedPopupWindow(screen)
        val label = popup.contentView.findViewById<TextView>(PlayerR.id.tv_1)!!.apply { text = "1.0X" }
        popup.show(screen.window.decorView, "1.0X", object : IPlayerSpeedImp { override fun onSpeedValue(speed: String) {} })
        assertEquals(screen.resources.getDimension(PlayerR.dimen.speed_size), label.textSize)
    }

    @Test
    fun theBottomBarLeavesTheEventBusWhenThePlayerCloses() {
        val bar = play().findViewById<View>(R.id.video_bottom_view)!!
        assertTrue(EventBus.getDefault().isRegistered(bar))
        activity!!.pause().stop().destroy()
        activity = null
        assertFalse(EventBus.getDefault().isRegistered(bar))
    }

    @Test
    fun theTopBarLeavesTheCastListenersWhenThePlayerCloses() {
        val bar = play().findViewById<VideoTopView>(R.id.video_top_view)!!
        bar.findViewById<View>(R.id.tv_airplay)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bar in MiraCastManager.singleton!!.playbackListeners)
        activity!!.pause().stop().destroy()
        activity = null
        assertFalse(bar in MiraCastManager.singleton!!.playbackListeners)
    }

    @Test
    fun anEndingCountdownCancelledAndSeekedBackDoesNotEndTheEpisode() {
        val video = playShow(2)
        val countdown = endingCountdown(video.window.decorView)
        countdown.findViewById<View>(R.id.skip_trailer_cancel_btn)!!.performClick()
        val bar = video.findViewById<SeekBar>(R.id.seek_bar)!! // the user drags the bar back to 0:06 before the next second
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar)
        bar.progress = 20
        drag.onProgressChanged(bar, 20, true)
        drag.onStopTrackingTouch(bar)
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS) // a cancelled countdown would have ended the episode at 0:11
        assertTrue(video.trimVideo!!.ijkVideoView.currentPosition > 12_000) // the first episode plays on
    }

    @Test
    fun anEndingCountdownCancelledInTheFloatingWindowHides() {
        ShadowSettings.setCanDrawOverlays(true) // the user lets the app draw over other apps
        val video = playShow(2)
        video.findViewById<View>(R.id.tv_pip)!!.performClick() // the episode plays on in the floating window
        shadowOf(Looper.getMainLooper()).idle()
        activity!!.pause().stop().destroy()
        activity = null
        val window = PipWindowManager.getInstance()!!
        val countdown = endingCountdown(window.controlView!!)
        countdown.findViewById<View>(R.id.skip_trailer_cancel_btn)!!.performClick()
        assertEquals(View.GONE, countdown.visibility)
        window.controlView!!.findViewById<View>(R.id.iv_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the episode play to its ending (0:20) and waits until [root]'s countdown to the next episode shows. */
    private fun endingCountdown(root: View): View {
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        val countdown = root.findViewById<View>(R.id.video_skip_trailer_view)!!
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); countdown.visibility == View.VISIBLE })
        return countdown
    }

    /** Signs in to a NAS of [episodes] episodes of 30 s each, the last 10 s of each an ending to skip, and plays the first. */
    private fun playShow(episodes: Int): VideoActivity {
        AppStart.stop(nas)
        val show = Files.createTempDirectory("show")
        for (id in 1..episodes) Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), show.resolve("e$id.mp4"))
        nas = AppStart.signIn(show)
        nas.store.items.values.forEach { it.duration = 30 }
        for (id in 1..episodes) ShadowMediaMetadataRetriever.addMetadata("${nas.baseUrl()}/v/api/v1/media/range/m$id", MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        nas.store.playRecords["d1"] = linkedMapOf<String, Any>("skip_ending" to 10L)
        return play("""{"itemGuid":"i1","name":"e1.mp4","type":"MOVIES"}""")
    }

    /** The Dart side pushes the player's route with one [file] on Wi-Fi; the activity opens (and plays it). */
    private fun play(file: String = """{"itemGuid":"i3","name":"clip.mp4","type":"MOVIES"}""", playing: Boolean = true, admin: Boolean = false): VideoActivity {
        PlayerSetup.onWifi()
        service = PlayerSetup.bindService()
        return PlayerSetup.open("""{"index":0,"isMediaCenterAdmin":$admin,"videoFileList":[$file]}""", playing) { activity = it }
    }

    /** One finger taps the middle of the player's screen (the tap is taken once no second one follows). */
    private fun tap(video: VideoActivity) {
        drag(video, 640f, 360f, 640f, 360f)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** One finger down at ([x1], [y1]), moved in steps to ([x2], [y2]) and lifted, on the player's screen. */
    private fun drag(video: VideoActivity, x1: Float, y1: Float, x2: Float, y2: Float) {
        val root = video.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0))
        for (i in 1..10) root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x2, y2, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
