package unnamed

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SlidePlayController(
    val viewPager: ViewPager2,
    val scope: LifecycleCoroutineScope,
    val onAdvance: PreviewAutoPlayAction
) : PlaybackControl {

    companion object {
        private const val TAG = "SlidePlayController"
        private const val CHECK_INTERVAL = 200L
    }

    @JvmField
    var playJob: Job? = null

    @JvmField
    var paused = false

    @JvmField
    var skipNextResume = false

    @JvmField
    var modeLocked = false

    @JvmField
    var sysCallback: PlayStateListener? = null

    var job by ::playJob
    var playStateListener by ::sysCallback
    /** Held while a new slide settles, after a touch or a Last/Next press; the page's action frees it. */
    var isPausedByUser by ::modeLocked
    var isManualSwitch by ::modeLocked
    var isPlaying: Boolean
        get() = !paused
        set(value) {
            paused = !value
        }

    fun start() = startPlay()

    /** Told when the loop pauses or resumes. */
    interface PlayStateListener {
        fun onPlayStateChanged(isPlaying: Boolean)
    }

    init {
        // Page changes are observed from construction onward.
        viewPager.registerOnPageChangeCallback(SlidePageCallback(this))
    }

    override fun pause() {
        // Only the transition notifies the callback, so repeated pauses are silent.
        if (!paused) {
            paused = true
            sysCallback?.onPlayStateChanged(false)
        }
    }

    fun startPlay() {
        // Does nothing while a previous job is still active.
        if (playJob?.isActive == true) return
        playJob = scope.launch {
            // Advances one page per tick unless paused or a mode change is pending
            while (isActive) {
                if (!paused && !modeLocked) {
                    Log.d(TAG, "moveNext: ")
                    // Advances at most once every 200 ms. Ticks continue while paused but do
                    // nothing.
                    onAdvance.invoke()
                }
                delay(CHECK_INTERVAL)
            }
        }
    }

    override fun applyAction(mode: PlaybackControl.PlaybackAction) {
        // The mode value is ignored. The call only clears modeLocked so that ticks advance again.
        modeLocked = false
    }

    override fun resume() {
        if (paused) {
            paused = false
            // One resume notification is swallowed, and the flag is consumed by that resume.
            if (skipNextResume) {
                skipNextResume = false
            } else {
                sysCallback?.onPlayStateChanged(true)
            }
            // Starts playback only if no job was ever created. A finished job is not restarted
            // here.
            if (playJob == null) {
                startPlay()
            }
        }
    }

    override fun stop() {
        throw NullPointerException()
    }

}

/** The play loop's tick, by the name the slideshow gives it. */
typealias PageSwitchCallback = PreviewAutoPlayAction
