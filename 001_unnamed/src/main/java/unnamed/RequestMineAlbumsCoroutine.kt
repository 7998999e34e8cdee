/*
 * Requests a page of album grants by the request's offset and limit, sending a null sort field or
 * direction as an empty string.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumRequest

class RequestMineAlbumsCoroutine(
    val viewModel: ShareViewModel,
    val request: AlbumRequest
) {
    suspend fun requestMineAlbums() =
        viewModel.api.getMyAlbumGrants(
            request.offset,
            request.limit,
            request.sortBy.orEmpty(),
            request.sortDirection.orEmpty()
        )
}
