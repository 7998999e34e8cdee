/*
 * Requests gallery detail for the day of one photo, attaches the first returned entry to the item,
 * and then emits the item on the fetcher's result flow.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem

/**
 * 照片详情加载器
 * 根据 dayIndex 和日期范围发起请求，获取照片的详细信息并发送到结果流
 */
internal class PhotoDetailLoader : PhotoDetailSource {
    override suspend fun fetchDetail(fetcher: PhotoDetailFetcher, item: PhotoItem) {
        // Turns dayIndex into a zero-based offset clamped at 0. For example, 3 becomes "2", while
        // 0 or a negative value becomes "0".
        val currentDayIndex: String = item.dayIndex.let { if (it > 0) it - 1 else 0 }.toString()
        val dayStart: String = DateTimeUtils.formatExifDate(
            DateTimeUtils.parseChineseDate(item.dateGroupByDay)
        )
        // 当天 23:59:59
        val dayEnd: String = DateTimeUtils.formatExifDate(
            DateTimeUtils.parseChineseDate(item.dateGroupByDay) + 86399000
        )
        val photoList = arrayListOf(item)
        // The limit is "1", so at most one entry is requested.
        val pr = PhotoDetailRequest("1" , currentDayIndex , dayStart , dayEnd , notifyPhotos = photoList)
        val resp: PhotoDetail? = PhotoHttpUtil.requestNetwork<PhotoDetail> { fetcher.api.getGalleryList(pr.limit, pr.offset, pr.startTime, pr.endTime) }
        // The item is emitted even if the response is null or the list is empty. A null response
        // leaves photoDetail unchanged; an empty list sets it to null.
        resp?.list?.let { list ->
            val first = list.firstOrNull()
            first?.let { it.additional = it.buildAdditional() }
            item.photoDetail = first
        }
        fetcher.resultFlow.emit(item)
    }
}
