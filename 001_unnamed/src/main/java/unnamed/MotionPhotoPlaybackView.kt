package unnamed

/**
 * A preview page that can play the clip of a motion (live) photo over its still: it prepares the
 * clip, stops it back to the still, and releases the player when the page goes away.
 */
interface MotionPhotoPlaybackView {

    /** Hooks the long press that plays the clip and preloads it. */
    fun setupMotionPhoto() {}

    /** Stops the clip and returns to the still, keeping the player for the next press. */
    fun stopMotionPhoto()

    /** Leaving the page only pauses: the clip stops and the still shows again. */
    fun pausePlayback() {
        stopMotionPhoto()
    }

    /** Drops the player and its listeners. */
    fun releasePlayback()

    /** Drops what was prepared for a special (live) clip, such as a preloaded player. */
    fun releaseSpecialVideo() {}
}
