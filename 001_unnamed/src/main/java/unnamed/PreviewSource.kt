package unnamed

/** The page a picture preview session was opened from. */
enum class PreviewSource {
    LOCAL_ALBUM,
    RELEASE_SPACE,
}
