package unnamed

/** The same types under the name the video page uses. */
typealias SpecialPhotoType = PhotoSpecialType

/**
 * The server's specialType of a photo: 0 or null for an ordinary photo, 1 for a panorama (as
 * PhotoItem.isPanorama reads it), 2 for a live photo whose clip is played on long press.
 */
object PhotoSpecialType {
    const val NORMAL = 0
    const val PANORAMA = 1
    const val LIVE_PHOTO = 2

    @JvmStatic
    fun isPanorama(specialType: Int?): Boolean = specialType == PANORAMA

    @JvmStatic
    fun isLivePhoto(specialType: Int?): Boolean = specialType == LIVE_PHOTO

    /** Any type other than an ordinary photo (a panorama or a live photo). */
    @JvmStatic
    fun isSpecialType(specialType: Int?): Boolean = specialType != null && specialType != NORMAL
}
