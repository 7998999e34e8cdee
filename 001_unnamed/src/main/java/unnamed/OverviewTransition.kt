package unnamed

/** How the free-space overview moves to a new mode: animated from loading to the result, or set at once. */
enum class OverviewTransition { NONE, LOADING_TO_RESULT }
