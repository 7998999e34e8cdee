/*
 * Forwards an album page request to the fetcher's api, sending a null sort field or direction as
 * an empty string.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumPicturesRequest

internal suspend fun PhotoDetailFetcher.requestAlbumPhotos(request: AlbumPicturesRequest): Any? {
    return api.getAlbumPhotos(
        request.sortBy.orEmpty(),
        request.sortDirection.orEmpty(),
        request.id,
        request.offset,
        request.pageLimitCount
    )
}
