/*
 * Fetches one page of favourite photos by passing the request's limit, offset and time range to
 * `getGalleryList` with `isCollect` set to 1.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetailRequest

internal suspend fun CollectDataHolder.requestPhotoDetailsForCollect(request: PhotoDetailRequest) = api.getGalleryList(
    limit = request.limit,
    offset = request.offset,
    startTime = request.startTime,
    endTime = request.endTime,
    isCollect = 1,
)
