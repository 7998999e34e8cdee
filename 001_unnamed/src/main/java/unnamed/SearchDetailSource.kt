package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

/**
 * Loads a search result's detail again by its photo id (gallery/getOne); results without an id are
 * emitted as they are.
 */
class SearchDetailSource : PhotoDetailSource {
    override suspend fun fetchDetail(fetcher: PhotoDetailFetcher, item: PhotoItem) {
        val id = item.photoDetail?.id
        if (id != null) {
            PhotoHttpUtil.requestNetwork(false) { fetcher.api.getGalleryOne(id) }?.let { item.photoDetail = it }
        }
        fetcher.resultFlow.emit(item)
    }
}

/** AI search results load their detail the same way. */
typealias AiSearchDetailSource = SearchDetailSource

/** Albums shown by date (date and baby albums) load a photo's detail by its day. */
typealias DateAlbumDetailSource = AlbumPhotoDetailSource
typealias BabyAlbumDetailSource = AlbumPhotoDetailSource

/** People's photos load their detail through the person's photo list. */
typealias PersonDetailSource = PersonPhotoDetailSource
