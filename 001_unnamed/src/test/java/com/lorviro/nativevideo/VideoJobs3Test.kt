package com.lorviro.nativevideo

import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.LaunchRun
import com.lorviro.miracast.dlna.dmc.DLNACastService
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import com.lorviro.nativevideo.modules.media.video.views.VideoSettingView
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.util.DataSource
import unnamed.CastState
import unnamed.DlnaCastManager
import unnamed.MiraCastManager
import unnamed.VideoSettingDialog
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
        MiraCastManager.instance?.disconnect() // ends the device's poll
        MiraCastManager.instance = null
        DlnaCastManager.castService = null
        DlnaCastManager.registryListeners.clear()
        DlnaCastManager.controllers.clear()
    }

    /** The Dart side pushes the player's route with a NAS item on Wi-Fi; the activity opens and plays it. */
    private fun play(): VideoActivity {
        PlayerSetup.onWifi()
        service = PlayerSetup.bindService()
        // Robolectric reads no media: its retriever is told what the NAS stream holds (ten minutes of 16:9 picture).
        val stream = DataSource.toDataSource("${nas.baseUrl()}/v/api/v1/media/range/m3")
        ShadowMediaMetadataRetriever.addMetadata(stream, MediaMetadataRetriever.METADATA_KEY_DURATION, "600000")
        ShadowMediaMetadataRetriever.addMetadata(stream, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280")
        ShadowMediaMetadataRetriever.addMetadata(stream, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720")
        return PlayerSetup.open("""{"index":0,"videoFileList":[{"itemGuid":"i3","name":"clip.mp4","type":"MOVIES"}]}""") { activity = it }
    }

    @Test
    fun theCastButtonFindsTheRendererWhichPlaysTheStreamAndPausesOnTheRemote() {
        PlayerSetup.bindService<DLNACastService>()
        val video = play()
        video.findViewById<View>(R.id.tv_airplay)!!.performClick()
        val devices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvDevicesList)!!
        assertTrue(AppStart.idleUntil { (devices.adapter?.itemCount ?: 0) > 1 && devices.findViewHolderForAdapterPosition(1) != null })
        LaunchRun.touch(devices.findViewHolderForAdapterPosition(1)!!.itemView, false) // a finger on the row after the list's header
        val manager = MiraCastManager.instance!!
        // The manager sends the link 300 ms after stopping what the renderer played before.
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); manager.transportState == CastState.PLAYING })
        assertEquals("${nas.baseUrl()}/v/api/v1/media/range/m3", manager.currentUrl!!.substringBefore('?'))

        // The remote: half a minute in, back ten seconds, then pause. The manager polls the renderer on a thread of its
        // own, in real time, and takes its positions once one passes 1 s: the waits for its answers leave the clock (the
        // renderer's position) where it is.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(AppStart.idleUntil { manager.positionInfo != null })
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertTrue(AppStart.idleUntil { manager.getPositionSec() >= 30 })
        val remote = ShadowDialog.getLatestDialog()
        remote.findViewById<View>(R.id.tvFastBackward)!!.performClick()
        assertTrue(AppStart.idleUntil { manager.getPositionSec() in 20..29 })
        remote.findViewById<View>(R.id.tvPlayer)!!.performClick()
        assertTrue(AppStart.idleUntil { manager.transportState == CastState.PAUSED })
    }

    @Test
    fun theAspectRatioChosenInTheSettingsPanelShapesThePicture() {
        val video = play()
        val panel = openSettings(video)
        panel.styleFragment.binding!!.llAspectRatio.getChildAt(2).performClick() // 4:3
        val render = video.trimVideo!!.ijkVideoView.getChildAt(0)
        render.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        assertEquals(1280 to 960, render.measuredWidth to render.measuredHeight)
    }

    @Test
    fun theInfoSwitchInTheAdvancedSettingsShowsTheItemsMediaInfoFromTheNas() {
        val video = play()
        val panel = openSettings(video)
        panel.styleFragment.binding!!.llAdvancedSetting.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)
        panel.listFragment.binding!!.switchDetail.dispatchTouchEvent(up)
        val info = video.findViewById<View>(R.id.video_player_info_view)!!
        assertTrue(AppStart.idleUntil { info.visibility == View.VISIBLE })
        val clip = nas.store.items[3L]!!
        assertTrue(info.findViewById<TextView>(R.id.tv_video_resolution)!!.text.endsWith("${clip.width}x${clip.height}"))
        assertTrue(info.findViewById<TextView>(R.id.tv_codec)!!.text.endsWith(clip.videoCodec.uppercase()))
    }

    @Test
    fun theBackButtonOfTheAdvancedSettingsReturnsToTheFirstSettingsPage() {
        val video = play()
        val panel = openSettings(video)
        panel.styleFragment.binding!!.llAdvancedSetting.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        panel.listFragment.binding!!.llBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(panel.styleFragment.isVisible)
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land") // the picture fills the screen; drags keep 100 px off its top and bottom
    fun aSidewaysDragSeeksAndUpwardDragsBrightenOnTheLeftAndTurnUpOnTheRight() {
        val video = play()
        val from = video.trimVideo!!.ijkVideoView.currentPosition
        drag(video, 200f, 360f, 840f, 360f) // right across half the screen: half of 100 s ahead
        assertTrue(AppStart.idleUntil { video.trimVideo!!.ijkVideoView.currentPosition - from in 50_000..51_000 })
        drag(video, 200f, 500f, 200f, 260f) // up on the left half, by a third of the height: two thirds brighter
        assertTrue(video.window.attributes.screenBrightness > 0.5f)
        val audio = video.getSystemService(AudioManager::class.java)!!
        val volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        drag(video, 1000f, 500f, 1000f, 260f) // the same on the right half: two thirds of the volume range louder
        assertEquals(volume + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 2 / 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test // two fingers spread on the picture zoom it, up to five times its size
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aPinchZoomsThePictureNoMoreThanFiveTimes() {
        val video = play()
        val root = video.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val down = SystemClock.uptimeMillis()
        fun fingers(action: Int, vararg xs: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.size,
            Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } },
            Array(xs.size) { i -> MotionEvent.PointerCoords().apply { x = xs[i]; y = 360f } }, 0, 0, 1f, 1f, 0, 0, 0, 0)
        root.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 300f))
        root.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300f, 400f)) // 100 px apart
        root.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 200f, 600f)) // 400 px apart: four times
        val picture = video.trimVideo!!.ijkVideoView
        assertEquals(4f, picture.scaleX, 0.01f)
        root.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0f, 800f)) // 800 px apart: eight times is past the limit
        assertEquals(4f, picture.scaleX, 0.01f)
    }

    @Test
    fun theRotationButtonTurnsThePlayerAndItsBarsFollow() {
        val video = play()
        video.findViewById<View>(R.id.iv_rotation)!!.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.requestedOrientation)
        // The system turns the screen and hands the player the new configuration.
        RuntimeEnvironment.setQualifiers("+land")
        activity!!.configurationChange()
        assertEquals(20, video.findViewById<View>(R.id.video_bottom_view)!!.paddingLeft) // 20 dp at mdpi
    }

    @Test // the turn fixed by the button lasts until the phone is turned that way with auto-rotate on
    fun thePhoneTurnedToTheFixedSideGivesTheOrientationBackOnlyWithAutoRotateOn() {
        val app = RuntimeEnvironment.getApplication()
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { sensors.addSensor(it) }
        Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
        val video = play()
        video.findViewById<View>(R.id.iv_rotation)!!.performClick()
        val onItsSide = SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(9.8f, 0f, 0f)).build() // gravity along its width
        sensors.sendSensorEventToListeners(onItsSide)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.requestedOrientation)

        Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the watch starts half a second after the setting changes
        sensors.sendSensorEventToListeners(onItsSide)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, video.requestedOrientation)
    }

    /** One finger down at ([x1], [y1]), moved in steps to ([x2], [y2]) and lifted, on the player's screen. */
    private fun drag(video: VideoActivity, x1: Float, y1: Float, x2: Float, y2: Float) {
        val root = video.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0))
        for (i in 1..10) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0))
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x2, y2, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openSettings(video: VideoActivity): VideoSettingDialog {
        val setting = video.findViewById<VideoSettingView>(R.id.tv_setting)!!
        setting.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return setting.settingsDialog!!
    }
}
