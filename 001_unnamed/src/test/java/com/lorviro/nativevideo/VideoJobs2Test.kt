package com.lorviro.nativevideo

import android.content.ComponentName
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import com.lorviro.nativevideo.modules.media.video.views.VideoSubtitleView
import com.lorviro.nativevideo.pip.PipWindowManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSettings
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** More of the native player's jobs, from the Dart side's route push against the NAS stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoJobs2Test {
    private lateinit var nas: NasServer
    private lateinit var service: VideoService
    private var activity: ActivityController<VideoActivity>? = null

    @Before
    fun signIn() {
        nas = AppStart.signIn()
    }

    @After
    fun stop() {
        activity?.pause()?.stop()?.destroy()
        service.onDestroy()
        AppStart.stop(nas)
    }

    @Test // J06
    fun choosingAQualityInTheQualityPanelLoadsItsStreamLink() {
        nas.store.items[3L]!!.apply { width = 1280; height = 720 } // the NAS offers 480p and 360p transcodes of it
        val video = play()
        video.findViewById<View>(R.id.tv_resolution)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view_ext)!!
        tapItem(list, 2, R.id.pcl_resolution)
        assertEquals(listOf("Auto\n720P", "720P", "480P", "360P"), shownTexts(list))
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString().endsWith("/v/api/v1/media/range/m3?resolution=480&bitrate=20656") })
        surfaceReady(video.trimVideo!!)
        assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true })
    }

    @Test // J24
    fun onMobileDataThePlayerWaitsForTheUsersConsent() {
        val video = play(wifi = false, playing = false)
        val state = video.findViewById<View>(R.id.video_state_view)!!
        assertTrue(AppStart.idleUntil { state.findViewById<View>(R.id.ll_wifi)!!.visibility == View.VISIBLE })
        assertFalse(video.trimVideo!!.isPlaying)
        state.findViewById<View>(R.id.tv_wifi_back)!!.performClick()
        assertTrue(AppStart.idleUntil { video.trimVideo!!.isPlaying })
    }

    @Test // J24
    fun aStreamTheNasCannotServeShowsTheErrorViewWithRetry() {
        AppStart.stop(nas)
        val media = Files.createTempDirectory("media")
        Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), media.resolve("clip.mp4"))
        nas = AppStart.signIn(media)
        Files.delete(media.resolve("clip.mp4")) // the NAS still lists it, but cannot serve it
        val state = play("i1", playing = false).findViewById<View>(R.id.video_state_view)!!
        assertTrue(AppStart.idleUntil { state.findViewById<View>(R.id.ll_error)!!.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, state.findViewById<View>(R.id.tv_retry)!!.visibility)
    }

    @Test // J09
    fun aSubtitleFoundOnlineInTheChosenLanguageIsDownloadedAndShown() {
        val video = play(admin = true) // the add page is the media centre admin's
        video.findViewById<View>(R.id.tv_subtitle)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = video.findViewById<VideoSubtitleView>(R.id.tv_subtitle)!!.subtitlePanel!!
        panel.listFragment.binding!!.layoutAddSubTitle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        panel.dialog!!.findViewById<View>(R.id.search_download_subtitle)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = panel.settingsFragment
        assertTrue(AppStart.idleUntil { search.binding?.tvHolder?.text?.isNotEmpty() == true }) // none in Chinese, the first language
        search.binding!!.layoutLanguage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapItem(panel.languageFragment.binding!!.rvSubTitleList, 1) // English
        val found = search.binding!!.rvSubTitleList
        assertTrue(AppStart.idleUntil { found.adapter?.itemCount == 1 })
        tapItem(found, 0, R.id.tvDownLoadStatus)
        assertTrue(AppStart.idleUntil { "A yellow box on blue." in shownTexts(video.trimVideo!!) })
    }

    @Test // J03
    fun aDownloadedFilePlaysFromTheDevice() {
        val file = Files.createTempDirectory("downloads").resolve("clip.mp4")
        Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), file)
        val video = play(file = """{"name":"clip.mp4","path":"$file","savePath":"$file","type":"MOVIES_DOWNLOAD","isLocalFile":true}""")
        assertEquals(file.toString(), video.trimVideo?.videoController?.playUri.toString())
    }

    @Test // J03
    fun aNasFilePlaysFromTheLinkTheDartSideGivesForIt() {
        val link = "${nas.baseUrl()}/v/api/v1/media/range/m3"
        var asked: Any? = null
        DartSide.answer("dev.flutter.pigeon.trim_media_plugin.PlatformVideoPlayerHandler.fetchFileHTTPUrl") { asked = it; listOf(link) }
        val video = play(file = """{"name":"clip.mp4","path":"/vol1/clips/clip.mp4","type":"FILE_VIDEO"}""")
        assertEquals(listOf("/vol1/clips/clip.mp4", "clip.mp4"), asked)
        assertEquals(link, video.trimVideo?.videoController?.playUri.toString())
    }

    @Test // J18
    fun theFloatingWindowPlaysOnAfterThePlayerScreenClosesUntilItIsClosed() {
        ShadowSettings.setCanDrawOverlays(true) // the user lets the app draw over other apps
        val video = play()
        val player = video.trimVideo!!
        video.findViewById<View>(R.id.tv_pip)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val window = PipWindowManager.getInstance()!!
        assertTrue(window.isShowing && player.parent === window.floatView && video.isFinishing)
        activity!!.pause().stop().destroy()
        activity = null
        val from = player.ijkVideoView.currentPosition
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertTrue(player.ijkVideoView.currentPosition - from >= 5_000)
        // The window's close button ends playback and removes the window.
        window.controlView!!.findViewById<View>(R.id.iv_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(window.isShowing || player.isPlaying || window.floatView!!.isAttachedToWindow)
    }

    @Test // J14
    fun theOpeningSetInTheSettingsIsSkippedByTheNextEpisode() {
        AppStart.stop(nas)
        val show = Files.createTempDirectory("show") // a folder of two episodes
        for (name in listOf("e1.mp4", "e2.mp4")) Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), show.resolve(name))
        nas = AppStart.signIn(show)
        nas.store.items.values.forEach { it.duration = 1500 } // 25 minutes each
        val video = play("i1")
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS) // the opening ends at 1:30
        video.findViewById<View>(R.id.tv_setting)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = ShadowDialog.getLatestDialog()
        panel.findViewById<View>(R.id.ll_jump_title)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        panel.findViewById<View>(R.id.title_trailer_play_duration_layout)!!.performClick() // "the opening ends here"
        val next = video.findViewById<View>(R.id.tv_next_set)!!
        assertTrue(AppStart.idleUntil { next.visibility == View.VISIBLE })
        next.performClick()
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString().endsWith("/v/api/v1/media/range/m2") })
        surfaceReady(video.trimVideo!!)
        assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true })
        assertTrue(video.trimVideo!!.ijkVideoView.currentPosition in 90_000..91_000)
    }

    private fun shownTexts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> v.children.flatMap { shownTexts(it) }.toList()
        else -> emptyList()
    }

    /** The Dart side pushes the player's route with the NAS item [guid]; the activity opens and plays it. */
    private fun play(guid: String = "i3", wifi: Boolean = true, playing: Boolean = true, admin: Boolean = false,
                     file: String = """{"itemGuid":"$guid","name":"clip.mp4","type":"MOVIES"}"""): VideoActivity {
        val app = RuntimeEnvironment.getApplication()
        // The phone is on Wi-Fi (Robolectric's default is mobile data, where the player waits for the user's consent).
        if (wifi) shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // The system creates the player's service when the activity binds it.
        val intent = Intent(app, VideoService::class.java)
        service = Robolectric.buildService(VideoService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, VideoService::class.java), service.onBind(intent))
        AppStart.push("videoPlayer", """{"index":0,"isMediaCenterAdmin":$admin,"videoFileList":[$file]}""")
        val video = Robolectric.buildActivity(VideoActivity::class.java, AppStart.nextStarted()).setup().also { activity = it }.get()
        AppStart.idleUntil { video.trimVideo?.videoController?.playUri != null }
        surfaceReady(video.trimVideo!!)
        if (playing) assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true })
        return video
    }

    private fun tapItem(list: RecyclerView, position: Int, child: Int = View.NO_ID) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1280, 1280)
        list.findViewHolderForAdapterPosition(position)!!.itemView.let { if (child == View.NO_ID) it else it.findViewById(child)!! }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device hands the player's render view its surface (Robolectric draws nothing). */
    private fun surfaceReady(view: View) {
        when (view) {
            is SurfaceView -> shadowOf(view).fakeSurfaceHolder.let { h ->
                h.callbacks.toList().forEach { it.surfaceCreated(h); it.surfaceChanged(h, PixelFormat.RGBA_8888, 1280, 720) }
            }
            is TextureView -> view.surfaceTextureListener?.onSurfaceTextureAvailable(SurfaceTexture(0), 1280, 720)
            is ViewGroup -> view.children.forEach { surfaceReady(it) }
        }
    }
}
