/*
 * Keeps a paused flag and forwards pause and resume to the two injected actions, each only when it
 * changes that flag and the controller is not suspended.
 */
package unnamed

class PauseResumeController(
    private val pauseRequests: ActivityAccessor,
    private val resumeRequests: ResumeRequestsAction
) {
    private var suspended = false
    private var paused = false
    private var pauseCount = 0
    private var resumeCount = 0
    private var lastState = -1
    private var pendingResume = false
    private val clockMillis: () -> Long = MonotonicClock
    private var pausedAtMillis = UNSET_TIME_MILLIS
    private var resumedAtMillis = UNSET_TIME_MILLIS

    fun pause() {
        if (!paused && !suspended) {
            paused = true
            pauseRequests.invoke()
        }
    }

    fun resume() {
        // Resume does nothing if the controller is not paused or is suspended; otherwise the
        // resume count is reset before the action runs.
        if (!paused || suspended) {
            return
        }
        resumeCount = 0
        paused = false
        resumeRequests.invoke()
    }

    companion object {
        private const val UNSET_TIME_MILLIS = Long.MIN_VALUE
    }
}
