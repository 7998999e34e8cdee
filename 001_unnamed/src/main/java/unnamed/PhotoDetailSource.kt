package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

/**
 * Loads one photo's detail for a preview or slideshow, the way its list was loaded (by day, album,
 * search, person...), sets it on [item] and emits the item on [PhotoDetailFetcher.resultFlow].
 */
interface PhotoDetailSource {
    suspend fun fetchDetail(fetcher: PhotoDetailFetcher, item: PhotoItem)
}
