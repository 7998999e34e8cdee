/*
 * Loads the detail of one album photo. It finds the item's position in the loaded list and
 * requests one picture at that position from the album. The first returned entry is stored on the
 * item, and the item is then emitted on the fetcher's flow.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import com.welririx.trimphotolib.bean.AlbumPicturesResult
import com.welririx.trimphotolib.bean.PhotoItem

class AlbumPhotoDetailLoader : PhotoDetailSource {
    var albumKey: String? = null
    var albumId: String? = null
    var photos: ArrayList<PhotoItem>? = null

    override suspend fun fetchDetail(fetcher: PhotoDetailFetcher, item: PhotoItem) {
        // photos must be set before this runs, or the !! throws.
        val index: Int = photos!!.indexOf(item)
        // An item that is not in the list is skipped without emitting anything.
        if (index < 0) return
        val request = AlbumPicturesRequest(
            albumKey,
            albumId,
            fetcher.lastId,
            index,
            1
        )
        val result = PhotoHttpUtil.requestNetwork(
            { fetcher.requestAlbumPhotos(request) }
        ) as AlbumPicturesResult?
        if (result != null) {
            val list = result.list
            if (list != null) {
                val info = list.firstOrNull()
                PhotoDetailSource.update(info)
                item.photoDetail = info
            }
        }

        // The item is also emitted when the request gives null. An empty list sets photoDetail to
        // null.
        fetcher.resultFlow.emit(item)
    }
}
