/*
 * Fetches the detail of one album photo and then publishes the photo on the fetcher's result flow.
 * It asks the album list endpoint for a single entry, limited to the photo's day and to the
 * fetcher's last album id, at an offset taken from the photo's day index. The first entry returned
 * is passed to PhotoDetailSource.update and set on the item before the emit.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem

class AlbumPhotoDetailSource : PhotoDetailSource {
    override suspend fun fetchDetail(
        fetcher: PhotoDetailFetcher,
        item: PhotoItem
    ) {
        var res: PhotoDetail? = null
        //动态,通过偏移量请求
        val pageIndex = if (item.dayIndex > 0) (item.dayIndex - 1) else 0
        // The window runs from the day's start to 86,399,000 ms later, the last whole second of
        // that day.
        val request = PhotoDetailRequest(
            limit = "1",
            offset = pageIndex.toString(),
            startTime = DateTimeUtils.formatExifDate(
                DateTimeUtils.parseChineseDate(
                    item.dateGroupByDay
                )
            ),
            endTime = DateTimeUtils.formatExifDate(
                DateTimeUtils.parseChineseDate(
                    item.dateGroupByDay
                ) + 24 * 60 * 60 * 1000 - 1000
            ),
            albumId = fetcher.lastId,
            notifyPhotos = arrayListOf(item)
        )
        res = PhotoHttpUtil.requestNetwork<PhotoDetail>(
            block = {
                PhotoHttpUtil.getApiService().getNormalAlbumList(request.limit, request.offset, request.startTime, request.endTime, request.albumId, request.sortDirection)
            })

        res?.let {
            val res = it.list
            res?.let {
                // Only the first returned entry is applied to the item.
                val info = res.firstOrNull()
                PhotoDetailSource.update(info)
                item.photoDetail = info
            }
        }
        // Emitted even when the request fails or returns no list, so collectors always receive the
        // item.
        fetcher.resultFlow.emit(item)
    }
}
