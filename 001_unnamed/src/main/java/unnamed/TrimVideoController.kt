/*
 * getOrCreatePlayer makes a single VideoPlayerHolder on first use and attaches this controller's
 * state and seek listeners to it; setPath, resume and release all use that holder.
 * updatePlaybackPosition stores the position, duration and a timestamp. resume restarts a finished
 * video from zero by loading lastPath again before it starts playback.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

/** Lazily creates the video player and keeps track of its playback position. */
class TrimVideoController(context: FragmentActivity) {
    val context: Context = context
    var player: VideoPlayerHolder? = null
    var currentPath: String? = null
    var lastPath: String? = null
    var progressListener: TrackSelectionListener? = null
    var positionMs = 0L
    var durationMs = 0L
    var updatedAt = 0L
    var paused = false
    var playState: PlaybackState = PlaybackState.Idle
    /** The view the player's video is attached to, and whether it has been prepared there. */
    var container: ViewGroup? = null
    var isPrepared = false
    val stateListener = PlayerStateListener(this)
    val seekListener = SeekProgressListener(this)

    fun setPath(path: String) {
        // A repeated path is ignored, so resume clears currentPath first to force the reload.
        if (currentPath == path) return
        val handle = getOrCreatePlayer() as VideoPlayerHolder
        // Clearing seekPosition makes updatePlaybackPosition read the view's live position again.
        handle.seekPosition = null
        handle.video.videoController.setVideoPath(path)
        currentPath = path
    }

    fun getOrCreatePlayer(): PlayerHandle {
        val existing = player
        if (existing != null) return existing
        return VideoPlayerHolder(context).apply {
            val video = this.video
            video.videoStateController.removeStateListener(stateCallback)
            this.stateListener = this@TrimVideoController.stateListener
            this.stateListener?.let { video.videoStateController.setStateListener(stateCallback) }
            video.seekController.removeSeekListener(seekCallback)
            this.seekListener = this@TrimVideoController.seekListener
            this.seekListener?.let { video.seekController.setOnSeekListener(seekCallback) }
        }.also { player = it }
    }

    fun release() {
        player?.pause()
        // release only pauses and records the position; the holder stays in player and is reused
        // later.
        updatePlaybackPosition()
    }

    fun resume() {
        paused = false
        if (playState == PlaybackState.Completed) {
            (getOrCreatePlayer() as VideoPlayerHolder).seekTo(0L)
            lastPath?.let { path ->
                currentPath = null
                setPath(path)
            }
            // Records the position after the seek to zero and reports the range to the listener
            // before playback starts again.
            updatePlaybackPosition()
            progressListener?.onRangeChanged(positionMs, durationMs)
        }
        (getOrCreatePlayer() as VideoPlayerHolder).video.videoController.onStart()
        updatePlaybackPosition()
    }

    fun updatePlaybackPosition() {
        val handle = player ?: return
        val video = handle.video
        // A non-null seekPosition is used in place of the view's position, and negative values
        // such as -1 are clamped to 0.
        val position = handle.seekPosition ?: video.ijkVideoView.currentPosition.toLong()
        positionMs = position.coerceAtLeast(0L)
        durationMs = video.ijkVideoView.duration.toLong().coerceAtLeast(0L)
        updatedAt = SystemClock.elapsedRealtime()
    }
}
