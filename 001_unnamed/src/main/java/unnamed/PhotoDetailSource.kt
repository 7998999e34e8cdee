package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem

/**
 * Loads one photo's detail for a preview or slideshow, the way its list was loaded (by day, album,
 * search, person...), sets it on [item] and emits the item on [PhotoDetailFetcher.resultFlow].
 */
interface PhotoDetailSource {
    suspend fun fetchDetail(fetcher: PhotoDetailFetcher, item: PhotoItem)

    companion object {
        /** Fills in what a loaded detail derives from its own fields (its additional info), as the lists do. */
        fun update(info: PhotoDetail.PhotoInfo?) {
            info?.let { it.additional = it.buildAdditional() }
        }
    }
}
