/*
 * Chooses how a PhotoItem is shown: LOADING until its detail exists and, for live photos, a source
 * is present; then MOTION_PHOTO, VIDEO (category "Video", any case) or IMAGE.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

object PhotoTypeResolver {

    fun resolveType(photo: PhotoItem): PhotoType {
        val photoInfo = photo.photoDetail ?: return PhotoType.LOADING
        
        // Live Photo 校验逻辑
        if (photo.isLive()) {
            val info = photo.photoDetail ?: return PhotoType.LOADING
            // Motion or special live photos need a video URL; other live photos need a thumbnail
            // URL with a UUID, an origin URL or a file path.
            val isSpecialLive = info.isMotionPhoto() || info.isSpecialLive()
            
            if (isSpecialLive) {
                if (photo.videoUrl.isNullOrBlank()) return PhotoType.LOADING
            } else {
                val uuid = info.photoUUID
                val hasThumb = !uuid.isNullOrBlank() && info.additional.thumbnail.originalUrl.isNullOrBlank().not()
                val hasOrigin = !photo.originUrl.isNullOrBlank()

                if (!hasThumb && !hasOrigin && info.filePath.isNullOrBlank()) {
                    return PhotoType.LOADING
                }
            }
        }

        return when {
            photo.isLive() -> PhotoType.MOTION_PHOTO
            photoInfo.category.equals("Video", ignoreCase = true) -> PhotoType.VIDEO
            else -> PhotoType.IMAGE
        }
    }
}
