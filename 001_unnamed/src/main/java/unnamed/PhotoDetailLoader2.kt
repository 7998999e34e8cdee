/*
 * Fetches details for one photo item over a single day's range, stores the first returned entry on
 * the item and in PhotoDetailSource, then emits the item to fetcher.resultFlow.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem

class PhotoDetailLoader2 : PhotoDetailSource {
    override suspend fun fetchDetail(fetcher: PhotoDetailFetcher, item: PhotoItem) {
        val photoHttpUtil = PhotoHttpUtil
        // dayIndex becomes zero-based, so 3 is sent as "2"; zero or negative gives 0.
        val requestNo = if (item.dayIndex > 0) item.dayIndex - 1 else 0
        val requestTime = DateTimeUtils.formatExifDate(
            DateTimeUtils.parseChineseDate(item.dateGroupByDay)
        )
        // 当天结束时间：起始时间加 23:59:59
        val requestEndTime = DateTimeUtils.formatExifDate(
            DateTimeUtils.parseChineseDate(item.dateGroupByDay) + 86399000
        )
        val entries = arrayListOf(item)
        val request =
            PhotoDetailRequest("1", "${requestNo}", requestTime, requestEndTime, notifyPhotos = entries)
        // The emit at the end runs whether or not the response or its list is null; in that case
        // photoDetail is left unchanged.
        val photoDetail = photoHttpUtil.requestNetwork { fetcher.requestPhotoDetails(request) } as PhotoDetail?
        val list = photoDetail?.list
        if (list != null) {
            // An empty list sets photoDetail to null and passes null to update.
            val photoInfo = list.firstOrNull()
            PhotoDetailSource.update(photoInfo)
            item.photoDetail = photoInfo
        }
        fetcher.resultFlow.emit(item)
    }
}
