package unnamed

import com.welririx.trimphotolib.bean.PhotoDetailRequest

/**
 * Same paging and time window as request, with isForCollect fixed at 1.
 */
internal suspend fun CollectDataHolder.requestPhotoDetailsForCollect(request: PhotoDetailRequest) = photoService.getGalleryListDefaults(
    limit = request.limit,
    offset = request.offset,
    startTime = request.startTime,
    endTime = request.endTime,
    isForCollect = 1,
)
