package unnamed

/** The slideshow's play loop, as its pages drive it. */
interface PlaybackControl {
    /** What a page tells the loop once its playback settled: go on to the next slide, or start the wait again. */
    enum class PlaybackAction {
        CONTINUE,
        RESET,
    }

    fun pause()

    fun resume()

    fun stop()

    fun applyAction(mode: PlaybackAction)
}

/** The loop's next step, by the name the slide pages give it. */
typealias PlaybackAction = PlaybackControl.PlaybackAction
