package unnamed

/** Which decoders an ExoPlayer built by [ExoPlayerFactory] may use. */
enum class DecoderMode {
    /** The platform decoders only (ExoPlayer's default). */
    AUTO,

    /** Software (extension) decoders first, the platform ones as fallback. */
    PREFER_SOFTWARE,

    /** Software (extension) decoders only. */
    SOFTWARE_ONLY,
}

typealias RendererMode = DecoderMode
