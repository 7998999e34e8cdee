/*
 * Passes a PhotoDetailRequest's paging, time range, album id and sort direction to
 * getNormalAlbumList, returning its result.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetailRequest

suspend fun albumPhotosByDate(viewModel: PhotoDetailFetcher, request: PhotoDetailRequest) = viewModel.api.getNormalAlbumList(
    request.limit,
    request.offset,
    request.startTime,
    request.endTime,
    request.albumId,
    request.sortDirection
)
