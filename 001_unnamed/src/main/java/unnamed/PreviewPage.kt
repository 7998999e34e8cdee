package unnamed

/**
 * A page of the photo preview, or a view inside one, that the pager tells when it is selected,
 * shown, paused or resumed. Every call defaults to doing nothing, so a page overrides only the ones
 * it reacts to.
 */
interface PreviewPage {

    fun onSelected() {}

    fun onUnSelected() {}

    fun onResume() {}

    fun onPause() {}

    fun pauseVideo() {}

    fun setMotionPhotoPlaying(playing: Boolean) {}

    fun preparePage() {}

    fun onPageActive() {}

    fun onPageInactive() {}

    fun onHostPause() {}

    fun onHostResume() {}

    fun setBarsVisible(visible: Boolean) {}

    fun setBottomInset(inset: Int) {}
}
