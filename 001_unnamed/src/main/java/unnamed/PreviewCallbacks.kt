package unnamed

/** What a slide motion photo's playback controller asks of its page: stop, pause, release, loading, press feedback, content. */
interface PreviewCallbacks {
    fun onStopRequested()

    fun onPauseRequested()

    fun onReleaseRequested()

    fun onLoadingRequested()

    fun onHapticRequested()

    fun showContent()
}
