package unnamed

import android.os.SystemClock
import android.view.View
import androidx.media3.common.PlaybackException as PlaybackError
import com.welririx.libstyle.R as StyleR
import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity

/** The panorama player's progress: position and total time, played and buffered share of the seek bar. */
class PanoramaProgressCallback(private val activity: PanoramaVideoActivity) : (Long, Long, Float, Float) -> Unit {
    override fun invoke(position: Long, duration: Long, played: Float, buffered: Float) {
        activity.currentPosition = duration
        activity.binding.tvPosition.text = PanoramaVideoActivity.formatTime(position)
        activity.binding.seekBar.setProgressSmooth((played * 1000).toInt())
        activity.binding.seekBar.secondaryProgress = (buffered * 1000).toInt()
    }
}

class PanoramaDurationCallback(private val activity: PanoramaVideoActivity) : (Long) -> Unit {
    override fun invoke(duration: Long) {
        activity.currentPosition = duration
        activity.binding.tvTotalTime.text = PanoramaVideoActivity.formatTime(duration)
    }
}

/** The play button shows what a press does: pause while playing, play otherwise. */
class PanoramaPlayingCallback(private val activity: PanoramaVideoActivity) : (Boolean) -> Unit {
    override fun invoke(playing: Boolean) {
        activity.binding.tvPlay.text = ResUtils.getString(if (playing) StyleR.string.icon_pause else StyleR.string.icon_play_fill)
    }
}

/** The loading view shows while the player loads. */
class PanoramaReadyCallback(private val activity: PanoramaVideoActivity) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        activity.binding.layoutLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }
}

class PanoramaErrorCallback(private val activity: PanoramaVideoActivity) : (PlaybackError) -> Unit {
    override fun invoke(error: PlaybackError) {
        activity.handlePlaybackError(ErrorWithCode(error.message, error, error.errorCode, System.currentTimeMillis()))
    }
}

/** An ended playback leaves the play button ready to play again. */
class PanoramaEndedCallback(private val activity: PanoramaVideoActivity) : () -> Unit {
    override fun invoke() {
        PanoramaPlayingCallback(activity).invoke(false)
    }
}

/** Records what happens during the playback into the activity's metrics, for its quality report. */
class PanoramaPlaybackListener(private val activity: PanoramaVideoActivity) : RetryingPlayer.PlaybackListener {
    private fun record(entry: MetricEntry) {
        activity.metrics.add(entry)
    }

    private fun now() = SystemClock.elapsedRealtime()

    override fun onFirstFrame() = record(MetricEntry.FirstFrameRendered(now()))

    override fun onPlayingChanged(isPlaying: Boolean) {
        if (!isPlaying) record(MetricEntry.Stopped(now()))
    }

    override fun onError(error: PlaybackError) = record(MetricEntry.Failed(now()))

    override fun onReady() = record(MetricEntry.BufferingEnded(now()))

    override fun onEnded() = record(MetricEntry.Completed(now()))
}

/** The network context a playback runs in, by the name the players give it. */
typealias PlaybackContext = VideoQualityMonitorContext
