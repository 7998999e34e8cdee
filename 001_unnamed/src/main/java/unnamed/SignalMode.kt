package unnamed

/** What a motion photo probe found in a still. */
enum class SignalMode {
    /** No motion video. */
    NONE,
    /** A video embedded in the still. */
    EMBEDDED_VIDEO,
}

/** Why a still counts as a motion photo, or not. */
enum class SignalKind {
    NO_SIGNAL,
    /** An MP4 appended to the JPEG data. */
    JPEG_APPENDED_MP4,
    /** A video embedded the way a phone maker writes it. */
    VENDOR_EMBEDDED_VIDEO,
}
