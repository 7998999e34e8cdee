package unnamed

/** What a photo grid shows: a plain timeline, a baby album (headers give the baby's age) or recent additions. */
enum class GalleryMode {
    NORMAL,
    BABY,
    RECENT
}
