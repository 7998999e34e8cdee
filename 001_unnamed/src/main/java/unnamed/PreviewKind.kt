package unnamed

/**
 * The kind of page a preview item opens; its ordinal is the two-bit kind code in the pages' item ids.
 */
enum class PreviewKind {
    IMAGE,
    VIDEO,
    MOTION_PHOTO,
}

/** The kind code under the name the photo cache key (CommonHeaderProvider.buildPhotoCacheKey) gives it. */
typealias PhotoMediaType = PreviewKind
