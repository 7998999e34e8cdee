package unnamed

/** Where a video is played from, for the quality choice: the preview, a slide show, a panorama, a share. */
enum class ShareSource {
    CLIENT,
    SLIDE,
    PANORAMA,
    SHARE,
}
