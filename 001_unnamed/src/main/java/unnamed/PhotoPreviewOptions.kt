package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem

/**
 * The folder view's preview source: the folder, order and photos the preview was opened from; a photo whose
 * detail is missing gets it by its id.
 */
class PhotoPreviewOptions : PhotoDetailSource {
    var dirPath: String? = null
    var sortBy: SortType? = null
    var sortMode: String? = null
    var photos: List<PhotoItem> = emptyList()

    override suspend fun fetchDetail(fetcher: PhotoDetailFetcher, item: PhotoItem) {
        val id = item.photoDetail?.id
        if (id != null) {
            PhotoHttpUtil.requestNetwork<PhotoDetail> { fetcher.api.getGalleryByIds(id.toString()) }?.list?.firstOrNull()?.let {
                PhotoDetailSource.update(it)
                item.photoDetail = it
            }
        }
        fetcher.resultFlow.emit(item)
    }
}
