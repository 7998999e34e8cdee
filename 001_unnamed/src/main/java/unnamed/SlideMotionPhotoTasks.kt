package unnamed

import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.view.TrimVideo
import com.welririx.trimphotolib.module.slide.widget.motionphoto.SlideMotionPhotoView
import android.annotation.SuppressLint
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimzoomimage.view.view.zoom.OnViewLongPressListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IMediaPlayer

/** Hands [video]'s state changes to the motion photo view while [session] is its current playback. */
class VideoStateListener(
    private val view: SlideMotionPhotoView,
    private val video: TrimVideo,
    private val session: Long,
) : IVideoStateListener {
    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        if (view.isCurrentSession(video, session)) view.onPlayerState(video, state, error)
    }
}

/** Hands [video]'s info events to the motion photo view while [session] is its current playback. */
class VideoInfoListener(
    private val view: SlideMotionPhotoView,
    private val video: TrimVideo,
    private val session: Long,
) : IMediaPlayer.OnInfoListener {
    override fun onInfo(player: IMediaPlayer?, what: Int, extra: Int): Boolean {
        if (view.isCurrentSession(video, session)) view.onPlayerInfo(video, what, extra)
        return false
    }
}

/** After a rotation the live tag takes its margin for the new orientation. */
class ConfigurationChangedTask(private val view: SlideMotionPhotoView) : Runnable {
    override fun run() {
        view.updateLiveTagMargin()
    }
}

/** The video's current frame, as a view that stands in for the player while the exit runs. */
class PreserveExitFrameTask(
    @Suppress("unused") private val step: Int,
    private val view: SlideMotionPhotoView,
    private val player: TrimVideo,
) : () -> Any? {
    override fun invoke(): Any? = player.ijkVideoView.captureCurrentFrameViewForTransition()
}

/** The still grows back over the stopped video; [callback] runs when it is shown. */
class AnimateExitTask(private val view: SlideMotionPhotoView) : (() -> Unit) -> Unit {
    override fun invoke(callback: () -> Unit) {
        val host = view.getExitFrame()
        if (host == null) callback() else host.setOnShownCallback(callback)
    }
}

/** The exit ended: its frame goes, then the view returns to the still. */
class ExitCleanupCallback(
    private val clearExitFrame: () -> Unit,
    private val onStopFinished: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        clearExitFrame()
        onStopFinished()
    }
}

/** Drops the frame captured for the exit and puts the frame host back to rest. */
class ClearExitFrameTask(
    private val view: SlideMotionPhotoView,
    private val player: TrimVideo,
    private val host: FrameTransitionHost,
) : () -> Unit {
    override fun invoke() {
        player.ijkVideoView.clearCapturedFrameForTransition()
        host.dismiss()
    }
}

/** Pressing and holding the still plays the motion photo. */
class LongPressListener(private val view: SlideMotionPhotoView) : OnViewLongPressListener {
    override fun onViewLongPress(view: View, offset: Long) {
        this.view.zoomView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        this.view.startMotionPlayback()
    }
}

/** Letting go of a motion photo that plays ends it with the exit back to the still. */
class TouchListener(private val view: SlideMotionPhotoView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val released = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        if (released && view.playerView != null && !view.playbackCompleted) view.onExitPreview()
        // The zoom view still gets the touch.
        return false
    }
}

/**
 * Resolves the video of the motion photo [item] (off the main thread) and hands its path, blank when
 * none was found, to [onResolved] on the main thread.
 */
suspend fun resolveMotionVideoPathSuspend(view: View, item: PhotoItem, onResolved: (String) -> Unit) {
    val path = MotionPhotoPlaybackResolver.resolvePhotoItemPlaybackVideo(view.context, item)?.resolvedVideoPath.orEmpty()
    withContext(Dispatchers.Main) { onResolved(path) }
}
