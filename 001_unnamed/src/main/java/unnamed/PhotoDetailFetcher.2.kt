package unnamed

import com.welririx.trimphotolib.bean.PersonPhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem

class PhotoDetailFetcher3 : PhotoDetailSource {

    override suspend fun fetchDetail(source: PhotoPreviewHost?, item: PhotoItem?) {
        val pageNo = "1"
        val photoIds = arrayListOf(item)
        val pageSort =
            (if (item!!.dayIndex > 0) item.dayIndex - 1 else 0).toString()
        // Both arguments are dereferenced with !!, so a null source or item throws before any
        // request.
        val pageSize = source!!.lastIndex.toInt()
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
        // On an empty list the item's detail is set to null; on a null list it is left unchanged.
        if (list != null) {
            val sharedPhotoDetail = list.firstOrNull()
            handlePhotoInfo(sharedPhotoDetail)
            item.photoDetail = sharedPhotoDetail
        }
        // The item is emitted even when the request failed.
        source.resultFlow.emit(item)
    }
}
