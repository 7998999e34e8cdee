package unnamed

/**
 * The kind of page a preview item opens; its ordinal is the two-bit kind code in the pages' item ids.
 */
enum class PreviewKind {
    IMAGE,
    VIDEO,
    MOTION_PHOTO,
}
