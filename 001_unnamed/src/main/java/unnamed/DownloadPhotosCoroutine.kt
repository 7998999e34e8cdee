package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail

/** Downloads the photos of a list (an album's pages) through the download engine. */
class DownloadPhotosCoroutine(private val photos: List<*>) {
    suspend operator fun invoke() {
        CacheMaps.downloadPhotos(photos.filterIsInstance<PhotoDetail.PhotoInfo>())
    }
}
