/*
 * Fetches one page of baby album photos, passing the request's limit, offset, time range and album
 * id to the API.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetailRequest

class RequestBabyAlbumPhotosCoroutine(
    private val repository: PhotoDetailFetcher,
    private val request: PhotoDetailRequest
) {

    suspend operator fun invoke() =
        repository.api.getBabyAlbumList(
            request.limit,
            request.offset,
            request.startTime,
            request.endTime,
            request.albumId
        )
}
