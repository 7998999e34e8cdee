package unnamed

/** Where a page's content stands. */
enum class PageStatus {
    IDLE,
}
