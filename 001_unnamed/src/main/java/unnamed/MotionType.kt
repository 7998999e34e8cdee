package unnamed

/** How a motion photo carries its video. */
enum class MotionType {
    /** Not a motion photo. */
    NONE,
    /** The video is embedded in the still, in a box of brand "mp42". */
    EMBEDDED_MP42,
    /** The video is embedded in the still, in a box of brand "isom". */
    EMBEDDED_ISOM,
    /** A still and a video paired by the id in their last bytes. */
    VIVO_PAIR,
}
