package unnamed

import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import com.lorviro.nativevideo.entity.PlatformPlayerParam
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.pip.FloatView
import com.lorviro.nativevideo.pip.PipControlView
import com.lorviro.nativevideo.pip.PipWindowManager
import com.lorviro.player.widget.view.TrimVideo

/**
 * Moves the player screen's [TrimVideo] into the floating window (the top bar's "PiP" button). The
 * shared [PipWindowManager] holds the view, its parameters and the window, so that the player
 * screen can take the view back when it opens the same item again.
 */
class PipController {
    lateinit var activity: VideoActivity
    lateinit var trimVideo: TrimVideo

    /** Whether the player was playing when the floating window was asked for. */
    var isPlaying: Boolean = false

    fun startFloatWindow(playerParam: PlatformPlayerParam?) {
        val video = trimVideo
        val manager = PipWindowManager.getInstance() ?: return
        if (manager.isShowing) return
        val context = activity.applicationContext
        manager.videoView = video
        manager.playerParam = playerParam
        manager.playerActivityClass = activity.javaClass
        val floatView = FloatView(context)
        floatView.setContext(context)
        floatView.setBackgroundColor(Color.BLACK)
        PipWindowManager.removeFromParent(video)
        floatView.addView(video)
        val controlView = PipControlView(context)
        floatView.addView(controlView)
        val windowManager = context.getSystemService(WindowManager::class.java)!!
        val width = context.resources.displayMetrics.widthPixels * 3 / 5
        val params = WindowManager.LayoutParams(
            width, width * 9 / 16,
            if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP or Gravity.START }
        floatView.windowManager = windowManager
        floatView.windowLayoutParams = params
        windowManager.addView(floatView, params)
        manager.floatView = floatView
        manager.controlView = controlView
        manager.isShowing = true
        manager.isPipMode = true
        manager.updatePlayState(!isPlaying)
        // Playback goes on in the window after the player screen closes.
        activity.finish()
    }
}

/** Opens the floating window once the overlay permission is granted. */
class PipPermissionCallback(
    private val controller: PipController,
    private val playerParam: PlatformPlayerParam?,
) : () -> Unit {
    override fun invoke() = controller.startFloatWindow(playerParam)
}
