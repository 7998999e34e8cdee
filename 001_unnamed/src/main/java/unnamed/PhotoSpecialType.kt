package unnamed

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
}
