package unnamed

/**
 * The local picker's switch over its thumbnail requests: paused while the grid scrolls fast and
 * resumed afterwards, through [resumeRequests] and [pauseRequests] (the page's Glide request
 * manager). The throttle fields record the fast scroll that paused it; once [isReleased] (the page
 * is gone) nothing is resumed or paused any more.
 */
class ImageRequestGate(
    private val resumeRequests: () -> Unit,
    private val pauseRequests: () -> Unit,
) {
    var isReleased = false
    var isPaused = false
    var pendingRequestCount = 0
    var isThrottling = false
    var throttleAnchorPosition = -1
    var throttleStartTime = Long.MIN_VALUE
    var lastResumeTime = Long.MIN_VALUE

    /** Lets the requests run again. */
    fun resume() {
        if (isReleased) return
        isPaused = false
        resumeRequests()
    }
}
