package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem

class PhotoDetailFetcher2 : PhotoDetailSource {
    override suspend fun fetchDetail(
        fetcher: PhotoDetailFetcher,
        item: PhotoItem
    ) {
        var res: PhotoDetail? = null
        //动态,通过偏移量请求
        val pageIndex = if (item.dayIndex > 0) (item.dayIndex - 1) else 0
        val request = PhotoDetailRequest(
            pageCount = "1",
            pageIndex = pageIndex.toString(),
            beginTime = DateTimeUtils.formatExifDate(
                DateTimeUtils.parseChineseDate(
                    item.dateGroupByDay
                )
            ),
            endTime = DateTimeUtils.formatExifDate(
                DateTimeUtils.parseChineseDate(
                    item.dateGroupByDay
                ) + 24 * 60 * 60 * 1000 - 1000
            ),
            pageSize = fetcher.pageSize,
            date = arrayListOf(item)
        )
        res = PhotoHttpUtil.requestNetwork<PhotoDetail?>(
            call = {
                PhotoHttpUtil.getAlbumPhotosByDate(request)
            })

        res?.let {
            val res = it.list
            res?.let {
                // Only the first returned entry is applied to the item.
                val info = CollectionUtils3.firstOrNull(res)
                PhotoDetailSource.update(info)
                item.setPhotoDetail(info)
            }
        }
        // Emitted even when the request fails or returns no list, so collectors always receive the
        // item.
        fetcher.resultFlow.emit(item)
    }
}
