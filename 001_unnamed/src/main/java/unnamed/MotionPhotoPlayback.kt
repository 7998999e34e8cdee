package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout
import com.welririx.trimzoomimage.view.view.zoom.OnViewLongPressListener

/**
 * The preview motion photo's clip state: armed on a press, it shows the clip once it renders, the
 * loading state when it buffers longer than [LOADING_DELAY_MS], and ends the clip ([finish]) on a
 * reset (a failure or no source).
 */
class MotionPhotoPlaybackController(
    private val callbacks: MotionPhotoPlaybackCallbacks,
    private val finish: (onFinished: () -> Unit) -> Unit,
) {
    var isActive = false
    private val handler = Handler(Looper.getMainLooper())
    private val loadingTask = Runnable { if (isActive) callbacks.showLoading() }

    /** The clip starts (again): the press is felt and the controller is armed. */
    fun restart() {
        cancelPending(false)
        isActive = true
        callbacks.performHaptic()
    }

    /** The clip renders its first frame: it is shown. */
    fun startLoading() {
        isActive = true
        callbacks.playLive()
    }

    fun scheduleTimeout() {
        handler.removeCallbacks(loadingTask)
        if (isActive) handler.postDelayed(loadingTask, LOADING_DELAY_MS)
    }

    fun cancelPending(showContent: Boolean) {
        handler.removeCallbacks(loadingTask)
        if (showContent) callbacks.showContent()
    }

    fun reset() {
        cancelPending(false)
        isActive = false
        finish { callbacks.showContent() }
    }

    companion object {
        const val LOADING_DELAY_MS = 500L
    }
}

/** Starts, stops and finishes the preview motion photo's clip; a stop or finish with no clip playing does nothing more. */
class LivePlaybackDelegate(private val callbacks: MotionPhotoPlaybackCallbacks) {
    private var playing = false

    fun play(onPlayerStart: () -> Unit) {
        playing = true
        onPlayerStart()
    }

    /** The clip is stopped and its player released (the still shows again). */
    fun stop() {
        if (!playing) return
        playing = false
        callbacks.release()
    }

    fun reset() {
        playing = false
    }

    /** Ends a playing clip and runs [onFinished]; with none playing, runs [onIdle]. The release always shows the still ([showStill]). */
    fun finish(@Suppress("UNUSED_PARAMETER") showStill: Boolean, onFinished: () -> Unit, onIdle: () -> Unit) {
        if (!playing) {
            onIdle()
            return
        }
        playing = false
        callbacks.release()
        onFinished()
    }
}

/** Pressing and holding the still plays the motion photo's clip. */
class LivePhotoLongPressListener(private val layout: PreviewDragMotionPhotoLayout) : OnViewLongPressListener {
    override fun onViewLongPress(view: View, offset: Long) {
        layout.prepareLiveVideo()
    }
}

/** Letting go of a motion photo whose clip plays ends it with the exit back to the still. */
class LivePhotoTouchListener(private val layout: PreviewDragMotionPhotoLayout) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val released = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        if (released && layout.liveVideoView != null) layout.stopMotionPhoto()
        // The zoom view still gets the touch.
        return false
    }
}
