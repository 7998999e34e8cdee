package unnamed

/**
 * What the motion photo player asks of the page that shows it: a loading state, the content, the
 * clip's start and stop, the player's release and the press feedback.
 */
interface MotionPhotoPlaybackCallbacks {
    fun showLoading()

    fun showContent()

    fun playLive()

    fun stopLive()

    fun release()

    fun performHaptic()
}
