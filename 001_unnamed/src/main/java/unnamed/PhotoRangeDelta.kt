package unnamed

/**
 * A change in the local picker's selection, or its running count: how many pictures in all, and
 * how many of them photos and videos (a type other than photo or video counts only in the total).
 */
data class PhotoRangeDelta(val total: Int, val photos: Int, val videos: Int) {
    val count: Int get() = total
    val imageCount: Int get() = photos
    val photoCount: Int get() = photos
    val videoCount: Int get() = videos

    operator fun plus(other: PhotoRangeDelta): PhotoRangeDelta =
        PhotoRangeDelta(total + other.total, photos + other.photos, videos + other.videos)
}

/** The delta of one selection step (SelectLocalPhotoActivity, PhotoSelectionUpdater). */
typealias SelectionDelta = PhotoRangeDelta

/** The running selection count the picker shows. */
typealias SelectionCounts = PhotoRangeDelta

/** PictureIndex's running totals. */
typealias PhotoRangeTotals = PhotoRangeDelta
