package unnamed

/**
 * Which local pictures the picker shows: all of them, or only those not yet backed up.
 */
enum class PictureFilter {
    ALL,
    NOT_BACKED_UP_ONLY,
}
