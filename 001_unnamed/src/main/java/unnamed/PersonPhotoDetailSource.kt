/*
 * Fills one person-page photo row with its details: a one-photo request spanning that row's day
 * goes to the server, and the first detail returned, with its additional data built, is attached
 * to the row, which is then emitted on the fetcher's resultFlow.
 */
package unnamed

import com.welririx.trimphotolib.bean.PersonPhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem

class PersonPhotoDetailSource : PhotoDetailSource {

    override suspend fun fetchDetail(source: PhotoDetailFetcher, item: PhotoItem) {
        val pageNo = "1"
        val photoIds = arrayListOf(item)
        // dayIndex counts from one, so the sort is one lower and never negative: dayIndex 3 gives
        // "2", 0 gives "0".
        val pageSort =
            (if (item.dayIndex > 0) item.dayIndex - 1 else 0).toString()
        // The person's id is the fetcher's lastId.
        val pageSize = source.lastId.toInt()
        val startDate =
            DateTimeUtils.formatExifDate(DateTimeUtils.parseChineseDate(item.dateGroupByDay))
        // End of the same day: start + 23:59:59
        val endDate =
            DateTimeUtils.formatExifDate(DateTimeUtils.parseChineseDate(item.dateGroupByDay) + 86399000)
        val request = PersonPhotoDetailRequest(
            pageSize,
            pageNo,
            pageSort,
            startDate,
            endDate,
            photoIds
        )
        val photoDetail = PhotoHttpUtil.requestNetwork<PhotoDetail> {
            FaceRepository.getDefault().getPersonPhotoDetail(request)
        }
        val list = photoDetail?.list
        if (list != null) {
            val sharedPhotoDetail = list.firstOrNull()
            sharedPhotoDetail?.let { it.additional = it.buildAdditional() }
            // On a failed request the row keeps its previous detail; the row is still emitted
            // below.
            item.photoDetail = sharedPhotoDetail
        }
        source.resultFlow.emit(item)
    }
}
