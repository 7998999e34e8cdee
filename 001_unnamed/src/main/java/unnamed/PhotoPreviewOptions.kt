package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem

/**
 * The folder view's preview source: the folder, order and photos the preview was opened from; a photo whose
 * detail is missing gets it by its place in the folder's files in that order, one with a detail again by its id.
 */
class PhotoPreviewOptions : PhotoDetailSource {
    var dirPath: String? = null
    var sortBy: SortType? = null
    var sortMode: String? = null
    var photos: List<PhotoItem> = emptyList()

    override suspend fun fetchDetail(fetcher: PhotoDetailFetcher, item: PhotoItem) {
        val id = item.photoDetail?.id
        val index = photos.indexOf(item)
        if (id != null || index >= 0) {
            PhotoHttpUtil.requestNetwork<PhotoDetail> {
                if (id != null) fetcher.api.getGalleryByIds(id.toString())
                else fetcher.api.getFolderFileList(dirPath.orEmpty(), sortBy?.ordinal, "desc" == sortMode, 1, index)
            }?.list?.firstOrNull()?.let {
                PhotoDetailSource.update(it)
                item.photoDetail = it
            }
        }
        fetcher.resultFlow.emit(item)
    }
}
