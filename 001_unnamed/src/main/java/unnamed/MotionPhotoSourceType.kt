package unnamed

/** Where the video of a motion photo was found. */
enum class MotionPhotoSourceType {
    /** No video. */
    NONE,
    /** A separate video file beside the still. */
    SIDECAR,
    /** The video embedded in the still, written out to a file. */
    EXTRACTED_EMBEDDED_VIDEO,
}
