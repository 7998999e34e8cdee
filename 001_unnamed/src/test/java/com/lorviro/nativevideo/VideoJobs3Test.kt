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
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.tools.AppStart
import com.lorviro.miracast.dlna.dmc.DLNACastService
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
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
import unnamed.CastState
import unnamed.DlnaCastManager
import unnamed.MiraCastManager
import java.util.concurrent.TimeUnit

/** More of the native player's jobs (cast, settings, info, gestures, orientation), from the Dart side's route push. */
@RunWith(RobolectricTestRunner::class)
class VideoJobs3Test {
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
        MiraCastManager.instance = null
        DlnaCastManager.castService = null
        DlnaCastManager.registryListeners.clear()
        DlnaCastManager.controllers.clear()
    }

    /** The Dart side pushes the player's route with a NAS item on Wi-Fi; the activity opens and plays it. */
    private fun play(): VideoActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val intent = Intent(app, VideoService::class.java)
        service = Robolectric.buildService(VideoService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, VideoService::class.java), service.onBind(intent))
        AppStart.push("videoPlayer", """{"index":0,"videoFileList":[{"itemGuid":"i3","name":"clip.mp4","type":"MOVIES"}]}""")
        val video = Robolectric.buildActivity(VideoActivity::class.java, AppStart.nextStarted()).setup().also { activity = it }.get()
        AppStart.idleUntil { video.trimVideo?.videoController?.playUri != null }
        surfaceReady(video.trimVideo!!)
        assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true })
        return video
    }

    @Test // J17
    fun theCastButtonFindsTheRendererWhichPlaysTheStreamAndPausesOnTheRemote() {
        val app = RuntimeEnvironment.getApplication()
        val cast = Intent(app, DLNACastService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(cast, ComponentName(app, DLNACastService::class.java),
            Robolectric.buildService(DLNACastService::class.java, cast).create().get().onBind(cast))
        val video = play()
        video.findViewById<View>(R.id.tv_airplay)!!.performClick()
        val devices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvDevicesList)!!
        assertTrue(AppStart.idleUntil { (devices.adapter?.itemCount ?: 0) > 1 })
        tapItem(devices, 1) // after the list's header
        val manager = MiraCastManager.instance!!
        // The manager sends the link 300 ms after stopping what the renderer played before.
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); manager.transportState == CastState.PLAYING })
        assertEquals("${nas.baseUrl()}/v/api/v1/media/range/m3", manager.currentUrl!!.substringBefore('?'))

        // The remote: half a minute in, back ten seconds, then pause.
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); manager.positionInfo != null })
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertTrue(AppStart.idleUntil { manager.getPositionSec() >= 30 })
        val remote = ShadowDialog.getLatestDialog()
        remote.findViewById<View>(R.id.tvFastBackward)!!.performClick()
        assertTrue(AppStart.idleUntil { manager.getPositionSec() in 20..29 })
        remote.findViewById<View>(R.id.tvPlayer)!!.performClick()
        assertTrue(AppStart.idleUntil { manager.transportState == CastState.PAUSED })
    }

    private fun tapItem(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1280, 1280)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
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
