package unnamed

/** How a slide or preview page shows a photo item. */
enum class PhotoType {
    IMAGE,
    VIDEO,
    MOTION_PHOTO,
    /** The item's details are not there yet. */
    LOADING,
}

/** The page type by the name the slide pages give it. */
typealias LoadStatus = PhotoType
