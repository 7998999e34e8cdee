package unnamed

/**
 * Which date header the local picker pins when the first visible row is a header: the previous
 * group's (the header is still at or below the top), this one (it is scrolling off) or none (the
 * first group, still fully shown).
 */
enum class StickyHeaderAnchor {
    PREVIOUS,
    CURRENT,
    NONE,
}
