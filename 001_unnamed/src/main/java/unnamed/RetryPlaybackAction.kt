package unnamed

/** A retry after a playback error: the same URL is loaded again from where playback stopped. */
class RetryPlaybackAction(private val target: RetryingPlayer) : () -> Unit {
    override fun invoke() {
        val url = target.url ?: return
        target.load(target.lastPosition, url, true)
    }
}
