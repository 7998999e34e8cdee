package com.lorviro.nativevideo

import android.app.Service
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
import com.lorviro.app.tools.LaunchRun
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.concurrent.TimeUnit

/** Test helper: opens the native player from the Dart side's route push, as the video job tests do. */
object PlayerSetup {
    /** The phone is on Wi-Fi (Robolectric's default is mobile data, where the player waits for the user's consent). */
    fun onWifi() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** The system creates the service [T] when the app binds it. */
    inline fun <reified T : Service> bindService(): T {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, T::class.java)
        val service = Robolectric.buildService(T::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, T::class.java), service.onBind(intent))
        return service
    }

    /**
     * The Dart side pushes the player's route with [args]; the activity opens (handed to [started]), its render view
     * gets its surface, and, if [playing], it plays.
     */
    fun open(args: String, playing: Boolean = true, started: (ActivityController<VideoActivity>) -> Unit): VideoActivity {
        AppStart.push("videoPlayer", args)
        val video = Robolectric.buildActivity(VideoActivity::class.java, AppStart.nextStarted()).setup().also(started).get()
        AppStart.idleUntil { video.trimVideo?.videoController?.playUri != null }
        surfaceReady(video.trimVideo!!)
        if (playing) assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true })
        return video
    }

    /** A finger opens the quality panel from the bar (a tap on the picture shows the bar first) and taps its [row]. */
    fun pickQuality(video: VideoActivity, row: Int) {
        val label = video.findViewById<View>(R.id.tv_resolution)!!
        if (!label.isShown) LaunchRun.touch(video.trimVideo!!, false)
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); label.isShown })
        LaunchRun.touch(label, false)
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view_ext)!!
        LaunchRun.touch(rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.pcl_resolution), false)
    }

    /** Taps the item at [position] of [list] (or its view [child]), laid out on a 1280 px square. */
    fun tapItem(list: RecyclerView, position: Int, child: Int = View.NO_ID) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1280, 1280)
        list.findViewHolderForAdapterPosition(position)!!.itemView.let { if (child == View.NO_ID) it else it.findViewById(child)!! }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device hands the player's render view its surface (Robolectric draws nothing). */
    fun surfaceReady(view: View) {
        when (view) {
            is SurfaceView -> shadowOf(view).fakeSurfaceHolder.let { h ->
                h.callbacks.toList().forEach { it.surfaceCreated(h); it.surfaceChanged(h, PixelFormat.RGBA_8888, 1280, 720) }
            }
            is TextureView -> view.surfaceTextureListener?.onSurfaceTextureAvailable(SurfaceTexture(0), 1280, 720)
            is ViewGroup -> view.children.forEach { surfaceReady(it) }
        }
    }

    /** The texts shown in [v] and its visible children, in order. */
    fun shownTexts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> v.children.flatMap { shownTexts(it) }.toList()
        else -> emptyList()
    }
}
