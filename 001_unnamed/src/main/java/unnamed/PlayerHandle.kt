package unnamed

/** The video player of a preview page, as its TrimVideoController hands it out. */
interface PlayerHandle {
    /** Seeks to [position] in milliseconds. */
    fun seekTo(position: Long)
}
