package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The index of the slide on screen, as the slideshow's auto player reads and moves it. */
interface PlaybackStateProvider {
    var index: Int
}

/**
 * The slideshow's auto advance: the interval clock ([ticker]) of the slide on screen, what that
 * slide's page reported (image shown, video started, ended...), and the order ([indexSelector]) in
 * which the next slide is chosen once the interval ran out.
 */
class AutoPlayer(
    val stateProvider: PlaybackStateProvider,
    val indexSelector: IndexSelector,
    val ticker: ChannelSegments,
) {
    /** What moved to the slide on screen: the user's swipe, the play loop, or the last/next buttons. */
    enum class PlayMode { MANUAL, AUTO, BUTTON }

    fun interface IndexListener {
        fun onIndexChanged(index: Int)
    }

    var isVideoStarted = false
    var isVideoPage = false
    var isVideoEnded = false
    var isVideoPlaying = false
    /** Set once the advance for this slide began, so it starts once; the next slide clears it. */
    var isSwitching = false
    /** The slide waits for its clock to run out before it advances. */
    var isWaiting = false
    var paused = false
    /** Ticks advance only while running, and not while the user paused unless [resumeOnPause]. */
    var running = true
    var pausedByUser = false
    var resumeOnPause = false
    /** An interval waiting to apply from the next automatic switch on. */
    var pendingBase: Long? = null
    val indexState = MutableStateFlow(stateProvider.index)
    /** Each slide shown counts as appeared, so a random order shows every photo before repeating. */
    val indexListener = IndexListener { indexSelector.markAppeared(it) }

    val timer get() = ticker
    val countDown get() = ticker
    val clock get() = ticker
    val task get() = stateProvider
    var handled by ::isSwitching
    var scheduled by ::isSwitching
    var pendingReset by ::isWaiting
    @set:JvmName("markWaiting")
    var waiting by ::isWaiting
    var started by ::isVideoStarted
    var loaded by ::isVideoPage
    var finished by ::isVideoEnded

    /** Plays again after a pause by the user; the slide on screen gets its remaining time. */
    fun start() {
        running = true
        pausedByUser = false
        ticker.awaitElapsed()
    }

    /** The slide on screen starts its interval over. */
    fun reset() {
        isSwitching = false
        isWaiting = false
        ticker.restart()
    }
}

/** The interval clock of one slide: it counts while started and holds its count while cancelled. */
class ChannelSegments {
    /** The interval each slide is shown, in ms. */
    var intervalMs = 5000L
        set(value) {
            field = value
            base = value
        }
    /** The interval of the slide on screen. */
    var base = intervalMs
    /** When the clock last started counting (uptime ms), null while it holds. */
    var startedAt: Long? = null
    /** What was counted before [startedAt]. */
    var elapsed = 0L

    private fun now() = android.os.SystemClock.uptimeMillis()

    fun counted(): Long = elapsed + (startedAt?.let { now() - it } ?: 0L)

    fun isElapsed(): Boolean = counted() >= base

    val isFinished get() = isElapsed()

    fun restart() {
        elapsed = 0L
        startedAt = now()
    }

    fun cancel() {
        startedAt?.let { elapsed += now() - it }
        startedAt = null
    }

    /** Counts on (from where it held) until the interval runs out. */
    fun awaitElapsed() {
        if (startedAt == null) startedAt = now()
    }

    /** Takes the set interval again; what was counted stays. */
    fun reset() {
        base = intervalMs
    }
}

typealias SlideAutoPlayer = AutoPlayer
