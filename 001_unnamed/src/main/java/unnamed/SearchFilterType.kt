package unnamed

/** Explore's file-type tiles name the search filter keys by this name. */
typealias SearchFilterType = FilterKey
