package unnamed

/** Which header the sticky date header shows. */
enum class StickyPosition { CURRENT, PREVIOUS, NONE }
